package com.rallelio.sdk.autofill;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A payment card the publisher offers for filling checkout forms.
 */
public final class PaymentMethod {

    private final String fullName;
    private final String cardNumber;
    private final String expirationMonth;
    private final String expirationYear;
    private final String cvv;

    /**
     * @param expirationMonth two digits, "01" to "12"
     * @param expirationYear  four digits
     */
    public PaymentMethod(@NonNull final String fullName, @NonNull final String cardNumber,
                         @NonNull final String expirationMonth, @NonNull final String expirationYear,
                         @Nullable final String cvv) {
        this.fullName = fullName;
        this.cardNumber = cardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.cvv = cvv;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getExpirationMonth() {
        return expirationMonth;
    }

    public String getExpirationYear() {
        return expirationYear;
    }

    /**
     * The expiry as written on the card, "MM/YY".
     */
    public String getExpiration() {
        return expirationMonth + "/" + expirationYear.substring(Math.max(0, expirationYear.length() - 2));
    }

    @Nullable
    public String getCvv() {
        return cvv;
    }
}
