package com.seldara.android.internal.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Without Play services there is no advertising id; the install id is made once and kept. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdProviderTest {

    @Test
    public void sendsTheInstallIdAndNoAdvertisingIdWithoutPlayServices() {
        Application app = RuntimeEnvironment.getApplication();
        AdvertisingIdProvider provider = new AdvertisingIdProvider(app);
        assertFalse(provider.isTrackingEnabled());
        assertNull(provider.getAdvertisingId());
        String installId = provider.getOrCreateSeldaraUid();
        assertEquals(installId, new AdvertisingIdProvider(app).getOrCreateSeldaraUid());
        assertEquals(installId, app.getSharedPreferences("com.seldara.android.preferences", 0).getString("advertising_id", null));

        Uri wall = Uri.parse(new ApiClient(app, "http://127.0.0.1:1/seldara/").buildWallUrl("SALT"));
        assertEquals(installId, wall.getQueryParameter("seldara_uid"));
        assertEquals("false", wall.getQueryParameter("ad_tracking_enabled"));
        assertNull(wall.getQueryParameter("gaid"));
        assertTrue(wall.getPath().endsWith("/seldara/wall"));
    }
}
