/*
 * Builds a table indexed by ScreenType ordinal that numbers seven screen types, EARN_VIEW through
 * DAILY_SPECIALS, from 1 to 7. The table is filled once at class initialization, and any other
 * ScreenType constant reads 0.
 */
package co.talnenex.cake.homescreen.view;

import co.talnenex.cake.viewtype.ScreenType;

// Maps each navigation target ordinal to its when-branch index.
public final class NavViewSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[ScreenType.values().length];

  static {
    $EnumSwitchMapping$0[ScreenType.EARN_VIEW.ordinal()] = 1;
    $EnumSwitchMapping$0[ScreenType.WATCH_VIEW.ordinal()] = 2;
    $EnumSwitchMapping$0[ScreenType.INSTANT_VIEW.ordinal()] = 3;
    $EnumSwitchMapping$0[ScreenType.WIN_PRIZE_VIEW.ordinal()] = 4;
    $EnumSwitchMapping$0[ScreenType.GIFTSHOP_VIEW.ordinal()] = 5;
    $EnumSwitchMapping$0[ScreenType.PROFILE_VIEW.ordinal()] = 6;
    $EnumSwitchMapping$0[ScreenType.DAILY_SPECIALS.ordinal()] = 7;
  }
}
