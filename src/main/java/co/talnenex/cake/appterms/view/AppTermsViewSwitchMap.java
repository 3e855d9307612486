package co.talnenex.cake.appterms.view;

import co.talnenex.cake.appterms.presenter.AppTermsMode;

// Case indices used when switching over AppTermsMode values.
public final class AppTermsViewSwitchMap
{
  /**
   * One slot per AppTermsMode constant, indexed by ordinal.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[AppTermsMode.values().length];

  static
  {
    // Numbering starts at 1, and a slot left at 0 means that page has no case.
    $EnumSwitchMapping$0[AppTermsMode.FAQ.ordinal()] = 1;
    $EnumSwitchMapping$0[AppTermsMode.PRIVACY_POLICY.ordinal()] = 2;
    $EnumSwitchMapping$0[AppTermsMode.TERMS_OF_USE.ordinal()] = 3;
  }
}
