package co.talnenex.cake.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private PreferencesManager open() {
        return new PreferencesManager(context.getSharedPreferences("prefs", 0), new Gson());
    }

    @Test
    public void aFreshInstallHasNoSessionAndTheScreensOn() {
        PreferencesManager preferences = open();
        assertFalse(preferences.getHasToken());
        assertEquals("", preferences.getUserId());
        assertTrue(preferences.getChargingScreenEnabled());
        assertTrue(preferences.getLockScreenEnabled());
        assertFalse(preferences.getChargingScreenOnWifiOnlyEnabled());
        assertTrue(preferences.getUserMailCorrect());
    }

    @Test
    public void valuesOutliveTheInstanceThatWroteThem() {
        PreferencesManager preferences = open();
        preferences.setToken("abc");
        preferences.setSense360Wathed(true);
        preferences.setRewardVideoCount(3);

        PreferencesManager reopened = open();
        assertTrue(reopened.getHasToken());
        assertTrue(reopened.isSense360Wathed());
        assertEquals(3, reopened.getRewardVideoCount());
    }
}
