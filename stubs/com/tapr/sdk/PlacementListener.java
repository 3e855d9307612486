// Stand-in for the TapResearch survey SDK (not served here): placement callback.
package com.tapr.sdk;

public interface PlacementListener {
    void onPlacementReady(TRPlacement placement);
}
