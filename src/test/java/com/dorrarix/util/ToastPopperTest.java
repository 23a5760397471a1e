/*
 * Shows a toast through ToastPopper under Robolectric and inspects the recorded toast: its layout
 * must hold the chosen drawable on the chosen image view, with an animation set, at the requested
 * gravity and duration.
 */
package com.dorrarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorrarix.connectingdots_x.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastPopperTest {

    @Test
    public void showsTheLayoutWithThePoppingImageAtThePosition() {
        ToastPopper popper = new ToastPopper(R.layout.help, R.drawable.num5, R.id.helpImage,
                RuntimeEnvironment.getApplication());
        popper.setPosition(Gravity.TOP);
        // The assertion below expects gravity to stay TOP after this second call with LEFT.
        popper.setPosition(Gravity.LEFT);
        popper.setToastDuration(Toast.LENGTH_LONG);
        popper.showAnimatedToast();

        Toast toast = ShadowToast.getLatestToast();
        ImageView image = toast.getView().findViewById(R.id.helpImage);
        // Robolectric's shadow tells which drawable resource the background was built from.
        assertEquals(R.drawable.num5, shadowOf(image.getBackground()).getCreatedFromResId());
        assertNotNull(image.getAnimation());
        assertEquals(Gravity.TOP, toast.getGravity());
        assertEquals(Toast.LENGTH_LONG, toast.getDuration());
    }
}
