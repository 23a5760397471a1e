/*
 * Drives GameScreen by sending synthetic touches near the dot coordinates the activity exposes. It
 * then inspects the DrawLine view's line list and number array, the board's background and
 * animations, and the navigation and option buttons. setUp builds a fresh activity for each test,
 * resets the shared sound counter and gives media players empty media info so they can start. idle
 * advances main-looper time to fire the delayed hint, fade and option-hiding steps. The level
 * tests join every dot, wait past the fade, then press Next or Previous.
 */
package com.dorrarix.connectingdots_x;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The game, its level navigation and its options, as the splash menu opens them. */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private GameScreen mGame;
    private DrawLine mLines;
    private View mBoard;

    @Before
    public void setUp() {
        // mCounterOfSound is a static on SplashScreen, so it outlives each activity and is reset
        // here to keep one test's toggles from reaching the next.
        SplashScreen.mCounterOfSound = 0;
        // Robolectric's shadow player needs media info registered for a data source before it
        // accepts it; an empty MediaInfo for every source lets the activity's players load and
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(
                (DataSource source) -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<GameScreen> controller = Robolectric.buildActivity(GameScreen.class);
        mGame = controller.setup().get();
        // mDrawLine is private, so the line-drawing view is read by reflection; the tests check
        // its mLinesXY list and mNumberArray directly.
        mLines = ReflectionHelpers.getField(mGame, "mDrawLine");
        mBoard = mGame.findViewById(R.id.mBackGround);
    }

    /**
     * Advances the paused main looper by the given time, running every message posted for that
     * span, such as the one-second hint and the fade.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void touch(int action, int dot) {
        int[] xy = mGame.mXAndYArray;
        // 10 px off the dot, within its 40 px reach.
        mBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[2 * dot] + 10, xy[2 * dot + 1] - 10, 0));
    }

    private int dots() {
        // mXAndYArray holds an x and a y per dot, so half its length is the dot count.
        return mGame.mXAndYArray.length / 2;
    }

    /** Joins every dot in order, lifting onto some and dragging onto others, closing on the first. */
    private void joinAllDots() {
        for (int dot = 0; dot < dots(); dot++) {
            touch(MotionEvent.ACTION_DOWN, dot);
            // Even-numbered dots end their stroke with ACTION_UP and odd ones with ACTION_MOVE;
            // (dot + 1) % dots() makes the final stroke target dot 0, so n dots give n strokes.
            touch(dot % 2 == 0 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, (dot + 1) % dots());
        }
    }

    private int visibility(int id) {
        return mGame.findViewById(id).getVisibility();
    }

    private static int resourceOf(android.graphics.drawable.Drawable drawable) {
        // getCreatedFromResId gives the resource id the drawable was inflated from, which is how
        // backgrounds and images are compared against R.drawable ids.
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void joiningEveryDotCompletesThePuzzle() {
        // A copy taken before any touch, so the expected line ends come from the coordinates the
        // level started with.
        int[] xy = mGame.mXAndYArray.clone();
        joinAllDots();
        // Each stroke stores four floats in mLinesXY, an x and y for each end, so n strokes give
        // 4n entries.
        assertEquals(4 * dots(), mLines.mLinesXY.size());
        // The first line is stored from dot 1 back to dot 0: x1, y1, x0, y0.
        assertEquals(Arrays.asList((float) xy[2], (float) xy[3], (float) xy[0], (float) xy[1]),
                mLines.mLinesXY.subList(0, 4));
        int last = xy.length - 2;
        // The closing stroke is stored as dot 0 then the last dot; with 5 dots last is 8, giving
        // xy[0], xy[1], xy[8], xy[9].
        assertEquals(Arrays.asList((float) xy[0], (float) xy[1], (float) xy[last], (float) xy[last + 1]),
                mLines.mLinesXY.subList(mLines.mLinesXY.size() - 4, mLines.mLinesXY.size()));
        for (int dot = 0; dot < dots(); dot++) {
            // Every reached dot's number image is swapped for its drawn image from mDrawNumbers.
            assertEquals(BgAndNumberArray.mDrawNumbers[dot], mLines.mNumberArray[dot]);
        }
        // Completing the puzzle starts the compliment player held in the private mPlayer.
        MediaPlayer compliment = ReflectionHelpers.getField(mGame, "mPlayer");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(compliment).getState());
        assertEquals(View.VISIBLE, mLines.getVisibility());

        // A second later the lines hide and the finished picture fades in; level 0 has no
        // frame animation, so Next and Previous show once it has faded in.
        idle(1000);
        assertEquals(View.INVISIBLE, mLines.getVisibility());
        assertEquals(R.drawable.applebg1, resourceOf(mBoard.getBackground()));
        assertEquals(R.drawable.applebg, resourceOf(mGame.findViewById(R.id.mainBg).getBackground()));
        // The fade is an AlphaAnimation on the board and has already ended after the one-second
        // idle.
        assertTrue(mBoard.getAnimation() instanceof AlphaAnimation);
        assertTrue(mBoard.getAnimation().hasEnded());
        assertEquals(View.VISIBLE, visibility(R.id.nextButton));
        assertEquals(View.VISIBLE, visibility(R.id.previousButton));
    }

    @Test
    public void aTouchAwayFromTheCurrentDotDrawsNothing() {
        mBoard.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 750, 450, 0));
        touch(MotionEvent.ACTION_UP, 1);
        touch(MotionEvent.ACTION_MOVE, 1);
        assertTrue(mLines.mLinesXY.isEmpty());
        assertEquals(BgAndNumberArray.mNumber[0], mLines.mNumberArray[0]);
    }

    @Test
    public void hintNumberShowsASecondAfterADotIsReached() {
        idle(1000);
        assertEquals(BgAndNumberArray.mHintNumbers[0], mLines.mNumberArray[0]);
        touch(MotionEvent.ACTION_DOWN, 0);
        assertEquals(BgAndNumberArray.mDrawNumbers[0], mLines.mNumberArray[0]);
        assertEquals(BgAndNumberArray.mNumber[1], mLines.mNumberArray[1]);
        idle(1000);
        assertEquals(BgAndNumberArray.mHintNumbers[1], mLines.mNumberArray[1]);

        touch(MotionEvent.ACTION_UP, 1);
        assertEquals(BgAndNumberArray.mDrawNumbers[1], mLines.mNumberArray[1]);
        assertEquals(BgAndNumberArray.mNumber[2], mLines.mNumberArray[2]);
        idle(1000);
        assertEquals(BgAndNumberArray.mHintNumbers[2], mLines.mNumberArray[2]);
    }

    @Test
    public void nextLoadsEachLevelAndTheLastOpensWinning() {
        PuzzleData puzzles = new PuzzleData();
        // Walks levels 0 to 14 in order; each Next press loads the following level, and the
        // fifteenth press leaves for Winning.
        for (int level = 0; level < 15; level++) {
            assertArrayEquals(puzzles.getPuzzleXAndY(level), mGame.mXAndYArray);
            assertEquals(BgAndNumberArray.mBgArray[level], resourceOf(mBoard.getBackground()));
            // A freshly loaded level shows its last dot with the plain image from mNumber, not yet
            // marked as drawn.
            assertEquals(BgAndNumberArray.mNumber[dots() - 1], mLines.mNumberArray[dots() - 1]);
            joinAllDots();
            // 1100 ms covers the one-second delay before the fade plus the fade itself, after
            // which the finished picture is in place.
            idle(1100);
            // Levels 0 and 6 end on a plain picture; every other level's finished background is a
            // running AnimationDrawable.
            if (level == 0 || level == 6) {
                assertFalse(mBoard.getBackground() instanceof AnimationDrawable);
            } else {
                AnimationDrawable frames = (AnimationDrawable) mBoard.getBackground();
                assertTrue(frames.isRunning());
            }
            assertEquals(View.VISIBLE, visibility(R.id.nextButton));
            // Nothing has been started before each press, so the Winning intent checked after the
            // loop can only come from level 14's Next.
            assertTrue(shadowOf(mGame).getNextStartedActivity() == null);
            mGame.findViewById(R.id.nextButton).performClick();
            // Only a newly loaded level clears the lines and hides both buttons; after level 14
            // the activity is finishing instead.
            if (level < 14) {
                assertTrue(mLines.mLinesXY.isEmpty());
                assertEquals(View.VISIBLE, mLines.getVisibility());
                assertEquals(View.INVISIBLE, visibility(R.id.nextButton));
                assertEquals(View.INVISIBLE, visibility(R.id.previousButton));
            }
        }
        assertEquals(Winning.class.getName(),
                shadowOf(mGame).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mGame.isFinishing());
    }

    @Test
    public void previousLoadsTheLevelBeforeAndRestartsLevelZero() {
        PuzzleData puzzles = new PuzzleData();
        joinAllDots();
        idle(1100);
        // Moves on to level 1, whose finished background is a frame animation, so that Previous
        // has a running animation to deal with.
        mGame.findViewById(R.id.nextButton).performClick();
        joinAllDots();
        idle(1100);
        mGame.findViewById(R.id.previousButton).performClick();
        assertArrayEquals(puzzles.getPuzzleXAndY(0), mGame.mXAndYArray);
        assertEquals(R.drawable.applebg, resourceOf(mBoard.getBackground()));
        assertTrue(mLines.mLinesXY.isEmpty());
        // mFrameAnimation still refers to level 1's animation, which must be stopped once Previous
        // returns to level 0.
        AnimationDrawable stopped = ReflectionHelpers.getField(mGame, "mFrameAnimation");
        assertFalse(stopped.isRunning());

        joinAllDots();
        idle(1100);
        // Previous on level 0 has no earlier level and reloads level 0, reset to a clean board
        // that can be completed again.
        mGame.findViewById(R.id.previousButton).performClick();
        assertArrayEquals(puzzles.getPuzzleXAndY(0), mGame.mXAndYArray);
        assertTrue(mLines.mLinesXY.isEmpty());
        assertEquals(View.VISIBLE, mLines.getVisibility());
        assertEquals(BgAndNumberArray.mNumber[0], mLines.mNumberArray[0]);
        joinAllDots();
        assertEquals(4 * dots(), mLines.mLinesXY.size());
    }

    @Test
    public void optionsShowHelpAndSoundForTwoSeconds() {
        // Option reveals Help and Sound; the idle at the end checks that both hide again two
        // seconds after this press.
        mGame.findViewById(R.id.optionButton).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.helpButton));
        assertEquals(View.VISIBLE, visibility(R.id.soundButton));

        mGame.findViewById(R.id.soundButton).performClick();
        // Each Sound press adds to SplashScreen.mCounterOfSound and flips mSoundFlag; from the
        // reset count, one press turns sound off and shows soundoff, and a second press turns it
        // back on.
        assertEquals(1, SplashScreen.mCounterOfSound);
        assertFalse(SplashScreen.mSoundFlag);
        assertEquals(R.drawable.soundoff,
                SplashScreenTest.imageOf(mGame.findViewById(R.id.soundButton)));
        mGame.findViewById(R.id.soundButton).performClick();
        assertTrue(SplashScreen.mSoundFlag);
        assertEquals(R.drawable.soundon,
                SplashScreenTest.imageOf(mGame.findViewById(R.id.soundButton)));

        mGame.findViewById(R.id.helpButton).performClick();
        assertEquals(HelpActivity.class.getName(),
                shadowOf(mGame).getNextStartedActivity().getComponent().getClassName());

        idle(2000);
        assertEquals(View.INVISIBLE, visibility(R.id.helpButton));
        assertEquals(View.INVISIBLE, visibility(R.id.soundButton));
    }

    @Test
    public void backReturnsToTheSplashMenu() {
        // Back opens the splash menu and finishes the game rather than only closing it.
        mGame.onBackPressed();
        assertEquals(SplashScreen.class.getName(),
                shadowOf(mGame).getNextStartedActivity().getComponent().getClassName());
        assertTrue(mGame.isFinishing());
    }
}
