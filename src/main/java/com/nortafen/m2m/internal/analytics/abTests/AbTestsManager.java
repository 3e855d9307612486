/*
 * Decides from one persisted random user id whether this user is in each test's audience and which
 * variant they get, and reports variant-tagged analytics events. Tests register their events
 * through addTestToEvent and their configs through applyConfig. trackEvent then reports every test
 * attached to the event that is both enabled and in audience.
 */
package com.nortafen.m2m.internal.analytics.abTests;

import androidx.annotation.NonNull;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestBase;
import com.nortafen.m2m.internal.data.LocalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class AbTestsManager {

    private LocalData localData;
    /**
     * -1 means not yet loaded; getUserId fills it from LocalData or generates and stores a new id.
     */
    private int userId = -1;
    private HashMap<String, AbTestConfig> configs = new HashMap<>();
    private HashMap<String, ArrayList<String>> eventTests = new HashMap<>();

    public AbTestsManager(LocalData localData) {
        this.localData = localData;
    }

    private int getUserId() {
        if (userId == -1) {
            userId = localData.getInt("AB_TEST_MANAGER", "ab_test_user_id", -1);
        }
        if (userId == -1) {
            Random random = new Random();
            // nextInt(Integer.MAX_VALUE) gives 0 to MAX_VALUE - 1 and never -1, so a stored id is
            // not regenerated on later reads.
            userId = random.nextInt(Integer.MAX_VALUE);
            localData.putInt("AB_TEST_MANAGER", "ab_test_user_id", userId);
        }
        return userId;
    }

    private boolean isInAudience(@NonNull Float audience) {
        // Example: audience 0.25 gives a threshold near 536,870,912, so roughly the lowest quarter
        // of ids is included; 1.0 includes every id.
        return ((float)getUserId()) <= (audience * (float)Integer.MAX_VALUE);
    }

    public synchronized void addTestToEvent(String testName, String eventName) {
        ArrayList<String> tests = eventTests.get(eventName);
        if (tests == null) {
            tests = new ArrayList<>();
            eventTests.put(eventName, tests);
        }
        if (!tests.contains(testName)) {
            tests.add(testName);
        }
    }

    public synchronized void applyConfig(AbTestConfig config) {
        config.setInAudience(isInAudience(config.getAudience()));
        configs.put(config.getName(), config);
    }

    public void trackVariant(Analytics analytics, String eventName, String testName) {
        // Example: event daily_sync, test promo and an even user id give daily_sync_promo_a.
        String event = eventName + "_" + testName + "_" + getVariant().getVariantString();
        analytics.reportEvent(event);
    }

    public AbTestBase.TestVariant getVariant() {
        // The variant comes from the id's parity, so a user gets the same variant in every test.
        if ((getUserId() & 1) == 0)
            return AbTestBase.TestVariant.VARIANT_A;
        else
            return AbTestBase.TestVariant.VARIANT_B;
    }

    public void trackEvent(Analytics analytics, String eventName) {
        ArrayList<String> tests = eventTests.get(eventName);
        if (tests == null) {
            return;
        }
        for (String testName : tests) {
            if (isTestEnabled(testName)) {
                trackVariant(analytics, eventName, testName);
            }
        }
    }

    public boolean isTestEnabled(String testName) {
        AbTestConfig config = configs.get(testName);
        if (config == null) {
            return false;
        }
        return config.isInAudience() && config.isEnabled();
    }
}
