package co.talnenex.cake.homescreen.view;

import co.talnenex.cake.navigation.NavigationTarget;

// Maps each navigation target ordinal to its when-branch index.
public final class NavViewSwitchMap {
  /**
   * Entries use ordinal() at class load, so reordering targets keeps the mapping. Targets not
   * listed, including any added later, stay 0 and match no branch.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[NavigationTarget.values().length];

  static {
    $EnumSwitchMapping$0[NavigationTarget.EARN_VIEW.ordinal()] = 1;
    $EnumSwitchMapping$0[NavigationTarget.WATCH_VIEW.ordinal()] = 2;
    $EnumSwitchMapping$0[NavigationTarget.INSTANT_VIEW.ordinal()] = 3;
    $EnumSwitchMapping$0[NavigationTarget.WIN_PRIZE_VIEW.ordinal()] = 4;
    $EnumSwitchMapping$0[NavigationTarget.GIFTSHOP_VIEW.ordinal()] = 5;
    $EnumSwitchMapping$0[NavigationTarget.PROFILE_VIEW.ordinal()] = 6;
    $EnumSwitchMapping$0[NavigationTarget.DAILY_SPECIALS.ordinal()] = 7;
  }
}
