package app.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import org.robolectric.RuntimeEnvironment;

import app.ads.mraid.AdBridge;
import app.ads.sdk.config.mraid.enums.CommandType;

import com.aerserv.sdk.view.ASWebviewInterstitialActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

/** MRAID actions and the bridge they report errors to. */
@RunWith(RobolectricTestRunner.class)
public class MraidActionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheBrowser() {
        new BrowserOpener(app, "https://shop.test/item").open();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.test/item", intent.getDataString());
    }

    @Test
    public void createsACalendarEventAndRejectsABadStartTime() {
        new CalendarEventAction(app, "{\"description\":\"Sale\",\"start\":\"2014-10-20T19:45-08:00\","
                + "\"location\":\"null\",\"transparency\":\"Transparent\"}").run();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CalendarContract.Events.CONTENT_URI, intent.getData());
        assertEquals("Sale", intent.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(1413863100000L, intent.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertTrue(!intent.hasExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals(CalendarContract.Events.AVAILABILITY_FREE,
                intent.getIntExtra(CalendarContract.Events.AVAILABILITY, -1));
        try {
            new CalendarEventAction(app, "{\"description\":\"Sale\",\"start\":\"tomorrow\"}").run();
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void storesAPictureThroughTheDownloadManager() {
        new ImageDownloader(app, "https://cdn.test/img/a%2Fb%2Fcat.png").download();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse("https://cdn.test/img/a%2Fb%2Fcat.png"), shadowOf(request).getUri());
        assertTrue(shadowOf(request).getDestination().toString().endsWith("/cat.png"));
        try {
            new ImageDownloader(app, "https://cdn.test/dir/..").download();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void playsAVideoAndReportsBadParametersToTheBridge() {
        Properties properties = new Properties();
        properties.put("context", app);
        properties.put("mraidCommandParams", "{\"uri\":\"http://127.0.0.1/v.mp4\"}");
        new VideoPlayer(properties).play();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ASWebviewInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v.mp4", intent.getStringExtra("mraidPlayVideoUrl"));

        List<Object[]> errors = new ArrayList<>();
        AdBridge bridge = (AdBridge) Proxy.newProxyInstance(AdBridge.class.getClassLoader(),
                new Class<?>[] {AdBridge.class}, (proxy, method, args) -> {
                    if (method.getName().equals("reportError")) {
                        errors.add(args);
                    }
                    return null;
                });
        properties.put("mraidCommandParams", "{\"url\":");
        properties.put("mraidJavascriptInterfaceListener", bridge);
        new VideoPlayer(properties).play();

        assertEquals(1, errors.size());
        assertSame(CommandType.EXPAND, errors.get(0)[0]);
        assertTrue(errors.get(0)[1] instanceof JSONException);
    }
}
