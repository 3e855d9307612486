package app.network;

import android.content.Context;

/**
 * The ad SDK's start as the app calls it: initializes in the background for the given site.
 */
public final class e {
    private e() {
    }

    public static void a(Context context, String siteId) {
        BackgroundStarter.startInBackground(context, siteId);
    }
}
