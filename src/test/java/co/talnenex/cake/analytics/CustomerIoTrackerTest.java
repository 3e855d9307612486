package co.talnenex.cake.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import co.talnenex.cake.api.analytics.CustomerEventApi;
import co.talnenex.cake.utils.PreferencesManager;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/** The Customer.io destination of the analytics fan-out, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class CustomerIoTrackerTest {

    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();
    private HttpServer server;

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void onlyTheChargingEventsReachCustomerIoUnderTheUserId() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        CustomerEventApi api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(CustomerEventApi.class);
        Context context = RuntimeEnvironment.getApplication();
        PreferencesManager preferences = new PreferencesManager(context.getSharedPreferences("prefs", 0), new Gson());
        preferences.setUserId("u42");

        CustomerIoTracker tracker = new CustomerIoTracker(preferences, api);
        tracker.trackEvent(AnalyticsEvent.LOGIN, null);
        tracker.trackEvent(AnalyticsEvent.USER_CONNECTED_PHONE_TO_CHARGE, null);

        assertEquals("POST /customers/u42/events?name=user_connected_phone_to_charge", requests.poll(5, TimeUnit.SECONDS));
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }
}
