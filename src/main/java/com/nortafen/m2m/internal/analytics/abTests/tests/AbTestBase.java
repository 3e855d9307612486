/*
 * Base for concrete tests. The constructor hands the config to AbTestsManager.applyConfig, stores
 * it, and then calls onSetup, where subclasses attach event names with addEvent. The config must
 * be stored before onSetup because addEvent reads the test's name from it. Variant and enabled
 * state are delegated to the manager, so they follow the shared user id and the manager's copy of
 * the config.
 */
package com.nortafen.m2m.internal.analytics.abTests.tests;

import androidx.annotation.NonNull;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;

public abstract class AbTestBase {

    private AbTestsManager manager;
    private Analytics analytics;
    private AbTestConfig config;

    public AbTestBase(AbTestsManager manager, @NonNull AbTestConfig abTestConfig, Analytics analytics) {
        this.manager = manager;
        this.analytics = analytics;
        setConfig(abTestConfig);
    }

    private void setConfig(AbTestConfig abTestConfig) {
        this.manager.applyConfig(abTestConfig);
        this.config = abTestConfig;
        onSetup();
    }

    void addEvent(String eventName) {
        this.manager.addTestToEvent(getName(), eventName);
    }

    String getName() {
        return this.config.getName();
    }

    abstract void onSetup();

    public TestVariant getVariant() {
        return manager.getVariant();
    }

    public boolean isEnabled() {
        return manager.isTestEnabled(config.getName());
    }

    public enum TestVariant {
        /**
         * The string is the suffix AbTestsManager appends to reported event names.
         */
        VARIANT_A("a"),
        VARIANT_B("b");

        private String variantString;

        TestVariant(String variant) {
            this.variantString = variant;
        }

        public String getVariantString() {
            return variantString;
        }
    }

}
