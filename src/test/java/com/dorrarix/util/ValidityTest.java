/*
 * Checks Validity against the launchTime entry in a "validity" SharedPreferences: a first check
 * records the launch time, a check past the limit reports expired, and once expired it keeps
 * saying so even with the launch time moved to now or a ten-year limit.
 */
package com.dorrarix.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidityTest {
    private static final long YEAR = 365L * 24 * 60 * 60 * 1000;
    private SharedPreferences mPrefs;

    @Before
    public void setUp() {
        // The limit is static, so each test starts again from a year whatever the previous test
        // set.
        Validity.setLimit(YEAR);
        mPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("validity", Context.MODE_PRIVATE);
    }

    private void launchedAgo(long millis) {
        mPrefs.edit().putLong("launchTime", System.currentTimeMillis() - millis).commit();
    }

    @Test
    public void expiresOneYearAfterTheFirstLaunchAndStaysExpired() {
        assertFalse(Validity.hasExpired(mPrefs));
        assertTrue(mPrefs.getLong("launchTime", 0) > 0);
        launchedAgo(YEAR - 60000);
        assertFalse(Validity.hasExpired(mPrefs));
        launchedAgo(YEAR + 60000);
        assertTrue(Validity.hasExpired(mPrefs));
        launchedAgo(0);
        assertTrue(Validity.hasExpired(mPrefs));
        assertTrue(Validity.hasExpiredWithNewLimit(mPrefs, YEAR * 10));
    }

    @Test
    public void aGivenLimitReplacesTheYear() {
        // With the limit at 0, an age of a year minus a minute still counts as unexpired.
        Validity.setLimit(0);
        launchedAgo(YEAR - 60000);
        assertFalse(Validity.hasExpired(mPrefs));
        assertFalse(Validity.hasExpiredWithNewLimit(mPrefs, YEAR));
        assertTrue(Validity.hasExpiredWithNewLimit(mPrefs, 60000));
        assertTrue(Validity.hasExpired(mPrefs));

        // Clearing drops every stored entry, so the one-minute limit is tested from scratch;
        // 120000 ms is twice that limit.
        mPrefs.edit().clear().commit();
        Validity.setLimit(60000);
        launchedAgo(120000);
        assertTrue(Validity.hasExpired(mPrefs));
    }
}
