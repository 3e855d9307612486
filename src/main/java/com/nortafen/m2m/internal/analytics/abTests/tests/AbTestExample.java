/*
 * Example test that attaches itself to daily_sync when constructed, so a variant-tagged daily_sync
 * event is reported while the test is enabled and in audience.
 */
package com.nortafen.m2m.internal.analytics.abTests.tests;

import androidx.annotation.NonNull;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;

public class AbTestExample extends AbTestBase {
    public AbTestExample(AbTestsManager manager, @NonNull AbTestConfig abTestConfig, Analytics analytics) {
        super(manager, abTestConfig, analytics);
    }

    @Override
    void onSetup() {
        addEvent("daily_sync");
    }
}
