// Stand-in for the TapResearch survey SDK (not served here): survey wall open/close callback.
package com.tapr.sdk;

public interface SurveyListener {
    void onSurveyWallOpened();

    void onSurveyWallDismissed();
}
