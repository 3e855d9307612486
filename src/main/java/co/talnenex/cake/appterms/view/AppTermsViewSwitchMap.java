package co.talnenex.cake.appterms.view;

import co.talnenex.cake.appterms.presenter.AppTermsPage;

// Case indices used when switching over AppTermsPage values.
public final class AppTermsViewSwitchMap
{
  /**
   * One slot per AppTermsPage constant, indexed by ordinal.
   */
  public static final int[] $EnumSwitchMapping$0 = new int[AppTermsPage.values().length];

  static
  {
    // Numbering starts at 1, and a slot left at 0 means that page has no case.
    $EnumSwitchMapping$0[AppTermsPage.FAQ.ordinal()] = 1;
    $EnumSwitchMapping$0[AppTermsPage.PRIVACY_POLICY.ordinal()] = 2;
    $EnumSwitchMapping$0[AppTermsPage.TERMS_OF_USE.ordinal()] = 3;
  }
}
