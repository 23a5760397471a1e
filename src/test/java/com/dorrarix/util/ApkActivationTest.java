/*
 * Calls ApkActivation.activateApplication directly with both mobile and Wi-Fi network info
 * cleared. It checks the numeric code returned and that no activate key is written to the given
 * preferences.
 */
package com.dorrarix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What SplashScreenTest's registrations leave: ApkActivation's own answer with no network. */
@RunWith(RobolectricTestRunner.class)
public class ApkActivationTest {

    @Test
    public void noConnectedNetworkIsANetworkErrorAndStoresNothing() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // A separate preferences file named activation that starts empty in each Robolectric test,
        // so contains shows whether activation wrote anything.
        SharedPreferences prefs = app.getSharedPreferences("activation", Context.MODE_PRIVATE);

        // No server process runs in this test, so the returned 3 comes from the network check
        // alone.
        assertEquals(3, new ApkActivation(app, "product", "eul").activateApplication(prefs));
        assertFalse(prefs.contains("activate"));
    }
}
