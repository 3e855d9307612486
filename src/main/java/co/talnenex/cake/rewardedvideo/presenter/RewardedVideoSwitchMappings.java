package co.talnenex.cake.rewardedvideo.presenter;

import co.talnenex.cake.ads.video.RewardedVideoState;

// Ordinal lookup table for switch statements over rewarded video states.
public final class RewardedVideoSwitchMappings {
    /**
     * States other than LOADED, ERROR and CLOSED keep 0 and fall to a switch's default branch.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[RewardedVideoState.values().length];

    static {
        $EnumSwitchMapping$0[RewardedVideoState.LOADED.ordinal()] = 1;
        $EnumSwitchMapping$0[RewardedVideoState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$0[RewardedVideoState.CLOSED.ordinal()] = 3;
    }
}
