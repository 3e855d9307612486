package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.TestServer;
import app.ads.sdk.SdkCore;
import app.ads.sdk.model.tracking.Pixel;
import app.ads.sdk.model.tracking.PixelList;
import app.ads.util.EventDispatcher;
import app.ads.util.EventListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tracking pixels are fired; event pixels also reach the listeners, with the session id. */
@RunWith(RobolectricTestRunner.class)
public class PixelFirerTest {

    @Test
    public void firesEveryPixelAndDispatchesEventParameters() throws Exception {
        BlockingQueue<Map<String, String>> events = new LinkedBlockingQueue<>();
        EventListener listener = (event, payload) -> events.add(payload);
        EventDispatcher.addListener(listener);
        try (TestServer server = new TestServer()) {
            PixelList pixels = new PixelList();
            pixels.add(new Pixel(server.url() + "imp?ev=impression&ad=7"));
            pixels.add(new Pixel(server.url() + "click"));

            new PixelFirer(pixels).fireAll();

            Set<String> fired = new HashSet<>(Arrays.asList(server.next().uri, server.next().uri));
            assertTrue(fired.contains("/imp?ev=impression&ad=7&sid=" + SdkCore.getSessionId()));
            assertTrue(fired.contains("/click"));
            Map<String, String> payload = events.poll(5, TimeUnit.SECONDS);
            assertEquals("impression", payload.get("ev"));
            assertEquals("7", payload.get("ad"));
            assertEquals(SdkCore.getSessionId(), payload.get("sid"));
            assertNull("a pixel without ev= dispatches nothing", events.poll(300, TimeUnit.MILLISECONDS));
        } finally {
            EventDispatcher.removeListener(listener);
        }
    }
}
