/*
 * Launches the launcher activity through Robolectric's full lifecycle and checks what it leaves
 * once the launch settles. The loading bar's BarAnim has finished with the expected duration and
 * horizontal scale, and the right-hand piece is visible. The activity has also started
 * SplashScreen and is finishing itself.
 */
package com.dorrarix.connectingdots_x;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android does, at its launcher activity (README: the start command). */
@RunWith(RobolectricTestRunner.class)
public class ConnectingDotsActivityTest {

    @Test
    public void loadingBarGrowsThenOpensSplashScreen() {
        // Robolectric's host runs the bar's frames while the launch settles.
        ConnectingDotsActivity activity =
                Robolectric.buildActivity(ConnectingDotsActivity.class).setup().get();

        Animation growth = activity.findViewById(R.id.Loading).getAnimation();
        assertTrue(growth instanceof BarAnim);
        assertTrue(growth.hasEnded());
        assertEquals(200, growth.getDuration());
        Transformation grown = new Transformation();
        // The transformation is sampled at start time plus duration, the animation's last instant,
        // so the matrix holds the fully grown state even though the animation has already ended.
        growth.getTransformation(growth.getStartTime() + growth.getDuration(), grown);
        float[] values = new float[9];
        grown.getMatrix().getValues(values);
        assertEquals(19f, values[Matrix.MSCALE_X], 0.001f);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.LoadingRight).getVisibility());
        // getNextStartedActivity returns the intent that startActivity queued; it is null if
        // nothing was started, and getComponent would then throw.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
