package co.talnenex.cake.h0.loading;

import co.talnenex.cake.rewardvideo.model.RewardVideoState;

// Maps each RewardVideoState ordinal to its when-branch index.
public final class LoadStateSwitchMap {
  /**
   * Ordinals other than LOADED and ERROR keep Java's default 0, which matches no branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[RewardVideoState.values().length];

  static {
    $EnumSwitchMapping$0[RewardVideoState.LOADED.ordinal()] = 1;
    $EnumSwitchMapping$0[RewardVideoState.ERROR.ordinal()] = 2;
  }
}
