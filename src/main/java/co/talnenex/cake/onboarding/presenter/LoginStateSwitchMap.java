package co.talnenex.cake.onboarding.presenter;

import co.talnenex.cake.Route;

public final class LoginStateSwitchMap {
    // Maps each Route ordinal to its branch index in a when expression.
    public static final int[] $EnumSwitchMapping$0 = new int[Route.values().length];

    static {
        // Route values not listed keep the array default 0, so no branch matches them.
        $EnumSwitchMapping$0[Route.LOGIN.ordinal()] = 1;
        $EnumSwitchMapping$0[Route.SIGN_UP.ordinal()] = 2;
    }
}
