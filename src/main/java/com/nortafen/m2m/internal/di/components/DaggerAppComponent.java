/*
 * Implements AppComponent by setting up ten providers in initialize and injecting their values
 * into objects the caller made. Each provider wraps a module factory in DoubleCheck, so the first
 * get() builds the object and later calls return that same object for the life of this component.
 * The public inject methods delegate to private apply methods, which call the static setters of
 * the generated MembersInjector classes. Construction goes through Builder, which requires an
 * AppModule and creates default AnalyticsModule and ABTestsModule instances itself.
 */
package com.nortafen.m2m.internal.di.components;

import android.content.Context;

import com.nortafen.m2m.internal.actions.ConfigActionHandler;
import com.nortafen.m2m.internal.actions.ConfigActionHandler_MembersInjector;
import com.nortafen.m2m.internal.actions.DecisionActionHandler;
import com.nortafen.m2m.internal.actions.DecisionActionHandler_MembersInjector;
import com.nortafen.m2m.internal.actions.DisplayInterstitialActionHandler;
import com.nortafen.m2m.internal.actions.DisplayInterstitialActionHandler_MembersInjector;
import com.nortafen.m2m.internal.actions.LocalPushActionHandler;
import com.nortafen.m2m.internal.actions.LocalPushActionHandler_MembersInjector;
import com.nortafen.m2m.internal.actions.PublisherPushActionHandler;
import com.nortafen.m2m.internal.actions.PublisherPushActionHandler_MembersInjector;
import com.nortafen.m2m.internal.actions.QueueInterstitialActionHandler;
import com.nortafen.m2m.internal.actions.QueueInterstitialActionHandler_MembersInjector;
import com.nortafen.m2m.internal.analytics.Analytics;
import com.nortafen.m2m.internal.analytics.AnalyticsManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsConfigManager;
import com.nortafen.m2m.internal.analytics.abTests.AbTestsManager;
import com.nortafen.m2m.internal.analytics.abTests.tests.AbTestLocationNotifyNetTask;
import com.nortafen.m2m.internal.analytics.yandex.YandexMetricaAnalyticsProvider;
import com.nortafen.m2m.internal.data.LocalData;
import com.nortafen.m2m.internal.di.M2MBeaconMonitorDependencies;
import com.nortafen.m2m.internal.di.M2MBeaconMonitorDependencies_MembersInjector;
import com.nortafen.m2m.internal.di.M2MServiceUtilDependencies;
import com.nortafen.m2m.internal.di.M2MServiceUtilDependencies_MembersInjector;
import com.nortafen.m2m.internal.di.modules.ABTestsModule;
import com.nortafen.m2m.internal.di.modules.ABTestsModule_AbTestLocationNotifyNetTaskFactory;
import com.nortafen.m2m.internal.di.modules.ABTestsModule_AbTestsConfigManagerFactory;
import com.nortafen.m2m.internal.di.modules.ABTestsModule_AbTestsManagerFactory;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule_AnalyticsFactory;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule_AnalyticsManagerFactory;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule_YandexMetricaAnalyticsProviderFactory;
import com.nortafen.m2m.internal.di.modules.AppModule;
import com.nortafen.m2m.internal.di.modules.AppModule_AppContextFactory;
import com.nortafen.m2m.internal.di.modules.AppModule_ConnectivityUtilsFactory;
import com.nortafen.m2m.internal.di.modules.AppModule_DebugUtilsFactory;
import com.nortafen.m2m.internal.di.modules.AppModule_LocalDataFactory;
import com.nortafen.m2m.internal.geofence.FusedApiLocationUpdateRegHandler;
import com.nortafen.m2m.internal.geofence.FusedApiLocationUpdateRegHandler_LocationBroadcastReceiver_MembersInjector;
import com.nortafen.m2m.internal.geofence.GeofencingBroadcastReceiver;
import com.nortafen.m2m.internal.geofence.GeofencingBroadcastReceiver_MembersInjector;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.geofence.LocationManager_MembersInjector;
import com.nortafen.m2m.internal.geofence.LocationUpdatedHandler;
import com.nortafen.m2m.internal.geofence.LocationUpdatedHandler_MembersInjector;
import com.nortafen.m2m.internal.services.NotificationActionService;
import com.nortafen.m2m.internal.services.NotificationActionService_MembersInjector;
import com.nortafen.m2m.internal.util.ConnectivityUtils;
import com.nortafen.m2m.internal.util.DebugUtils;
import com.nortafen.m2m.internal.webview.M2MWebView;
import com.nortafen.m2m.internal.webview.M2MWebViewClient;
import com.nortafen.m2m.internal.webview.M2MWebViewClient_MembersInjector;
import com.nortafen.m2m.internal.webview.M2MWebView_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each provider field is assigned once in initialize and never changed afterwards. The
   * DoubleCheck wrapper, not the field, is what makes the value shared.
   */
  private Provider<Context> appContextProvider;

  /**
   * LocalData is a shared input of the Yandex analytics provider, AbTestsManager and
   * AnalyticsManager, so all three receive one LocalData object.
   */
  private Provider<LocalData> localDataProvider;

  private Provider<ConnectivityUtils> connectivityUtilsProvider;

  private Provider<DebugUtils> debugUtilsProvider;

  /**
   * Built from the context, LocalData, ConnectivityUtils and DebugUtils providers, so it must be
   * set up after all four.
   */
  private Provider<YandexMetricaAnalyticsProvider> yandexMetricaAnalyticsProvider;

  private Provider<AbTestsManager> abTestsManagerProvider;

  /**
   * Only applyConfigActionHandler reads this provider directly. Elsewhere Analytics reaches
   * callers through AnalyticsManager and AbTestLocationNotifyNetTask.
   */
  private Provider<Analytics> analyticsProvider;

  /**
   * Every apply method except applyConfigActionHandler reads this provider. The first injection of
   * nearly any object therefore triggers creation of the whole analytics chain.
   */
  private Provider<AnalyticsManager> analyticsManagerProvider;

  private Provider<AbTestsConfigManager> abTestsConfigManagerProvider;

  /**
   * Handed to GeofencingBroadcastReceiver as a provider and never read inside this class.
   */
  private Provider<AbTestLocationNotifyNetTask> abTestLocationNotifyNetTaskProvider;

  /**
   * Private so that only Builder.build can create a component, after it has checked and defaulted
   * the modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * ComponentManager calls this with an AppModule built on the application context.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each line passes previously assigned provider fields to the next
   * factory. Moving a line above one of its inputs would hand a null provider to that factory. No
   * dependency object is created here, since DoubleCheck builds lazily on the first get().
   */
  private void initialize(final Builder builder) {
    // The first four providers depend only on the AppModule passed to the builder, so they can
    // come in any order among themselves.
    this.appContextProvider = DoubleCheck.provider(AppModule_AppContextFactory.create(builder.appModule));
    this.localDataProvider = DoubleCheck.provider(AppModule_LocalDataFactory.create(builder.appModule));
    this.connectivityUtilsProvider = DoubleCheck.provider(AppModule_ConnectivityUtilsFactory.create(builder.appModule));
    this.debugUtilsProvider = DoubleCheck.provider(AppModule_DebugUtilsFactory.create(builder.appModule));
    this.yandexMetricaAnalyticsProvider = DoubleCheck.provider(AnalyticsModule_YandexMetricaAnalyticsProviderFactory.create(builder.analyticsModule, appContextProvider, localDataProvider, connectivityUtilsProvider, debugUtilsProvider));
    // One AbTestsManager is shared by Analytics, AbTestsConfigManager and
    // AbTestLocationNotifyNetTask.
    this.abTestsManagerProvider = DoubleCheck.provider(ABTestsModule_AbTestsManagerFactory.create(builder.abTestsModule, localDataProvider));
    // For example, the first analyticsProvider.get() pulls the Yandex provider and AbTestsManager.
    // The Yandex provider in turn pulls context, LocalData, ConnectivityUtils and DebugUtils, and
    // AbTestsManager pulls LocalData again, which DoubleCheck returns as the same object already
    // built.
    this.analyticsProvider = DoubleCheck.provider(AnalyticsModule_AnalyticsFactory.create(builder.analyticsModule, yandexMetricaAnalyticsProvider, abTestsManagerProvider));
    // Combines the shared Analytics with the same LocalData that the Yandex provider and
    // AbTestsManager use.
    this.analyticsManagerProvider = DoubleCheck.provider(AnalyticsModule_AnalyticsManagerFactory.create(builder.analyticsModule, analyticsProvider, localDataProvider));
    this.abTestsConfigManagerProvider = DoubleCheck.provider(ABTestsModule_AbTestsConfigManagerFactory.create(builder.abTestsModule, abTestsManagerProvider));
    // Comes last because it needs AbTestsManager, AbTestsConfigManager and Analytics, all of which
    // are assigned above.
    this.abTestLocationNotifyNetTaskProvider = DoubleCheck.provider(ABTestsModule_AbTestLocationNotifyNetTaskFactory.create(builder.abTestsModule, abTestsManagerProvider, abTestsConfigManagerProvider, analyticsProvider));
  }

  /**
   * Each public inject method only forwards to its apply method and discards the instance that
   * method returns.
   */
  @Override
  public void injectNotificationActionService(NotificationActionService obj) {
    applyNotificationActionService(obj);
  }

  @Override
  public void injectM2MWebView(M2MWebView obj) {
    applyM2MWebView(obj);
  }

  @Override
  public void injectConfigActionHandler(ConfigActionHandler obj) {
    applyConfigActionHandler(obj);
  }

  @Override
  public void injectQueueInterstitialActionHandler(QueueInterstitialActionHandler obj) {
    applyQueueInterstitialActionHandler(obj);
  }

  @Override
  public void injectLocalPushActionHandler(LocalPushActionHandler obj) {
    applyLocalPushActionHandler(obj);
  }

  @Override
  public void injectDecisionActionHandler(DecisionActionHandler obj) {
    applyDecisionActionHandler(obj);
  }

  @Override
  public void injectDisplayInterstitialActionHandler(DisplayInterstitialActionHandler obj) {
    applyDisplayInterstitialActionHandler(obj);
  }

  @Override
  public void injectM2MServiceUtilDependencies(M2MServiceUtilDependencies obj) {
    applyM2MServiceUtilDependencies(obj);
  }

  @Override
  public void injectM2MBeaconMonitorDependencies(M2MBeaconMonitorDependencies obj) {
    applyM2MBeaconMonitorDependencies(obj);
  }

  @Override
  public void injectM2MWebViewClient(M2MWebViewClient obj) {
    applyM2MWebViewClient(obj);
  }

  @Override
  public void injectLocationUpdatedHandler(LocationUpdatedHandler obj) {
    applyLocationUpdatedHandler(obj);
  }

  @Override
  public void injectLocationManager(LocationManager obj) {
    applyLocationManager(obj);
  }

  @Override
  public void injectPublisherPushActionHandler(PublisherPushActionHandler obj) {
    applyPublisherPushActionHandler(obj);
  }

  @Override
  public void injectLocationBroadcastReceiver(FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver obj) {
    applyLocationBroadcastReceiver(obj);
  }

  @Override
  public void injectGeofencingBroadcastReceiver(GeofencingBroadcastReceiver obj) {
    applyGeofencingBroadcastReceiver(obj);
  }

  /**
   * The only apply method that injects Analytics instead of AnalyticsManager.
   */
  private ConfigActionHandler applyConfigActionHandler(ConfigActionHandler instance) {
    ConfigActionHandler_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  private M2MServiceUtilDependencies applyM2MServiceUtilDependencies(
      M2MServiceUtilDependencies instance) {
    M2MServiceUtilDependencies_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private QueueInterstitialActionHandler applyQueueInterstitialActionHandler(
      QueueInterstitialActionHandler instance) {
    QueueInterstitialActionHandler_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private LocalPushActionHandler applyLocalPushActionHandler(LocalPushActionHandler instance) {
    LocalPushActionHandler_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private DecisionActionHandler applyDecisionActionHandler(DecisionActionHandler instance) {
    DecisionActionHandler_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private DisplayInterstitialActionHandler applyDisplayInterstitialActionHandler(
      DisplayInterstitialActionHandler instance) {
    DisplayInterstitialActionHandler_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  /**
   * Sets the two fields in the same order as the injector's injectMembers. The first call here
   * also builds AbTestsConfigManager, which no other apply method reads.
   */
  private M2MBeaconMonitorDependencies applyM2MBeaconMonitorDependencies(
      M2MBeaconMonitorDependencies instance) {
    M2MBeaconMonitorDependencies_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    M2MBeaconMonitorDependencies_MembersInjector.injectAbTestsConfigManager(instance, abTestsConfigManagerProvider.get());
    return instance;
  }

  private M2MWebViewClient applyM2MWebViewClient(M2MWebViewClient instance) {
    M2MWebViewClient_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private LocationUpdatedHandler applyLocationUpdatedHandler(LocationUpdatedHandler instance) {
    LocationUpdatedHandler_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  /**
   * Uses the injector's setAnalyticsManager rather than an inject method, but passes the same
   * shared AnalyticsManager.
   */
  private LocationManager applyLocationManager(LocationManager instance) {
    LocationManager_MembersInjector.setAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private PublisherPushActionHandler applyPublisherPushActionHandler(
      PublisherPushActionHandler instance) {
    PublisherPushActionHandler_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver applyLocationBroadcastReceiver(
      FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver instance) {
    FusedApiLocationUpdateRegHandler_LocationBroadcastReceiver_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  /**
   * The AnalyticsManager is resolved now, but the receiver gets the provider itself rather than a
   * value. AbTestLocationNotifyNetTask is built only when the receiver first calls get(), and
   * later calls return that same task.
   */
  private GeofencingBroadcastReceiver applyGeofencingBroadcastReceiver(
      GeofencingBroadcastReceiver instance) {
    GeofencingBroadcastReceiver_MembersInjector.setAnalyticsManager(instance, analyticsManagerProvider.get());
    GeofencingBroadcastReceiver_MembersInjector.setAbTestProvider(instance, abTestLocationNotifyNetTaskProvider);
    return instance;
  }

  private M2MWebView applyM2MWebView(M2MWebView instance) {
    M2MWebView_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  private NotificationActionService applyNotificationActionService(
      NotificationActionService instance) {
    NotificationActionService_MembersInjector.setAnalyticsManager(instance, analyticsManagerProvider.get());
    return instance;
  }

  /**
   * Only AppModule has a setter, so the analytics and A/B test modules are always the defaults
   * that build creates.
   */
  public static final class Builder {
    private AnalyticsModule analyticsModule;

    private AppModule appModule;

    private ABTestsModule abTestsModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming AppModule if setAppModule was never called. Each
     * successful call creates a new component with its own providers, so two builds yield two
     * separate sets of shared objects; ComponentManager caches one to avoid that.
     */
    public AppComponent build() {
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (abTestsModule == null) {
        this.abTestsModule = new ABTestsModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null at once through Preconditions.checkNotNull, which throws NullPointerException.
     * The check in build therefore only catches a missing call.
     */
    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
