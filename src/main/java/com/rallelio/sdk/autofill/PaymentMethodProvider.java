package com.rallelio.sdk.autofill;

import androidx.annotation.Nullable;

/**
 * Implemented by the publisher to hand the user's payment card to checkout autofill.
 */
public interface PaymentMethodProvider {

    /**
     * The card to fill, or null when there is none.
     */
    @Nullable
    PaymentMethod paymentMethod();
}
