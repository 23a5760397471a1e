/*
 * Exercises ETDisplay, which counts seconds on a Timer and posts each new value to the main
 * thread. It shows that value either as m:ss text in a TextView or as four digit images. One test
 * waits for a real first tick and then cancels the timer, after which tick drives time by calling
 * run and idling the looper. The constructor must reject a null TextView, three ImageViews and a
 * digit table of nine.
 */
package com.dorrarix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrarix.connectingdots_x.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ETDisplayTest {
    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Digit images by value: index 0 maps to num10 and indices 1 to 9 to num1 through num9, ten
     * entries as the display requires.
     */
    private static final int[] DIGITS = {R.drawable.num10, R.drawable.num1, R.drawable.num2,
        R.drawable.num3, R.drawable.num4, R.drawable.num5, R.drawable.num6, R.drawable.num7,
        R.drawable.num8, R.drawable.num9};

    /** One second passes: the Timer's tick, then the display update it posts. */
    private static void tick(ETDisplay display) {
        display.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void textViewShowsMinutesAndSecondsEachSecond() throws InterruptedException {
        TextView view = new TextView(mContext);
        ETDisplay display = new ETDisplay(view);
        // Polls every 50 ms, for up to 5 seconds, until the real timer has ticked once.
        for (long end = System.currentTimeMillis() + 5000; display.getTime() == 0; Thread.sleep(50)) {
            assertTrue("no tick within 5 s", System.currentTimeMillis() < end);
        }
        // Cancelling stops the real timer so that later ticks come only from tick; idling delivers
        // the update already posted.
        display.cancelTask();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0:01", view.getText().toString());

        // From 58, one tick shows 0:59 and the next carries over to 1:00.
        display.setTime(58);
        tick(display);
        assertEquals("0:59", view.getText().toString());
        tick(display);
        assertEquals("1:00", view.getText().toString());
        // After setTime(-5) and resetTimer, the next tick shows 0:00.
        display.setTime(-5);
        display.resetTimer();
        tick(display);
        assertEquals("0:00", view.getText().toString());
    }

    @Test
    public void imageViewsShowTheFourDigits() {
        ImageView[] views = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            views[i] = new ImageView(mContext);
        }
        ETDisplay display = new ETDisplay(views, DIGITS);
        display.cancelTask();
        // 12 × 60 + 33 = 753 s; one tick gives 754 s, which is 12:34, so the views take DIGITS[1],
        // [2], [3] and [4].
        display.setTime(12 * 60 + 33);
        tick(display);
        int[] shown = new int[4];
        for (int i = 0; i < 4; i++) {
            shown[i] = shadowOf(views[i].getBackground()).getCreatedFromResId();
        }
        assertArrayEquals(new int[] {DIGITS[1], DIGITS[2], DIGITS[3], DIGITS[4]}, shown);
    }

    @Test
    public void wrongViewsOrImagesThrowAndLeaveNoTimerRunning() throws InterruptedException {
        ImageView[] three = {new ImageView(mContext), new ImageView(mContext), new ImageView(mContext)};
        ImageView[] four = {three[0], three[1], three[2], new ImageView(mContext)};
        // Each case must throw IllegalArgumentException from the constructor.
        Runnable[] wrong = {
            () -> new ETDisplay((TextView) null),
            () -> new ETDisplay(three, DIGITS),
            () -> new ETDisplay(four, new int[9]),
        };
        for (Runnable each : wrong) {
            try {
                each.run();
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        // A tick of a half-built display would fail on the main thread.
        Thread.sleep(1200);
        // 1.2 s is longer than one tick, so any timer left running would have posted its update by
        // the time the looper idles.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
