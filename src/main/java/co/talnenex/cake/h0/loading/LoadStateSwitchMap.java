package co.talnenex.cake.h0.loading;

import co.talnenex.cake.rewardvideo.model.LoadState;

// Maps each LoadState ordinal to its when-branch index.
public final class LoadStateSwitchMap {
  /**
   * Ordinals other than LOADED and ERROR keep Java's default 0, which matches no branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[LoadState.values().length];

  static {
    $EnumSwitchMapping$0[LoadState.LOADED.ordinal()] = 1;
    $EnumSwitchMapping$0[LoadState.ERROR.ordinal()] = 2;
  }
}
