package com.rallelio.sdk.internal.autofill;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.rallelio.sdk.internal.base.BaseViewController;

/**
 * Contract for the accessory view shown above the keyboard. The presenter only shows, hides and
 * sets its param; icon and text are set through this interface.
 */
interface AutofillAccessoryViewController extends BaseViewController {

    /**
     * Sets the drawable icon of the accessory view.
     *
     * @param iconId the resource id of the drawable
     */
    void setDrawable(@DrawableRes int iconId);

    /**
     * Sets the text within the accessory view.
     *
     * @param text               the text to display on screen
     * @param paymentMethodParam payment method param, may be null
     */
    void setText(final String text, @Nullable final String paymentMethodParam);

}
