// Stand-in for the TapResearch survey SDK (not served here): the calls the app makes. There is no
// survey service, so every placement is reported ready with no survey wall available.
package com.tapr.sdk;

import android.app.Application;

public final class TapResearch {
    private static TapResearch instance;

    private final String apiToken;
    private boolean debugMode;
    private String userIdentifier;
    private RewardListener rewardListener;
    private int actionBarColor;
    private int actionBarTextColor;
    private String actionBarText;

    private TapResearch(String apiToken) {
        this.apiToken = apiToken;
    }

    public static synchronized void configure(String apiToken, Application application) {
        instance = new TapResearch(apiToken);
    }

    public static synchronized TapResearch getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TapResearch.configure was not called");
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setUniqueUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public void setRewardListener(RewardListener listener) {
        rewardListener = listener;
    }

    public void setActionBarColor(int color) {
        actionBarColor = color;
    }

    public void setActionBarText(String text) {
        actionBarText = text;
    }

    public void setActionBarTextColor(int color) {
        actionBarTextColor = color;
    }

    public void initPlacement(String placementIdentifier, PlacementListener listener) {
        listener.onPlacementReady(new TRPlacement(placementIdentifier, TRPlacement.PLACEMENT_CODE_NO_SURVEYS, false));
    }
}
