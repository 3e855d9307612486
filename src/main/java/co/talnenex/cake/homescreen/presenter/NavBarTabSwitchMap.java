/*
 * Numbers the six NavBarView.Tab constants listed below from 1 to 6 in a table indexed by ordinal,
 * built once at class initialization. Any other tab constant reads the int default 0.
 */
package co.talnenex.cake.homescreen.presenter;

import co.talnenex.cake.homescreen.view.NavBarView;

// Maps each nav bar tab ordinal to its when-branch index.
public final class NavBarTabSwitchMap {
  public static final int[] $EnumSwitchMapping$0 = new int[NavBarView.Tab.values().length];

  static {
    $EnumSwitchMapping$0[NavBarView.Tab.WATCH.ordinal()] = 1;
    $EnumSwitchMapping$0[NavBarView.Tab.WIN.ordinal()] = 2;
    $EnumSwitchMapping$0[NavBarView.Tab.GIFTS.ordinal()] = 3;
    $EnumSwitchMapping$0[NavBarView.Tab.PROFILE.ordinal()] = 4;
    $EnumSwitchMapping$0[NavBarView.Tab.INSTANT.ordinal()] = 5;
    $EnumSwitchMapping$0[NavBarView.Tab.DAILY_SPECIALS.ordinal()] = 6;
  }
}
