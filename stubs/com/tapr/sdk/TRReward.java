// Stand-in for the TapResearch survey SDK (not served here): a survey reward.
package com.tapr.sdk;

public final class TRReward {
    private final int rewardAmount;

    public TRReward(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
