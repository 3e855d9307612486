/*
 * Declares how the A/B-test objects are built for injection. An AbTestsManager is built over
 * LocalData, an AbTestsConfigManager over that manager, and two tests each register a named
 * AbTestConfig and then receive the manager, the config and Analytics. All four bindings are
 * @Singleton, so within one component both tests share the same manager and the same config
 * manager.
 */
package com.nortafen.m2m.internal.di.modules;

import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.abTests.AbTestConfig;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestExample;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;
import com.nortafen.m2m.internal.data.LocalData;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ABTestsModule {

    @Provides @Singleton
    AbTestsManager createAbTestsManager(LocalData localData) {
        return new AbTestsManager(localData);
    }

    @Provides @Singleton
    AbTestsConfigManager createAbTestsConfigManager(AbTestsManager abTestsManager) {
        return new AbTestsConfigManager(abTestsManager);
    }

    @Provides @Singleton
    AbTestExample createAbTestExample(
            AbTestsManager abTestsManager,
            AbTestsConfigManager abTestsConfigManager,
            Analytics analytics
    ) {
        final String testName = "example_ab_test";
        // The test receives the value returned by registerConfig, not the freshly built
        // AbTestConfig itself. The same name string serves as the registration key and is also
        // stored inside the config, so keep the two in step.
        final AbTestConfig config = abTestsConfigManager.registerConfig(testName, new AbTestConfig(testName, 0.5f));
        return new AbTestExample(abTestsManager, config, analytics);
    }

    @Provides @Singleton
    AbTestLocationNotifyNetTask createAbTestLocationNotifyNetTask(
            AbTestsManager abTestsManager,
            AbTestsConfigManager abTestsConfigManager,
            Analytics analytics
    ) {
        final String testName = "loc_notify_test";
        // Same steps as the example test, but with its own name and 0.2f in place of 0.5f,
        // registered through the same shared AbTestsConfigManager.
        final AbTestConfig config = abTestsConfigManager.registerConfig(testName, new AbTestConfig(testName, 0.2f));
        return new AbTestLocationNotifyNetTask(abTestsManager, config, analytics);
    }

}
