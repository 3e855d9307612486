package com.aerserv.sdk.view;

import android.app.Activity;
import android.os.Bundle;

import ad.interstitial.InterstitialPage;
import ad.interstitial.VideoInterstitialPage;
import ad.interstitial.WebInterstitialPage;
import app.ads.mraid.ExpandController;
import app.ads.mraid.PlaybackListener;
import app.ads.util.Util;

import java.util.Properties;

/**
 * Stand-in for the AerServ SDK's interstitial activity (the AerServ SDK is not served). It hosts
 * the bundled pages: the video page for an MRAID playVideo URL ("mraidPlayVideoUrl"), else the web
 * page of the loaded ad named by "adId"; it is itself their controller.
 */
public class ASWebviewInterstitialActivity extends Activity implements ExpandController {
    private InterstitialPage page;
    private PlaybackListener playbackListener;
    private boolean shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        if (extras.containsKey("mraidPlayVideoUrl")) {
            page = new VideoInterstitialPage(this, this, Util.get(extras.getString("adId")), extras);
        } else {
            page = new WebInterstitialPage(this, this, Util.get(extras.getString("adId")), extras);
        }
        page.show();
        page.bindListeners();
        page.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        page.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        page.onResume();
    }

    @Override
    protected void onDestroy() {
        page.onDestroy();
        super.onDestroy();
    }

    public boolean isShown() {
        return shown;
    }

    @Override
    public void setPlaybackListener(PlaybackListener listener) {
        playbackListener = listener;
    }

    @Override
    public void show() {
        shown = true;
    }

    @Override
    public void hide() {
        shown = false;
    }

    @Override
    public void destroy() {
    }

    @Override
    public void configure(Properties properties, String url) {
    }

    @Override
    public void pause() {
        if (playbackListener != null) {
            playbackListener.onPause();
        }
    }

    @Override
    public void resume() {
        if (playbackListener != null) {
            playbackListener.onPlay();
        }
    }
}
