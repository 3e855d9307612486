package com.seldara.android.internal.offerwall;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.seldara.android.internal.AdActivity;
import com.seldara.android.internal.AdLogger;
import com.seldara.android.internal.CoreModule;

/**
 * Shows the offer wall's page; links leave for the browser, the wall's close ends it.
 */
public final class OfferWallActivity extends AdActivity implements OfferWall.Callback2 {
    private OfferWall offerWall;

    public static void launch(Context context) {
        Intent intent = new Intent(context, OfferWallActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offerWall = CoreModule.getInstance().getOfferWall();
        setContentView(offerWall.attach(this));
    }

    @Override
    public void onBackPressed() {
        offerWall.onClosedBy(this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        offerWall.onClosedBy(this);
        super.onDestroy();
    }

    @Override
    public void onClosed() {
        finish();
    }

    @Override
    public void onOpenUrl(Uri url) {
        open(url);
    }

    @Override
    public void onError(String url) {
        if (url != null) {
            open(Uri.parse(url));
        }
    }

    private void open(Uri url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, url));
        } catch (ActivityNotFoundException e) {
            AdLogger.log("No app opens " + url, e);
        }
    }
}
