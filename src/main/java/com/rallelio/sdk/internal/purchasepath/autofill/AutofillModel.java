package com.rallelio.sdk.internal.purchasepath.autofill;

import androidx.annotation.Nullable;

/**
 * Rules on autofill params.
 */
public final class AutofillModel {

    private static final String CREDIT_CARD_PREFIX = "CreditCards.";

    private AutofillModel() {}

    /**
     * Whether the param names a payment card field (e.g. "CreditCards.CreditCard.Number").
     */
    public static boolean isCreditCardParam(@Nullable final String param) {
        return param != null && param.startsWith(CREDIT_CARD_PREFIX);
    }
}
