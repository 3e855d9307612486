/*
 * Immutable value describing one config download: the user id, a testing feature id, and whether
 * device info should be logged and SDK state checked. equals and hashCode use all three fields, so
 * requests built from the same values compare equal and hash alike.
 */
package com.talvato.android.quinoa.lib.configuration;

public class ConfigDownloadRequest {

    private final String userId;
    private final int testingFeatureId;
    private final boolean logDeviceInfoAndCheckSdkState;

    public ConfigDownloadRequest(String userId,
                                 int testingFeatureId,
                                 boolean logDeviceInfoAndCheckSdkState) {
        this.userId = userId;
        this.testingFeatureId = testingFeatureId;
        this.logDeviceInfoAndCheckSdkState = logDeviceInfoAndCheckSdkState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigDownloadRequest that = (ConfigDownloadRequest) o;

        if (testingFeatureId != that.testingFeatureId) return false;
        if (logDeviceInfoAndCheckSdkState != that.logDeviceInfoAndCheckSdkState) return false;
        // A null userId is equal only to another null userId.
        return userId != null ? userId.equals(that.userId) : that.userId == null;
    }

    public int getTestingFeatureId() {
        return testingFeatureId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Zero means no testing feature. ConfigDownloadTask passes 0 when it has no
     * TestingFeatureType, so any non-zero id counts as a testing feature.
     */
    public boolean hasTestingFeature() {
        return testingFeatureId != 0;
    }

    @Override
    public int hashCode() {
        // A null userId contributes 0. Each further field is folded in with the multiplier 31,
        // covering the same three fields that equals compares.
        int result = userId != null ? userId.hashCode() : 0;
        result = 31 * result + testingFeatureId;
        result = 31 * result + new Boolean(logDeviceInfoAndCheckSdkState).hashCode();
        return result;
    }

    public boolean isLogDeviceInfoAndCheckSdkState() {
        return logDeviceInfoAndCheckSdkState;
    }

    @Override
    public String toString() {
        return "ConfigDownloadRequest{"
                + "userId='" + userId + '\''
                + ", testingFeatureId=" + testingFeatureId
                + ", logDeviceInfoAndCheckSdkState}";
    }
}
