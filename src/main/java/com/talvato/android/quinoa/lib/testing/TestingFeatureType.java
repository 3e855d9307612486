package com.talvato.android.quinoa.lib.testing;

/**
 * The on-device verification features; the id travels in work data and config requests.
 */
public enum TestingFeatureType {
    SURVEY(1),
    DATA_COLLECTION(2),
    PERSONALIZED_PLACES(3);

    private final int id;

    TestingFeatureType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** @return the feature with this id, or null (0 means none) */
    public static TestingFeatureType fromId(int id) {
        for (TestingFeatureType type : values()) {
            if (type.id == id) {
                return type;
            }
        }
        return null;
    }
}
