/*
 * Checks BarAnim's end-of-growth matrix in each of its four modes and how its setters treat
 * out-of-range values. grown initializes the animation on a 10 by 20 view, samples it at its full
 * duration and returns four matrix entries, so each case reduces to a scale and a pivot offset.
 */
package com.dorrarix.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarAnimTest {

    /** The matrix at the end of a 10 x 20 view's growth: scale x, translate x, scale y, translate y. */
    private static float[] grown(BarAnim anim) {
        anim.initialize(10, 20, 100, 100);
        // A start time of 0 with a sample at getDuration puts the sample on the final frame.
        anim.setStartTime(0);
        Transformation t = new Transformation();
        anim.getTransformation(anim.getDuration(), t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // Indices 0, 2, 4 and 5 are Matrix's MSCALE_X, MTRANS_X, MSCALE_Y and MTRANS_Y.
        return new float[] {m[0], m[2], m[4], m[5]};
    }

    private static BarAnim anim(int mode, float scale) {
        BarAnim anim = new BarAnim();
        anim.setMode(mode);
        anim.setScaleFactor(scale);
        return anim;
    }

    @Test
    public void eachModeGrowsFromItsEdge() {
        // Up pivots on the bottom edge, right to left on the right edge.
        assertArrayEquals(new float[] {1, 0, 3, -40}, grown(anim(BarAnim.VERTUP_MODE, 3)), 0.001f);
        // Up's -40 is 20 - 3 × 20, the offset of a 3× scale about y = 20; right to left's -20 is
        // 10 - 3 × 10, about x = 10.
        assertArrayEquals(new float[] {1, 0, 3, 0}, grown(anim(BarAnim.VERTDOWN_MODE, 3)), 0.001f);
        assertArrayEquals(new float[] {3, 0, 1, 0}, grown(anim(BarAnim.HORIZL2R_MODE, 3)), 0.001f);
        assertArrayEquals(new float[] {3, -20, 1, 0}, grown(anim(BarAnim.HORIZR2L_MODE, 3)), 0.001f);
    }

    @Test
    public void settersKeepTheirBounds() {
        BarAnim anim = anim(BarAnim.HORIZL2R_MODE, 3);
        // Modes 4 and -1 and a scale of 1 leave the earlier horizontal mode and 3× scale in place,
        // as the grown matrix shows, and a duration of 0 leaves it at 2000.
        anim.setMode(4);
        anim.setMode(-1);
        anim.setScaleFactor(1);
        anim.setNewDuration(0);
        assertArrayEquals(new float[] {3, 0, 1, 0}, grown(anim), 0.001f);
        assertEquals(2000, anim.getDuration());
        // A valid 500 is kept and is still 500 after a full run through grown.
        anim.setNewDuration(500);
        grown(anim);
        assertEquals(500, anim.getDuration());
    }
}
