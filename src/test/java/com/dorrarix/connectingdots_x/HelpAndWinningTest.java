/*
 * Builds HelpActivity and Winning and reads each one's private mPlayer by reflection to check when
 * sound plays, loops and is released, as governed by the static SplashScreen.mSoundFlag. setUp
 * turns sound on and gives every media source empty info so players can start; single tests turn
 * it off. Back on Help only finishes, while a touch-up or back on Winning opens SplashScreen and
 * finishes.
 */
package com.dorrarix.connectingdots_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The help screen that GameScreen opens and the winning screen after the last level. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndWinningTest {

    @Before
    public void setUp() {
        // mSoundFlag is static and shared between tests, so it is switched on again before each
        // one.
        SplashScreen.mSoundFlag = true;
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Returns the shadow state of the screen's private mPlayer; tests with sound off check that
     * field for null instead.
     */
    private static ShadowMediaPlayer.State soundOf(Activity screen) {
        MediaPlayer player = ReflectionHelpers.getField(screen, "mPlayer");
        return shadowOf(player).getState();
    }

    private static void assertOpensSplashAndFinishes(Activity screen) {
        assertEquals(SplashScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void helpLoopsTheWelcomeSoundWhileShowingAndBackCloses() {
        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class).setup();
        HelpActivity help = controller.get();
        assertEquals(ShadowMediaPlayer.State.STARTED, soundOf(help));
        MediaPlayer player = ReflectionHelpers.getField(help, "mPlayer");
        assertTrue(player.isLooping());
        // A device refuses calls on a released player.
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Pausing Help releases its player, which then reaches END.
        controller.pause();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        // Sound turned off while away: the next visit has no player to stop.
        SplashScreen.mSoundFlag = false;
        // Resuming and pausing again with sound off checks that Help gets through a visit with no
        // new player.
        controller.resume().pause();

        help.onBackPressed();
        assertTrue(help.isFinishing());
        // Help's back finishes without starting another activity.
        assertNull(shadowOf(help).getNextStartedActivity());
    }

    @Test
    public void helpAndWinningStaySilentWhileSoundIsOff() {
        SplashScreen.mSoundFlag = false;
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        Winning winning = Robolectric.buildActivity(Winning.class).setup().get();
        assertNull(ReflectionHelpers.getField(help, "mPlayer"));
        assertNull(ReflectionHelpers.getField(winning, "mPlayer"));
    }

    @Test
    public void winningPlaysItsSoundOnceAndATouchOpensTheMenu() {
        Winning winning = Robolectric.buildActivity(Winning.class).setup().get();
        assertEquals(ShadowMediaPlayer.State.STARTED, soundOf(winning));
        // Unlike Help's player, Winning's sound does not loop.
        assertFalse(((MediaPlayer) ReflectionHelpers.getField(winning, "mPlayer")).isLooping());

        winning.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // ACTION_DOWN alone starts nothing; only the following ACTION_UP opens the menu.
        assertNull(shadowOf(winning).getNextStartedActivity());
        winning.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        assertOpensSplashAndFinishes(winning);
    }

    @Test
    public void backOnWinningOpensTheMenu() {
        Winning winning = Robolectric.buildActivity(Winning.class).setup().get();
        winning.onBackPressed();
        assertOpensSplashAndFinishes(winning);
    }
}
