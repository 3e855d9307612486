package com.seldara.android.internal.offerwall;

import com.seldara.android.internal.AdLogger;
import com.seldara.android.internal.IoUtils;
import com.seldara.android.internal.data.OfferCompletion;
import com.seldara.android.internal.network.ApiClient;
import com.seldara.android.internal.network.ApiResponse;

import retrofit2.Response;

/**
 * Between the wall page and the rewards: rewards the page reports are handed on; when the user
 * left the wall for an offer (dismiss), the server is asked on return or close what that session
 * earned. Rewards are handed on only while enabled, on the main thread.
 */
final class OfferWallBridge {
    interface RewardCallback {
        void onReward(int amount);
    }

    private final ApiClient api;
    private final String sessionId;
    private final RewardCallback callback;
    private volatile boolean enabled = true;
    private boolean awaitingCompletion;

    OfferWallBridge(ApiClient api, String sessionId, RewardCallback callback) {
        this.api = api;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** The wall is shown again. */
    void prepare() {
        checkCompletion();
    }

    /** The wall is closed. */
    void release() {
        checkCompletion();
    }

    /** The user leaves the wall for an offer. */
    void dismiss() {
        awaitingCompletion = true;
    }

    void handleCompletion(OfferCompletion.OfferCompletionResult result) {
        reward(result.amount);
    }

    private void checkCompletion() {
        if (!awaitingCompletion) {
            return;
        }
        awaitingCompletion = false;
        AdLogger.executor.submit(() -> {
            try {
                Response<ApiResponse<OfferCompletion.OfferCompletionResult>> response =
                        api.getApiService().checkOfferCompletion(sessionId).execute();
                if (response.isSuccessful() && response.body() != null && response.body().data != null) {
                    int amount = response.body().data.amount;
                    IoUtils.runOnMainThread(() -> reward(amount));
                }
            } catch (Exception e) {
                AdLogger.log("Could not check offer completion", e);
            }
        });
    }

    private void reward(int amount) {
        if (enabled && amount > 0) {
            callback.onReward(amount);
        }
    }
}
