// Stand-in for the Fyber offer wall SDK (not served here): the start-up call the app makes. There
// is no Fyber service; the settings are kept for the requesters.
package com.fyber;

import android.app.Activity;

public final class Fyber {
    private static Fyber started;

    private final String appId;
    private String userId;
    private String securityToken;

    private Fyber(String appId) {
        this.appId = appId;
    }

    public static Fyber with(String appId, Activity activity) {
        return new Fyber(appId);
    }

    public Fyber withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Fyber withSecurityToken(String securityToken) {
        this.securityToken = securityToken;
        return this;
    }

    public Fyber start() {
        synchronized (Fyber.class) {
            started = this;
        }
        return this;
    }
}
