// Stand-in for the ayeT-Studios publisher SDK (not served here): the calls the app makes. There is
// no ayeT service, so initialisation fails and the offer wall has nothing to show.
package com.ayetstudios.publishersdk;

import android.app.Application;
import android.util.Log;

import com.ayetstudios.publishersdk.interfaces.UserBalanceCallback;

public final class AyetSdk {
    private AyetSdk() {
    }

    public static void init(Application application, String externalIdentifier, UserBalanceCallback callback) {
        callback.initializationFailed();
    }

    public static void showOfferwall(Application application) {
        Log.w("AyetSdk", "offer wall not available");
    }
}
