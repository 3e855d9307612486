package com.talvato.android.quinoa.lib.users;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talvato.android.quinoa.lib.QuinoaContext;
import com.talvato.android.quinoa.lib.users.external.InvalidThirdPartyUserIdException;

/**
 * The user's ids: the SDK's own user id (made at start, see DeviceServices.getSenseId), the host
 * app's third-party user id and the advertising id.
 */
public class UserDataManager {
    static final String USER_STORE = "SenseUser";
    static final String USER_ID_KEY = "senseUserId";
    static final String THIRD_PARTY_USER_ID_KEY = "third_party_user_id";
    static final String ADVERTISING_ID_KEY = "advertising_id";
    static final int MAX_THIRD_PARTY_USER_ID_LENGTH = 256;

    private final SharedPreferences preferences;

    public UserDataManager(QuinoaContext quinoaContext) {
        this.preferences = quinoaContext.getSharedPreferences(USER_STORE);
    }

    /** @return the SDK's user id, or null before the SDK has been started */
    public String getUserId() {
        return preferences.getString(USER_ID_KEY, null);
    }

    /** @return the host app's id for the user, or "" when none was passed */
    public String getThirdPartyUserId() {
        return preferences.getString(THIRD_PARTY_USER_ID_KEY, "");
    }

    public void setThirdPartyUserId(String thirdPartyUserId) throws InvalidThirdPartyUserIdException {
        if (thirdPartyUserId == null || TextUtils.isEmpty(thirdPartyUserId.trim())) {
            throw new InvalidThirdPartyUserIdException("Third party user id must not be empty");
        }
        if (thirdPartyUserId.length() > MAX_THIRD_PARTY_USER_ID_LENGTH) {
            throw new InvalidThirdPartyUserIdException("Third party user id must not be longer than "
                    + MAX_THIRD_PARTY_USER_ID_LENGTH + " characters");
        }
        preferences.edit().putString(THIRD_PARTY_USER_ID_KEY, thirdPartyUserId).apply();
    }

    public String getAdvertisingId() {
        return preferences.getString(ADVERTISING_ID_KEY, null);
    }

    public void setAdvertisingId(String advertisingId) {
        preferences.edit().putString(ADVERTISING_ID_KEY, advertisingId).apply();
    }
}
