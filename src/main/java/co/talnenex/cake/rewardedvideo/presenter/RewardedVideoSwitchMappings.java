/*
 * Maps LOADED, ERROR and CLOSED, by ordinal, to cases 1, 2 and 3 for a switch over
 * RewardVideoState; any other state reads 0.
 */
package co.talnenex.cake.rewardedvideo.presenter;

import co.talnenex.cake.rewardvideo.model.RewardVideoState;

// Ordinal lookup table for switch statements over rewarded video states.
public final class RewardedVideoSwitchMappings {
    public static final int[] $EnumSwitchMapping$0 = new int[RewardVideoState.values().length];

    static {
        $EnumSwitchMapping$0[RewardVideoState.LOADED.ordinal()] = 1;
        $EnumSwitchMapping$0[RewardVideoState.ERROR.ordinal()] = 2;
        $EnumSwitchMapping$0[RewardVideoState.CLOSED.ordinal()] = 3;
    }
}
