package com.rallelio.sdk.internal.autofill;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The bar shown above the keyboard that offers to fill the checkout form: a tap on it fills,
 * the close icon dismisses it.
 */
public class AutofillAccessoryView extends LinearLayout implements AutofillAccessoryViewController {

    private final ImageView icon;
    private final TextView text;
    private final ImageView close;

    public AutofillAccessoryView(@NonNull final Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        final int padding = Math.round(8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setPadding(padding, 0, padding, 0);
        close = new ImageView(context);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(icon);
        addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(close);
        setVisibility(GONE);
    }

    public void setListeners(@NonNull final OnClickListener onCardClick, @NonNull final OnClickListener onCloseClick) {
        setOnClickListener(onCardClick);
        close.setOnClickListener(onCloseClick);
    }

    @Override
    public void setDrawable(final int iconId) {
        icon.setImageResource(iconId);
    }

    @Override
    public void setText(final String text, @Nullable final String paymentMethodParam) {
        this.text.setText(paymentMethodParam == null ? text : text + " " + paymentMethodParam);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
