package com.seldara.android.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldara.android.internal.data.AdOffer;

/**
 * The card after a video ad: the end card image (when the ad has one), a tap on it opens the ad's
 * page, the close button ends the ad.
 */
public final class EndCardActivity extends AdActivity {
    private AdOffer offer;

    public static void launch(Context context, AdOffer offer) {
        Intent intent = new Intent(context, EndCardActivity.class);
        intent.putExtra("video", offer);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offer = getIntent().getParcelableExtra("video");
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ImageView card = new ImageView(this);
        card.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (offer.ad.hasEndCard() && offer.endCardFile.isFile()) {
            card.setImageBitmap(BitmapFactory.decodeFile(offer.endCardFile.getPath()));
        }
        card.setOnClickListener(this::onCardClicked);
        root.addView(card, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(this);
        close.setText("X");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(this::onCloseClicked);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(close, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        setContentView(root);
    }

    private void onCardClicked(View view) {
        CoreModule.getInstance().onClick(offer.ad);
        if (offer.ad.clickUrl != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offer.ad.clickUrl)));
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            CoreModule.getInstance().onVideoClosed(offer.ad);
        }
        super.onDestroy();
    }
}
