/*
 * Fills the injectable fields of a Sense360Activity. injectMembers first sets five fields through
 * BaseActivity_MembersInjector's setters, then four more through the static setters in this class.
 * The Sense360Presenter provider feeds two of those fields: the base presenter and
 * sense360Presenter. The static setters can also be called on their own, and create builds an
 * injector from eight providers.
 */
package co.talnenex.cake.sense360.activity;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.common.BaseActivityPresenter;
import co.talnenex.cake.common.BaseActivity_MembersInjector;
import co.talnenex.cake.sense360.presenter.Sense360Presenter;
import co.talnenex.cake.session.ApiErrorPresenter;
import co.talnenex.cake.session.RequestErrorPresenter;
import co.talnenex.cake.session.UserSessionPresenter;
import co.talnenex.cake.utils.PermissionManager;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Sense360Activity_MembersInjector implements MembersInjector<Sense360Activity> {
    /**
     * Serves two injection points, the base presenter and sense360Presenter, and is resolved once
     * for each of them.
     */
    private final Provider<Sense360Presenter> presenterAndSense360PresenterProvider;
    private final Provider<UserSessionPresenter> sessionPresenterProvider;
    private final Provider<ApiErrorPresenter> apiErrorPresenterProvider;
    private final Provider<RequestErrorPresenter> connectionErrorPresenterProvider;
    private final Provider<BaseActivityPresenter> baseActivityPresenterProvider;
    private final Provider<PermissionManager> permissionsManagerProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    /**
     * Stores the providers without calling them; all resolution happens in injectMembers, once for
     * each activity injected.
     */
    public Sense360Activity_MembersInjector(Provider<Sense360Presenter> presenterAndSense360PresenterProvider,
            Provider<UserSessionPresenter> sessionPresenterProvider,
            Provider<ApiErrorPresenter> apiErrorPresenterProvider,
            Provider<RequestErrorPresenter> connectionErrorPresenterProvider,
            Provider<BaseActivityPresenter> baseActivityPresenterProvider,
            Provider<PermissionManager> permissionsManagerProvider,
            Provider<PreferencesManager> preferencesManagerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.presenterAndSense360PresenterProvider = presenterAndSense360PresenterProvider;
        this.sessionPresenterProvider = sessionPresenterProvider;
        this.apiErrorPresenterProvider = apiErrorPresenterProvider;
        this.connectionErrorPresenterProvider = connectionErrorPresenterProvider;
        this.baseActivityPresenterProvider = baseActivityPresenterProvider;
        this.permissionsManagerProvider = permissionsManagerProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * The base setters run before this class's setters. Each get() runs right before its write, so
     * if a provider is null or its get() throws, the fields written earlier keep their new values
     * and the later ones are left as they were.
     */
    @Override
    public void injectMembers(Sense360Activity instance) {
        // Passed as the base presenter; the same provider is read again for sense360Presenter
        // below.
        BaseActivity_MembersInjector.injectPresenter(instance, this.presenterAndSense360PresenterProvider.get());
        BaseActivity_MembersInjector.injectSessionPresenter(instance, this.sessionPresenterProvider.get());
        BaseActivity_MembersInjector.injectApiErrorPresenter(instance, this.apiErrorPresenterProvider.get());
        BaseActivity_MembersInjector.injectConnectionErrorPresenter(instance, this.connectionErrorPresenterProvider.get());
        BaseActivity_MembersInjector.injectBaseActivityPresenter(instance, this.baseActivityPresenterProvider.get());
        // This is a second get() on the same provider. The two fields hold one object only if that
        // provider returns the same instance each time, for example when it is scoped; otherwise
        // they hold two separate presenters.
        injectSense360Presenter(instance, this.presenterAndSense360PresenterProvider.get());
        injectPermissionsManager(instance, this.permissionsManagerProvider.get());
        injectPreferencesManager(instance, this.preferencesManagerProvider.get());
        injectAnalyticsTracker(instance, this.analyticsTrackerProvider.get());
    }

    /**
     * The presenterProvider parameter becomes presenterAndSense360PresenterProvider, so it drives
     * both presenter fields. The return type is the MembersInjector interface, not the concrete
     * class.
     */
    public static MembersInjector<Sense360Activity> create(Provider<Sense360Presenter> presenterProvider,
            Provider<UserSessionPresenter> sessionPresenterProvider, Provider<ApiErrorPresenter> apiErrorPresenterProvider,
            Provider<RequestErrorPresenter> connectionErrorPresenterProvider,
            Provider<BaseActivityPresenter> baseActivityPresenterProvider,
            Provider<PermissionManager> permissionsManagerProvider,
            Provider<PreferencesManager> preferencesManagerProvider,
            Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new Sense360Activity_MembersInjector(presenterProvider, sessionPresenterProvider, apiErrorPresenterProvider,
                connectionErrorPresenterProvider, baseActivityPresenterProvider, permissionsManagerProvider,
                preferencesManagerProvider, analyticsTrackerProvider);
    }

    /**
     * A plain field write with no null check; calling it after injectMembers replaces the
     * sense360Presenter set there.
     */
    public static void injectSense360Presenter(Sense360Activity instance, Sense360Presenter sense360Presenter) {
        instance.sense360Presenter = sense360Presenter;
    }

    public static void injectPermissionsManager(Sense360Activity instance, PermissionManager permissionsManager) {
        instance.permissionsManager = permissionsManager;
    }

    public static void injectPreferencesManager(Sense360Activity instance, PreferencesManager preferencesManager) {
        instance.preferencesManager = preferencesManager;
    }

    /**
     * Like the other setters, it overwrites the field without checking for null.
     */
    public static void injectAnalyticsTracker(Sense360Activity instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }
}
