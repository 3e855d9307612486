package com.rallelio.sdk.internal.autofill;

import static com.rallelio.sdk.internal.ButtonTestSupport.await;
import static com.rallelio.sdk.internal.ButtonTestSupport.event;
import static com.rallelio.sdk.internal.ButtonTestSupport.openPurchasePath;
import static com.rallelio.sdk.internal.ButtonTestSupport.startServer;
import static com.rallelio.sdk.internal.ButtonTestSupport.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.rallelio.sdk.autofill.PaymentMethod;
import com.rallelio.sdk.internal.ButtonComponent;
import com.rallelio.sdk.internal.WebViewController;
import com.rallelio.sdk.internal.api.ButtonApiServer;
import com.rallelio.sdk.internal.browser.BrowserActivity;
import com.rallelio.sdk.internal.models.Configuration;
import com.rallelio.sdk.internal.models.MetaInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AutofillPresenterTest {

    private static final String DETECTED = "{location: {origin: 'https://example.com/checkout?step=2'}, fields: ["
            + "{selector: '#mail', id: 'mail', autocomplete: 'email'},"
            + "{selector: '#card', id: 'card', autocomplete: 'cc-number'},"
            + "{selector: '#q', id: 'q', type: 'search'}]}";

    private ButtonApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        ButtonComponent.get().repository.getUserModule().setPaymentMethodProvider(
                () -> new PaymentMethod("Ann Lee", "4242424242424242", "09", "2031", "123"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // fields detected and focused through the JS bridge are filled from the profile and the card
    @Test
    public void checkoutFieldsAreFilledFromProfileAndCard() throws Exception {
        BrowserActivity activity = openPurchasePath("https://example.com/checkout");
        WebView webView = webViewOf(activity);
        Object bridge = shadowOf(webView).getJavascriptInterface("ButtonBridge");
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS, webView.getImportantForAutofill());

        call(bridge, "onAutofillFieldsDetected", DETECTED);
        await(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("btnAutofill.observe("));
        call(bridge, "onFieldFocusEvent", "{type: 'out', url: 'https://example.com/checkout', field: {param: 'Contact.Email', value: 'ann@example.com'}}");
        call(bridge, "onFieldFocusEvent", "{type: 'in', field: {param: 'CreditCards.CreditCard.Number'}}");
        AutofillAccessoryView bar = findAccessory(activity);
        await(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();

        String fill = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(fill, fill.contains("btnAutofill.fill(") && fill.contains("ann@example.com") && fill.contains("4242424242424242"));
        JSONObject available = event(server, "btn:autofill-available");
        assertEquals("https://example.com/checkout", available.getString("url"));
        assertEquals("[\"Contact.Email\",\"CreditCards.CreditCard.Number\"]", available.getJSONArray("fields").toString());
        assertTrue(event(server, "btn:autofill-edited").getBoolean("is_new_value"));
        event(server, "btn:autofill-shown");
        assertTrue(event(server, "btn:autofill-filled").getString("promotion_source_token").startsWith("srctok-"));
    }

    @Test
    public void closingTheAccessoryDeniesAutofill() throws Exception {
        RecordingView view = new RecordingView();
        AutofillPresenter presenter = presenter("{}", view);

        presenter.onAutofillAccessoryCloseClicked();

        assertEquals("[hideKeyboard, hide]", view.calls.toString());
        JSONObject denied = event(server, "btn:autofill-denied");
        assertEquals("tok-1", denied.getString("promotion_source_token"));
        assertEquals("2026-01-01T00:00:00Z", denied.getString("request_time"));
    }

    @Test
    public void disabledCardAutofillHidesTheAccessoryAndFillsProfileValuesOnly() throws Exception {
        ButtonComponent.get().repository.getUserModule().saveProfileData(
                new com.rallelio.sdk.internal.functional.Pair<>("CreditCards.CreditCard.NameOnCard", "Ann Lee"));
        RecordingView view = new RecordingView();
        AutofillPresenter presenter = presenter("{disable_credit_card: true}", view);
        presenter.cacheFillFields(new JSONObject("{fields: [{param: 'CreditCards.CreditCard.NameOnCard'},"
                + " {param: 'CreditCards.CreditCard.Number'}]}"));

        presenter.onAutofillAccessoryParamSet("CreditCards.CreditCard.Number");
        presenter.onAutofillAccessoryCardClicked();

        assertEquals("hide", view.calls.get(0));
        String filled = view.calls.get(1);
        assertTrue(filled, filled.contains("Ann Lee") && !filled.contains("4242"));
        event(server, "btn:autofill-filled");
        for (JSONObject sent : server.events()) {
            assertFalse(sent.getString("name").equals("btn:autofill-shown"));
        }
    }

    private AutofillPresenter presenter(String autofill, RecordingView view) throws Exception {
        ButtonComponent component = ButtonComponent.get();
        MetaInfo meta = MetaInfo.fromJson(new JSONObject("{source_token: 'tok-1', request_time: '2026-01-01T00:00:00Z',"
                + " browser: {autofill: " + autofill + "}}"));
        Configuration.Parameters parameters = Configuration.fromJson(new JSONObject("{parameters: {autofill_enabled: true,"
                + " autofill_credit_card_enabled: true, autofill_keyboard_cta_enabled: true}}")).getParameters();
        AutofillPresenter presenter = new AutofillPresenter(meta, component.eventTracker, component.repository,
                component.mainThreadExecutor, component.configurationModule, parameters);
        presenter.attachViewController(view);
        return presenter;
    }

    private static void call(Object bridge, String method, String json) throws Exception {
        Method m = bridge.getClass().getMethod(method, String.class);
        m.setAccessible(true);
        m.invoke(bridge, json);
    }

    private static AutofillAccessoryView findAccessory(BrowserActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (AutofillAccessoryView) root.getChildAt(1);
    }

    private static final class RecordingView implements WebViewController {
        final List<String> calls = new ArrayList<>();

        @Override public void hideKeyboard() { calls.add("hideKeyboard"); }
        @Override public void showAutofillAccessoryView() { calls.add("show"); }
        @Override public void hideAutofillAccessoryView() { calls.add("hide"); }
        @Override public void setAutofillAccessoryViewParam(String param) { calls.add("param " + param); }
        @Override public void disableSystemAutofillService() { calls.add("disableSystemAutofill"); }
        @Override public void observeFields(JSONObject mappings) { calls.add("observe " + mappings); }
        @Override public void fillFields(JSONObject mappings) { calls.add("fill " + mappings); }
    }
}
