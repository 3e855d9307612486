package com.iab.omid.library.northwind.adsession;

import android.view.View;

/**
 * Stand-in for the OM SDK's ad session: it tracks only its own lifecycle.
 */
public final class AdSession {
    private boolean started, finished;

    private AdSession() {
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    public void registerAdView(View adView) {
        if (finished) throw new IllegalStateException("AdSession is finished");
    }

    public void start() {
        if (finished) throw new IllegalStateException("AdSession is finished");
        started = true;
    }

    public void finish() {
        finished = true;
    }

    boolean isStarted() {
        return started && !finished;
    }
}
