package app.network;

import android.content.Context;

import app.ads.sdk.SdkCore;

public class BackgroundStarter {
    // Runs initialization on a new thread unless the SDK is already initialized
    public static void startInBackground(final Context context, final String id) {
        if (!SdkCore.isInitialized())
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // This runs off the caller's thread, so startInBackground returns before
                    // initialization finishes.
                    SdkCore.initialize(context, id, null);
                }
            }).start();
    }
}
