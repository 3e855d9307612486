/*
 * Dagger factory for LogoutInteractor. It keeps four providers, and on each get() it resolves all
 * of them and passes the application, session manager, lock-phone service controller and database
 * to the LogoutInteractor constructor, in that order.
 */
package co.talnenex.cake.profile.interactor;

import android.app.Application;

import co.talnenex.cake.database.AppDatabase;
import co.talnenex.cake.servicies.LockPhoneServiceController;
import co.talnenex.cake.session.UserSessionManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileRepositoryFactory implements Factory<LogoutInteractor> {
    private final Provider<Application> application;
    private final Provider<UserSessionManager> sessionManager;
    /**
     * Named profileService but typed as the LockPhoneServiceController provider; it supplies the
     * third constructor argument.
     */
    private final Provider<LockPhoneServiceController> profileService;
    private final Provider<AppDatabase> database;

    public ProfileRepositoryFactory(Provider<Application> application, Provider<UserSessionManager> sessionManager,
            Provider<LockPhoneServiceController> profileService, Provider<AppDatabase> database) {
        this.application = application;
        this.sessionManager = sessionManager;
        this.profileService = profileService;
        this.database = database;
    }

    @Override
    public LogoutInteractor get() {
        // The providers are resolved left to right, and if any of them throws, no LogoutInteractor
        // is built.
        return new LogoutInteractor(this.application.get(), this.sessionManager.get(), this.profileService.get(), this.database.get());
    }

    /**
     * Only wraps the providers and resolves none of them here, so construction cost and any
     * failure wait until get().
     */
    public static ProfileRepositoryFactory create(Provider<Application> applicationProvider,
            Provider<UserSessionManager> sessionManagerProvider,
            Provider<LockPhoneServiceController> profileServiceProvider, Provider<AppDatabase> databaseProvider) {
        return new ProfileRepositoryFactory(applicationProvider, sessionManagerProvider, profileServiceProvider,
                databaseProvider);
    }
}
