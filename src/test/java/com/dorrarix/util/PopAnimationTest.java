/*
 * Attaches a Button to a plain activity and runs PopAnimation's three start methods on it. The
 * button animates at once, then becomes invisible with its animation cleared. The transfer variant
 * then starts the given Intent and the notify variant calls its listener once. The last test
 * checks that the transfer and notify variants throw IllegalStateException without an Intent or
 * without a listener.
 */
package com.dorrarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopAnimationTest {
    private Activity mActivity;
    private Button mButton;
    /**
     * A custom action; only the action is compared after the transfer.
     */
    private final Intent mIntent = new Intent("com.dorrarix.util.NEXT");

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mButton = new Button(mActivity);
        mActivity.setContentView(mButton);
    }

    /** The button pops at once and disappears 2500 ms (the default delay) after the start. */
    private void assertPopsThenHides(PopAnimation pop, long start) {
        // Idling runs the posted start, after which the PopAnimation itself is the button's
        // current animation.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(pop, mButton.getAnimation());
        // Advances to 2400 ms after the start, measured from the start time so that time already
        // spent counts; the button is still visible 100 ms before the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2400 - SystemClock.uptimeMillis()));
        assertEquals(View.VISIBLE, mButton.getVisibility());
        // The last 100 ms reach 2500, where the button hides and its animation is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.INVISIBLE, mButton.getVisibility());
        assertNull(mButton.getAnimation());
    }

    @Test
    public void startAnimHidesTheButtonAfterTheDelay() {
        // A null activity and Intent are enough for startAnim, which only animates.
        PopAnimation pop = new PopAnimation(mButton, null, null);
        long start = SystemClock.uptimeMillis();
        pop.startAnim(true);
        assertPopsThenHides(pop, start);
    }

    @Test
    public void startAnimAndTransferHidesThenStartsTheIntent() {
        PopAnimation pop = new PopAnimation(mButton, mActivity, mIntent);
        long start = SystemClock.uptimeMillis();
        pop.startAnimAndTransfer();
        assertPopsThenHides(pop, start);
        assertSame(mIntent.getAction(), shadowOf(mActivity).getNextStartedActivity().getAction());
    }

    @Test
    public void startAnimAndNotifyCloseHidesThenTellsTheListener() {
        PopAnimation pop = new PopAnimation(mButton, null, null);
        int[] killed = new int[1];
        // The listener counts calls in a one-element array, since a lambda cannot assign to a
        // local variable.
        pop.setPopUpListener(() -> killed[0]++);
        long start = SystemClock.uptimeMillis();
        pop.startAnimAndNotifyClose();
        assertPopsThenHides(pop, start);
        assertEquals(1, killed[0]);
    }

    @Test
    public void eachStartThrowsWithoutWhatItNeeds() {
        // An activity with no Intent cannot transfer, and an Intent with no listener cannot
        // notify.
        try {
            new PopAnimation(mButton, mActivity, null).startAnimAndTransfer();
            fail();
        } catch (IllegalStateException expected) {
        }
        try {
            new PopAnimation(mButton, mActivity, mIntent).startAnimAndNotifyClose();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
