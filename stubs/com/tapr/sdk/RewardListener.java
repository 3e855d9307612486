// Stand-in for the TapResearch survey SDK (not served here): reward callback.
package com.tapr.sdk;

public interface RewardListener {
    void onDidReceiveReward(TRReward reward);
}
