// Stand-in for the TapResearch survey SDK (not served here): a placement as the SDK reports it.
package com.tapr.sdk;

public final class TRPlacement {
    /** The code of a placement that was set up but has no surveys to offer. */
    public static final int PLACEMENT_CODE_NO_SURVEYS = 0;

    private final String placementIdentifier;
    private final int placementCode;
    private final boolean surveyWallAvailable;

    TRPlacement(String placementIdentifier, int placementCode, boolean surveyWallAvailable) {
        this.placementIdentifier = placementIdentifier;
        this.placementCode = placementCode;
        this.surveyWallAvailable = surveyWallAvailable;
    }

    public int getPlacementCode() {
        return placementCode;
    }

    public boolean isSurveyWallAvailable() {
        return surveyWallAvailable;
    }

    /** Without surveys there is no wall to open; the listener hears the wall closed at once. */
    public void showSurveyWall(SurveyListener listener) {
        if (listener != null) {
            listener.onSurveyWallDismissed();
        }
    }
}
