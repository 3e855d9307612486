// Stand-in for the Taboola Android SDK (not served here): a request for one placement's items.
package com.taboola.android.api;

public class TBPlacementRequest {
    private final String name;
    private final int recCount;
    private String targetType;

    public TBPlacementRequest(String name, int recCount) {
        this.name = name;
        this.recCount = recCount;
    }

    public TBPlacementRequest setTargetType(String targetType) {
        this.targetType = targetType;
        return this;
    }
}
