// Stand-in for the adjoe Playtime SDK (not served here): the calls the app makes. There is no adjoe
// service, so initialisation reports an error and the offer wall cannot be opened.
package io.adjoe.sdk;

import android.content.Context;
import android.content.Intent;

public final class Adjoe {
    private Adjoe() {
    }

    public static void init(Context context, String apiKey, Options options, AdjoeInitialisationListener listener) {
        listener.onInitialisationError(new AdjoeException("the adjoe service is not available"));
    }

    public static Intent getOfferwallIntent(Context context) throws AdjoeException {
        throw new AdjoeNotInitializedException("adjoe is not initialised");
    }

    public static final class Options {
        private String userId;

        public Options setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
