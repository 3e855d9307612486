/*
 * Declares the Dagger component whose graph comes from AppModule, AnalyticsModule and
 * ABTestsModule. Each void method fills the injectable members of an object the caller has already
 * built, such as services, receivers, web views and action handlers. DaggerAppComponent implements
 * it, and ComponentManager keeps the single instance it obtains through the builder.
 */
package com.nortafen.m2m.internal.di.components;

import com.nortafen.m2m.internal.actions.ConfigActionHandler;
import com.nortafen.m2m.internal.actions.DecisionActionHandler;
import com.nortafen.m2m.internal.actions.DisplayInterstitialActionHandler;
import com.nortafen.m2m.internal.actions.LocalPushActionHandler;
import com.nortafen.m2m.internal.actions.PublisherPushActionHandler;
import com.nortafen.m2m.internal.actions.QueueInterstitialActionHandler;
import com.nortafen.m2m.internal.di.M2MBeaconMonitorDependencies;
import com.nortafen.m2m.internal.di.M2MServiceUtilDependencies;
import com.nortafen.m2m.internal.di.modules.ABTestsModule;
import com.nortafen.m2m.internal.di.modules.AnalyticsModule;
import com.nortafen.m2m.internal.di.modules.AppModule;
import com.nortafen.m2m.internal.geofence.FusedApiLocationUpdateRegHandler;
import com.nortafen.m2m.internal.geofence.GeofencingBroadcastReceiver;
import com.nortafen.m2m.internal.geofence.LocationManager;
import com.nortafen.m2m.internal.geofence.LocationUpdatedHandler;
import com.nortafen.m2m.internal.services.NotificationActionService;
import com.nortafen.m2m.internal.webview.M2MWebView;
import com.nortafen.m2m.internal.webview.M2MWebViewClient;

import dagger.Component;

import javax.inject.Singleton;

/**
 * DaggerAppComponent wraps every binding in DoubleCheck, so all objects injected through one
 * component instance share one object per binding. Building a second component gives a separate
 * set.
 */
@Singleton
@Component(modules = {AppModule.class, AnalyticsModule.class, ABTestsModule.class})
public interface AppComponent {
    // The method names are free-form; the parameter type alone decides which members get injected.
    // A new injectable class therefore needs its own method here and a matching apply method in
    // DaggerAppComponent.
    void injectNotificationActionService(NotificationActionService obj);
    void injectM2MWebView(M2MWebView obj);
    void injectConfigActionHandler(ConfigActionHandler obj);
    void injectQueueInterstitialActionHandler(QueueInterstitialActionHandler obj);
    void injectLocalPushActionHandler(LocalPushActionHandler obj);
    void injectDecisionActionHandler(DecisionActionHandler obj);
    void injectDisplayInterstitialActionHandler(DisplayInterstitialActionHandler obj);
    void injectM2MServiceUtilDependencies(M2MServiceUtilDependencies obj);
    void injectM2MBeaconMonitorDependencies(M2MBeaconMonitorDependencies obj);
    void injectM2MWebViewClient(M2MWebViewClient obj);
    void injectLocationUpdatedHandler(LocationUpdatedHandler obj);
    void injectLocationManager(LocationManager obj);
    void injectPublisherPushActionHandler(PublisherPushActionHandler obj);
    void injectLocationBroadcastReceiver(FusedApiLocationUpdateRegHandler.LocationBroadcastReceiver obj);
    void injectGeofencingBroadcastReceiver(GeofencingBroadcastReceiver obj);
}
