package com.iab.omid.library.northwind.adsession;

/**
 * Stand-in for the OM SDK's ad events of a started session.
 */
public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        if (session == null) throw new IllegalArgumentException("AdSession is null");
        return new AdEvents(session);
    }

    public void loaded() {
        if (!session.isStarted()) throw new IllegalStateException("AdSession is not started");
    }

    public void impressionOccurred() {
        if (!session.isStarted()) throw new IllegalStateException("AdSession is not started");
    }
}
