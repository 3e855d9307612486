package com.rallelio.sdk.internal.browser;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.rallelio.sdk.autofill.PaymentMethod;
import com.rallelio.sdk.autofill.PaymentMethodProvider;
import com.rallelio.sdk.internal.ButtonComponent;
import com.rallelio.sdk.internal.WebViewController;
import com.rallelio.sdk.internal.autofill.AutofillAccessoryView;
import com.rallelio.sdk.internal.autofill.AutofillPresenter;
import com.rallelio.sdk.internal.browser.metrics.OperationalMetrics;
import com.rallelio.sdk.internal.browser.metrics.OperationalMetricsListener;
import com.rallelio.sdk.internal.core.FailableReceiver;
import com.rallelio.sdk.internal.functional.Pair;
import com.rallelio.sdk.internal.models.Configuration;
import com.rallelio.sdk.internal.models.MetaInfo;
import com.rallelio.sdk.internal.purchasepath.PageViewDTO;
import com.rallelio.sdk.internal.purchasepath.autofill.AutofillModel;
import com.rallelio.sdk.internal.util.ButtonLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The purchase path browser: shows the merchant's site, runs the metrics script in its pages,
 * counts touches per page and offers checkout autofill.
 */
public class BrowserActivity extends Activity implements WebViewController, OperationalMetricsListener {

    public static final String EXTRA_PURCHASE_PATH = "com.rallelio.sdk.PURCHASE_PATH";
    static final String BRIDGE_NAME = "ButtonBridge";
    static final String EVENT_PAGE_VIEW = "btn:page-view";

    private static final String TAG = "BrowserActivity";

    private final OperationalMetrics metrics = new OperationalMetrics();
    private ButtonComponent component;
    private AutofillPresenter presenter;
    private WebView webView;
    private AutofillAccessoryView accessoryView;
    private MetaInfo metaInfo;
    @Nullable
    private String metricsJsUrl;
    private String destinationUrl;
    private boolean keyboardVisible;

    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = ButtonComponent.get();

        JSONObject purchasePath;
        try {
            purchasePath = new JSONObject(getIntent().getStringExtra(EXTRA_PURCHASE_PATH));
        } catch (JSONException | NullPointerException e) {
            ButtonLog.warn(TAG, "Started without a purchase path", e);
            finish();
            return;
        }
        destinationUrl = purchasePath.optString("url");
        final JSONObject meta = purchasePath.optJSONObject("meta");
        final JSONObject config = purchasePath.optJSONObject("config");
        metaInfo = MetaInfo.fromJson(meta != null ? meta : new JSONObject());
        final Configuration configuration = Configuration.fromJson(config != null ? config : new JSONObject());
        metricsJsUrl = configuration.getWebViewMetricsJsUrl();

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        webView.setWebViewClient(new BrowserClient());
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    onSingleTouch();
                }
                return false;
            }
        });

        accessoryView = new AutofillAccessoryView(this);
        accessoryView.setListeners(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                presenter.onAutofillAccessoryCardClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                presenter.onAutofillAccessoryCloseClicked();
            }
        });

        final LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(accessoryView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardListener(root));

        presenter = new AutofillPresenter(metaInfo, component.eventTracker, component.repository,
                component.mainThreadExecutor, component.configurationModule, configuration.getParameters());
        presenter.attachViewController(this);

        webView.loadUrl(destinationUrl);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachViewController();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // OperationalMetricsListener

    @Override
    public void onSingleTouch() {
        onNewTouches(1);
    }

    @Override
    public void onNewTouches(final int count) {
        metrics.incrementTouchesCount(count);
    }

    // WebViewController

    @Override
    public void hideKeyboard() {
        final InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
    }

    @Override
    public void showAutofillAccessoryView() {
        accessoryView.show();
    }

    @Override
    public void hideAutofillAccessoryView() {
        accessoryView.hide();
    }

    /**
     * A card field can't be offered without a payment card from the publisher.
     */
    @Override
    public void setAutofillAccessoryViewParam(final String param) {
        if (AutofillModel.isCreditCardParam(param)) {
            final PaymentMethodProvider provider = component.repository.getUserModule().getPaymentMethodProvider();
            final PaymentMethod card = provider != null ? provider.paymentMethod() : null;
            if (card == null) {
                presenter.onAutofillAccessoryParamSetFailed();
                return;
            }
            final String number = card.getCardNumber();
            accessoryView.setDrawable(android.R.drawable.ic_lock_lock);
            accessoryView.setText("Fill in your card", "\u2022\u2022\u2022\u2022 " + number.substring(Math.max(0, number.length() - 4)));
        } else {
            accessoryView.setDrawable(android.R.drawable.ic_menu_edit);
            accessoryView.setText("Fill in your details", null);
        }
        presenter.onAutofillAccessoryParamSet(param);
    }

    @Override
    public void disableSystemAutofillService() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            webView.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
        }
    }

    @Override
    public void observeFields(final JSONObject mappings) {
        webView.evaluateJavascript("window.btnAutofill && btnAutofill.observe(" + mappings + ");", null);
    }

    @Override
    public void fillFields(final JSONObject mappings) {
        webView.evaluateJavascript("window.btnAutofill && btnAutofill.fill(" + mappings + ");", null);
    }

    // Embedded Classes

    private final class BrowserClient extends WebViewClient {

        /**
         * Each new page moves the metrics on and reports the page view with the last page's
         * touches.
         */
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
            metrics.setUrl(url);
            metrics.setCurrentMatchType(PageViewDTO.MatchType.of(url, destinationUrl));
            component.eventTracker.trackEventWithPromotionSourceToken(EVENT_PAGE_VIEW, metaInfo.getSourceToken(),
                    new Pair<String, Object>("url", metrics.getUrl()),
                    new Pair<String, Object>("match_type", metrics.getCurrentMatchType().name()),
                    new Pair<String, Object>("previous_url", metrics.getPreviousUrl()),
                    new Pair<String, Object>("previous_match_type", metrics.getPreviousMatchType().name()),
                    new Pair<String, Object>("previous_touch_count", metrics.getPreviousTouchCount()),
                    new Pair<String, Object>("total_touch_count", metrics.getTotalTouchCount()));
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            if (metricsJsUrl == null) {
                return;
            }
            component.repository.getWebViewMetricsJs(metricsJsUrl, new FailableReceiver<String>() {
                @Override
                public void onResult(final String script) {
                    if (!isDestroyed()) {
                        webView.evaluateJavascript(script, null);
                    }
                }

                @Override
                public void onError() {
                    ButtonLog.warn(TAG, "No metrics script for " + url);
                }
            });
        }
    }

    /**
     * Called by the page's script, on a background thread.
     */
    private final class Bridge {

        @JavascriptInterface
        public void onAutofillFieldsDetected(final String json) {
            presenter.onAutofillFieldsDetected(parse(json));
        }

        @JavascriptInterface
        public void onFieldFocusEvent(final String json) {
            presenter.onFieldFocusEvent(parse(json));
        }

        @Nullable
        private JSONObject parse(final String json) {
            try {
                return new JSONObject(json);
            } catch (JSONException | NullPointerException e) {
                return null;
            }
        }
    }

    /**
     * Tells the presenter when the keyboard opens or closes, judged by the window's visible
     * height.
     */
    private final class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private final View root;

        KeyboardListener(final View root) {
            this.root = root;
        }

        @Override
        public void onGlobalLayout() {
            final Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            final int height = root.getRootView().getHeight();
            final boolean visibleNow = height > 0 && height - visible.bottom > height * 0.15;
            if (visibleNow != keyboardVisible) {
                keyboardVisible = visibleNow;
                presenter.onKeyboardStateChanged(visibleNow);
            }
        }
    }
}
