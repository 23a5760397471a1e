/*
 * Runs SplashScreen along three paths: the launch-time expiry check against the launchTime
 * preference, the background registration shown by a ProgressDialog and reported by toast, and the
 * menu's play, sound and back controls. Registration runs as an AsyncTask whose executor is
 * replaced by a PausedExecutorService. Tests therefore decide when the background work runs, then
 * idle the main looper to deliver its result. One test launches a separate Java process that
 * answers registration locally, and the @After hook stops it.
 */
package com.dorrarix.connectingdots_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.net.Socket;
import java.time.Duration;

import com.dorrarix.util.Validity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The splash screen as the app runs it: expiry check, registration and the menu. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * The separate activation process, set only by the test that starts it and destroyed after
     * each test.
     */
    private Process mActivationServer;
    private SharedPreferences mPrefs;

    @Before
    public void setUp() {
        SplashScreen.mCounterOfSound = 0;
        // One year in milliseconds, 365 × 24 × 60 × 60 × 1000 = 31,536,000,000, so a launch stored
        // 366 days ago falls outside it.
        Validity.setLimit(365L * 24 * 60 * 60 * 1000);
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo());
        // The default shared preferences, where launchTime is written and the activate key is read
        // back.
        mPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopActivationServer() throws InterruptedException {
        if (mActivationServer != null) {
            // destroy followed by waitFor makes sure the process has exited before the next test
            // runs.
            mActivationServer.destroy();
            mActivationServer.waitFor();
        }
    }

    /** Starts stubs/ActivationServer.java, the licence server's stand-in, as README does. */
    private void startActivationServer() throws Exception {
        // Uses the JVM that runs the tests, found under java.home, to run the source file
        // directly; the path is relative to the test run's working directory.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        mActivationServer = new ProcessBuilder(java, "stubs/ActivationServer.java")
                .inheritIO().start();
        // Polls every 100 ms for up to 30 seconds until a connection to local port 80 succeeds,
        // failing the test once the deadline passes; try-with-resources closes each probe at once.
        for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket probe = new Socket("127.0.0.1", 80)) {
                return;
            } catch (java.io.IOException notYet) {
                assertTrue("activation stand-in did not start", System.currentTimeMillis() < end);
            }
        }
    }

    /** Launches the splash screen, then lets its registration run to the end. */
    private SplashScreen registerThroughSplashScreen() {
        PausedExecutorService background = new PausedExecutorService();
        // Every AsyncTask now queues on this executor instead of running, so the dialog can be
        // checked while registration is still pending.
        ShadowPausedAsyncTask.overrideExecutor(background);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing has run yet, so the progress dialog is showing and no toast exists.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getLatestToast());

        // runAll executes the queued background work; idling the main looper then delivers its
        // result, which dismisses the dialog and shows the outcome toast.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return splash;
    }

    @Test
    public void registrationIsRefusedByTheActivationServer() throws Exception {
        startActivationServer();
        registerThroughSplashScreen();
        assertEquals(" Registration Failed! Please contact your application provider",
                ShadowToast.getTextOfLatestToast());
        // A refusal stores activate as false; with a default of true, getBoolean can return false
        // only if the key was written.
        assertTrue(mPrefs.contains("activate"));
        assertFalse(mPrefs.getBoolean("activate", true));
    }

    @Test
    public void registrationReportsAServerThatIsDown() {
        // No process is listening in this test, so the down-server message is shown and activate
        // is not set to true.
        registerThroughSplashScreen();
        assertEquals(" Registration Server is down.Please try after some time or contact your provider",
                ShadowToast.getTextOfLatestToast());
        assertFalse(mPrefs.getBoolean("activate", false));
    }

    @Test
    public void registrationNeedsAConnectedNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both mobile and Wi-Fi network info leaves no connected network, so the
        // no-connection toast appears.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        registerThroughSplashScreen();
        assertEquals(" Please check your Interner Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredApplicationShowsTheMessageAndCloses() {
        // A launchTime 366 days back is one day past the one-year limit set in setUp; commit
        // writes it synchronously, before the activity reads it.
        mPrefs.edit().putLong("launchTime",
                System.currentTimeMillis() - Duration.ofDays(366).toMillis()).commit();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(" The Application's validity  is expired", ShadowToast.getTextOfLatestToast());
        // An expired app shows its toast and never opens the registration dialog.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(splash.isFinishing());
        // The activity stays open while the message shows and has finished 3.5 seconds later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertTrue(splash.isFinishing());
    }

    /** The menu with its registration held back, so that only the menu acts. */
    private ActivityController<SplashScreen> launchMenu() {
        // This executor is never run, so registration stays pending and its toast cannot interfere
        // with the menu checks.
        ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
        return Robolectric.buildActivity(SplashScreen.class).setup();
    }

    private static void touch(View view, int action) {
        // A single event inside the view; tests send DOWN and UP separately so that the pressed
        // image can be seen between them.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    /**
     * Package-private so that GameScreenTest can read button images too; returns the resource id
     * the ImageView's drawable came from.
     */
    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playShowsThePressedImageThenOpensTheGame() {
        SplashScreen splash = launchMenu().get();
        ImageView play = splash.findViewById(R.id.imgPlay);
        assertEquals(R.drawable.playnormal, imageOf(play));
        // Pressing shows playpressed and starts nothing; lifting opens GameScreen and finishes the
        // menu.
        touch(play, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.playpressed, imageOf(play));
        assertNull(shadowOf(splash).getNextStartedActivity());
        touch(play, MotionEvent.ACTION_UP);
        assertEquals(GameScreen.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void soundToggleFlipsIconFlagAndMusic() {
        ActivityController<SplashScreen> controller = launchMenu();
        SplashScreen splash = controller.windowFocusChanged(true).get();
        ImageView sound = splash.findViewById(R.id.imgSoundOn);
        MediaPlayer music = ReflectionHelpers.getField(splash, "mPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
        assertTrue(music.isLooping());

        // DOWN alone leaves the icon at soundon; the toggle happens on UP.
        touch(sound, MotionEvent.ACTION_DOWN);
        assertEquals(R.drawable.soundon, imageOf(sound));
        touch(sound, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.soundoff, imageOf(sound));
        assertFalse(SplashScreen.mSoundFlag);
        // Turning sound off releases the looping music, so that player reaches END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        touch(sound, MotionEvent.ACTION_UP);
        assertEquals(R.drawable.soundon, imageOf(sound));
        assertTrue(SplashScreen.mSoundFlag);
        // The field is read again: the old player is at END, so a STARTED state shows that mPlayer
        // now holds a different, playing player.
        MediaPlayer again = ReflectionHelpers.getField(splash, "mPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(again).getState());

        // A new menu takes the sound state that the last toggle left.
        touch(sound, MotionEvent.ACTION_UP);
        // A third toggle leaves sound off, so the newly launched menu shows soundoff and
        // mSoundFlag stays false.
        ImageView restored = launchMenu().get().findViewById(R.id.imgSoundOn);
        assertEquals(R.drawable.soundoff, imageOf(restored));
        assertFalse(SplashScreen.mSoundFlag);
    }

    @Test
    public void backAsksBeforeExiting() {
        SplashScreen splash = launchMenu().get();
        // Preset as if sound had been toggled off once, to see what each dialog button does to
        // this state.
        SplashScreen.mCounterOfSound = 1;
        SplashScreen.mSoundFlag = false;

        splash.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(ask).getMessage().toString());
        // Negative closes the dialog and leaves both the activity and the counter untouched.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertFalse(splash.isFinishing());
        assertEquals(1, SplashScreen.mCounterOfSound);

        splash.onBackPressed();
        // Positive resets the counter to 0 and sound to on, then finishes the menu.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SplashScreen.mCounterOfSound);
        assertTrue(SplashScreen.mSoundFlag);
        assertTrue(splash.isFinishing());
    }
}
