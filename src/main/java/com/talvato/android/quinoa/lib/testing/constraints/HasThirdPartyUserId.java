/*
 * Testing constraint that passes only when the user data manager reports a non-empty third-party
 * user id.
 */
package com.talvato.android.quinoa.lib.testing.constraints;

import com.talvato.android.quinoa.lib.users.UserDataManager;

public class HasThirdPartyUserId implements TestingConstraint {

    private UserDataManager userDataManager;

    public HasThirdPartyUserId(UserDataManager userDataManager) {
        this.userDataManager = userDataManager;
    }

    @Override
    public void checkValid() {
        // An empty string fails the check; a null return would throw NullPointerException here
        // instead.
        if (userDataManager.getThirdPartyUserId().isEmpty()) {
            throw new IllegalStateException("No third party user id available");
        }
    }
}
