package co.talnenex.cake.onboarding.presenter;

import co.talnenex.cake.AuthMode;

public final class LoginStateSwitchMap {
    // Maps each AuthMode ordinal to its branch index in a when expression.
    public static final int[] $EnumSwitchMapping$0 = new int[AuthMode.values().length];

    static {
        // AuthMode values not listed keep the array default 0, so no branch matches them.
        $EnumSwitchMapping$0[AuthMode.LOGIN.ordinal()] = 1;
        $EnumSwitchMapping$0[AuthMode.SIGN_UP.ordinal()] = 2;
    }
}
