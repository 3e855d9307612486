package co.talnenex.cake.devtools;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import co.talnenex.cake.devtools.apiswitcher.ApiSwitcher;
import co.talnenex.cake.devtools.apiswitcher.ApiSwitcherInputPresenter;
import co.talnenex.cake.devtools.apiswitcher.ApiSwitcherView;
import co.talnenex.cake.devtools.apiswitcher.EndpointPreferences;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** giftloop://switchapi opens the switcher with the link's URL, which then becomes the endpoint. */
@RunWith(RobolectricTestRunner.class)
public class DevToolsTest {

    private final List<String> calls = new ArrayList<>();

    private class Screen implements DevToolsView, ApiSwitcherView {
        private final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

        @NonNull @Override public Lifecycle getLifecycle() { return lifecycle; }
        @Override public void showApiSwitcher(@NonNull String url) { calls.add("switcher " + url); }
        @Override public void navigateHome() { calls.add("home"); }
        @Override public void restartApp() { calls.add("restart"); }
        @Override public void dismiss() { calls.add("dismiss"); }
        @Override public void setUrlText(@NonNull String url) { calls.add("url " + url); }
    }

    @Test
    public void switchApiLinkSavesTheNewEndpointAndRestarts() {
        Screen screen = new Screen();
        DevToolsPresenter devTools = new DevToolsPresenter();
        devTools.takeTarget(screen);
        EndpointPreferences endpoints = new EndpointPreferences(
                RuntimeEnvironment.getApplication().getSharedPreferences("api", 0));
        ApiSwitcherInputPresenter switcher = new ApiSwitcherInputPresenter(new ApiSwitcher(endpoints));
        switcher.takeTarget(screen);

        devTools.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("giftloop://switchapi?url=http://127.0.0.1:8080/")));
        switcher.onCreate("");
        switcher.submitEndpoint("");
        switcher.submitEndpoint("http://127.0.0.1:8080/");
        devTools.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("giftloop://debug")));

        assertEquals(List.of("switcher http://127.0.0.1:8080/", "url https://api.app.example/", "dismiss", "restart", "home"), calls);
        assertEquals("http://127.0.0.1:8080/", endpoints.loadEndpoint().getUrl());
    }
}
