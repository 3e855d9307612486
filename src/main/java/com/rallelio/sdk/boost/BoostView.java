package com.rallelio.sdk.boost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.Button;
import com.rallelio.sdk.purchasepath.PurchasePath;
import com.rallelio.sdk.purchasepath.PurchasePathInterface;
import com.rallelio.sdk.purchasepath.PurchasePathRequest;

/**
 * Shows a boost; a tap starts the purchase path to the boost's merchant URL.
 */
public class BoostView extends TextView {

    public interface RenderListener {
        /**
         * @param error null when the boost is shown
         */
        void onComplete(@Nullable Throwable error);
    }

    @Nullable
    private BoostResponse boost;

    public BoostView(final Context context) {
        super(context);
    }

    public BoostView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public void render(@NonNull final BoostResponse response, @NonNull final RenderListener listener) {
        if (response.getText().trim().isEmpty()) {
            listener.onComplete(new IllegalArgumentException("The boost for " + response.getUrl() + " has no text"));
            return;
        }
        boost = response;
        setText(response.getText());
        setVisibility(View.VISIBLE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                startPurchasePath();
            }
        });
        listener.onComplete(null);
    }

    private void startPurchasePath() {
        if (boost == null) {
            return;
        }
        Button.purchasePath().fetch(new PurchasePathRequest(boost.getUrl()), new PurchasePathInterface.Listener() {
            @Override
            public void onComplete(@Nullable final PurchasePath purchasePath, @Nullable final Throwable error) {
                if (purchasePath != null) {
                    purchasePath.start(getContext());
                }
            }
        });
    }
}
