/*
 * Maps each AppTermsMode ordinal to a fixed case number (FAQ 1, PRIVACY_POLICY 2, TERMS_OF_USE 3),
 * so a switch can branch on ints; any other slot stays 0.
 */
package co.talnenex.cake.appterms.presenter;

// Case indices used when switching over AppTermsMode values.
public final class AppTermsPresenterSwitchMap
{
  public static final int[] $EnumSwitchMapping$0 = new int[AppTermsMode.values().length];

  static
  {
    $EnumSwitchMapping$0[AppTermsMode.FAQ.ordinal()] = 1;
    $EnumSwitchMapping$0[AppTermsMode.PRIVACY_POLICY.ordinal()] = 2;
    $EnumSwitchMapping$0[AppTermsMode.TERMS_OF_USE.ordinal()] = 3;
  }
}
