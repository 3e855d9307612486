package co.talnenex.cake.appterms.data;

import co.talnenex.cake.appterms.presenter.AppTermsMode;

// Maps each terms page to the branch index used by a when expression.
public final class AppTermsSwitchMapping {

    /**
     * One slot per page; a page added later and not listed here maps to 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[AppTermsMode.values().length];

    static {
        $EnumSwitchMapping$0[AppTermsMode.FAQ.ordinal()] = 1;
        $EnumSwitchMapping$0[AppTermsMode.PRIVACY_POLICY.ordinal()] = 2;
        $EnumSwitchMapping$0[AppTermsMode.TERMS_OF_USE.ordinal()] = 3;
    }
}
