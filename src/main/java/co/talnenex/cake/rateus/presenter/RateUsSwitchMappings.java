package co.talnenex.cake.rateus.presenter;

// Ordinal lookup tables for switch statements over rate-us actions.
public final class RateUsSwitchMappings {
    /**
     * Two tables for two switches over RateUsState. Both map REVIEW to 1 and FEEDBACK to 2, and
     * any other action stays 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[RateUsState.values().length];
    public static final int[] $EnumSwitchMapping$1;

    static {
        RateUsState review = RateUsState.REVIEW;
        $EnumSwitchMapping$0[review.ordinal()] = 1;
        RateUsState feedback = RateUsState.FEEDBACK;
        $EnumSwitchMapping$0[feedback.ordinal()] = 2;
        $EnumSwitchMapping$1 = new int[RateUsState.values().length];
        $EnumSwitchMapping$1[review.ordinal()] = 1;
        $EnumSwitchMapping$1[feedback.ordinal()] = 2;
    }
}
