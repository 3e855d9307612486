/*
 * Schedules an advertiser decision network task for a "decide" action. execute injects the
 * analytics manager on first use and copies the publisher link, publisher push and ad push state
 * from State into the task. It then tracks an event and schedules the task after the action's
 * delay; a success callback tracks a second event.
 */
package com.nortafen.m2m.internal.actions;

import com.nortafen.m2m.internal.State;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.di.ComponentManager;
import com.nortafen.m2m.internal.network.AdvertiserDecisionNetTask;
import com.nortafen.m2m.internal.util.ExecutorUtil;

import javax.inject.Inject;

import org.json.JSONObject;

public class DecisionActionHandler extends ActionHandler {

    @Inject
    AnalyticsManager analyticsManager;

    public DecisionActionHandler(JSONObject actionJson) {
        super(actionJson);
    }

    private void onTaskSuccess() {
        this.analyticsManager.trackEvent("on_advertiser_decision_net_task_success");
    }

    @Override
    protected void execute(ActionHandlerContext context) {
        // Injection happens once per instance and must come before the tracking calls below and in
        // onTaskSuccess.
        if (this.analyticsManager==null) {
            ComponentManager.instance.getOrCreateAppComponent(context.getContext()).injectDecisionActionHandler(this);
        }

        // A missing "delay" gives 0; the value is narrowed to int when scheduled.
        final long cDelay = actionJson.optLong("delay");
        AdvertiserDecisionNetTask cTask = new AdvertiserDecisionNetTask();
        // The task only learns whether a publisher link and publisher push exist, not their
        // contents.
        cTask.pubLink = (State.getInstance().getPublisherLink() != null);
        cTask.pubPush = (State.getInstance().getPublisherPush() != null);
        cTask.adPush = State.getInstance().getAdPush();
        cTask.setSuccessListener(() -> {
                onTaskSuccess();
          });
        this.analyticsManager.trackEvent("on_advertiser_decision_net_task");
        ExecutorUtil.scheduleNetworkTask(cTask, (int)cDelay);
    }
}
