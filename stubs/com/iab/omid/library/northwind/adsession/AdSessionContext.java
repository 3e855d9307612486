package com.iab.omid.library.northwind.adsession;

import android.webkit.WebView;

/**
 * Stand-in for the OM SDK's ad session context of an HTML ad in a web view.
 */
public final class AdSessionContext {
    private AdSessionContext() {
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
            String customReferenceData) {
        if (partner == null || webView == null) throw new IllegalArgumentException("Partner and WebView are required");
        return new AdSessionContext();
    }
}
