/*
 * Attaches this test to five interstitial, web view preload and show, and location notify task
 * events, so each is also reported with this test's name and variant while enabled and in
 * audience.
 */
package com.nortafen.m2m.internal.analytics.abTests.tests;

import androidx.annotation.NonNull;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;

public class AbTestLocationNotifyNetTask extends AbTestBase {
    public AbTestLocationNotifyNetTask(AbTestsManager manager, @NonNull AbTestConfig abTestConfig, Analytics analytics) {
        super(manager, abTestConfig, analytics);
    }

    @Override
    void onSetup() {
        addEvent("queue_interstitial");
        addEvent("m2m_wv_did_finish_preload");
        addEvent("m2m_wv_did_finish_show");
        addEvent("on_location_notify_net_task");
        addEvent("on_location_notify_net_task_success");
    }
}
