package com.talvato.android.quinoa.lib.testing.constraints;

import android.text.TextUtils;

import com.talvato.android.quinoa.lib.users.UserDataManager;

public class HasUserId implements TestingConstraint {

    private final UserDataManager userDataManager;

    public HasUserId(UserDataManager userDataManager) {
        this.userDataManager = userDataManager;
    }

    @Override
    public void checkValid() {
        if (TextUtils.isEmpty(userDataManager.getUserId())) {
            throw new IllegalStateException("No user id has been assigned. Ensure you called Sense360.start() first.");
        }
    }
}
