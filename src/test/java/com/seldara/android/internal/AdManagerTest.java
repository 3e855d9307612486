package com.seldara.android.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.ads.AdManager;
import app.ads.PlayerMetaData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.seldara.AdApiServer;

/** The app gets one SDK instance, which starts on its own and identifies the player. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void oneInstanceStartsTheSession() throws Exception {
        try (AdApiServer server = SdkTestSupport.startServer()) {
            AdManager manager = AdManager.get();
            assertSame(manager, AdManager.get());
            manager.setPlayerMetaData(new PlayerMetaData.Builder().setPlayerId("user-1").build());
            SdkTestSupport.settle();

            List<String> events = server.events();
            assertTrue(events.toString(), events.get(0).startsWith("session "));
            assertEquals(AdManager.STATE_READY, manager.getRewardedVideoAdState());
        }
    }

    @Test
    public void playerIdsAreCheckedWhenBuilt() {
        try {
            new PlayerMetaData.Builder().setPlayerId(new String(new char[65536]));
            fail();
        } catch (IllegalArgumentException expected) {
        }
        assertEquals("u", new PlayerMetaData.Builder().setPlayerId("x").setPlayerId("u").build().values.get("playerid"));
    }
}
