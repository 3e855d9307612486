package app.ads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without Play services the advertising id falls back to the Android id, then stays cached. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingInfoTest {

    @Test
    public void fallsBackToTheAndroidIdAndCachesIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(AdvertisingInfo.getAdvertisingId(null));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", AdvertisingInfo.getAdvertisingId(app));

        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "other");
        assertEquals("a1b2c3", AdvertisingInfo.getAdvertisingId(app));
    }
}
