package com.rallelio.sdk.internal.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rallelio.sdk.autofill.PaymentMethodProvider;
import com.rallelio.sdk.internal.core.Storage;
import com.rallelio.sdk.internal.functional.Pair;
import com.rallelio.sdk.internal.util.ButtonLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user's profile (persisted in {@link Storage}) and the publisher's payment method
 * provider.
 */
public class UserModule {

    private static final String TAG = "UserModule";

    public enum SaveResult { ADDED, MODIFIED, UNMODIFIED }

    private final Storage storage;
    @Nullable
    private PaymentMethodProvider paymentMethodProvider;

    public UserModule(@NonNull final Storage storage) {
        this.storage = storage;
    }

    @NonNull
    public synchronized UserProfile getProfile() {
        final String json = storage.getUserProfile();
        if (json != null) {
            try {
                return new UserProfile(new JSONObject(json));
            } catch (JSONException e) {
                ButtonLog.warn(TAG, "Stored profile unreadable, starting a new one", e);
            }
        }
        return new UserProfile(new JSONObject());
    }

    /**
     * Stores the value under its param.
     *
     * @return ADDED for a param without a value, MODIFIED for a changed value, UNMODIFIED when
     * the value was already stored
     */
    @NonNull
    public synchronized SaveResult saveProfileData(@NonNull final Pair<String, String> data) {
        final UserProfile profile = getProfile();
        final String previous = profile.getParamValue(data.first);
        if (data.second.equals(previous)) {
            return SaveResult.UNMODIFIED;
        }
        try {
            profile.setParamValue(data.first, data.second);
        } catch (JSONException e) {
            ButtonLog.warn(TAG, "Can't save " + data.first, e);
            return SaveResult.UNMODIFIED;
        }
        storage.setUserProfile(profile.toJson());
        return previous == null ? SaveResult.ADDED : SaveResult.MODIFIED;
    }

    @Nullable
    public PaymentMethodProvider getPaymentMethodProvider() {
        return paymentMethodProvider;
    }

    public void setPaymentMethodProvider(@Nullable final PaymentMethodProvider provider) {
        paymentMethodProvider = provider;
    }
}
