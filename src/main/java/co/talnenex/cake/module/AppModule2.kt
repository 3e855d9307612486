/*
 * Supplies app-wide objects built from the Application and AppDatabase given to the module's
 * constructor. These are service managers, the Ayet SDK client, a lenient Gson,
 * PackageManager-based helpers and two shared event relays.
 */
package co.talnenex.cake.module

import com.jakewharton.rxrelay2.PublishRelay
import android.app.Application
import android.content.pm.PackageManager
import co.talnenex.cake.autostart.service.AutoStartService
import co.talnenex.cake.camera.CameraIntentFactory
import co.talnenex.cake.database.AppDatabase
import co.talnenex.cake.ads.MoPubInitializer
import co.talnenex.cake.clock.DefaultMoPubInitializer
import co.talnenex.cake.offerwall.provider.AyetSdkClient
import co.talnenex.cake.offerwall.provider.AyetSdkWrapper
import co.talnenex.cake.pointsbar.model.PointsUpdate
import co.talnenex.cake.servicies.LockPhoneService
import co.talnenex.cake.servicies.ServiceManager
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate as OfferTooltipText
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule2(private val application: Application, private val appDatabase: AppDatabase) {

    /**
     * Unscoped, so each injection gets a new ServiceManager; the Application argument is the one
     * returned by provideApplication.
     */
    @Provides
    fun provideAutoStartService(app: Application): ServiceManager<AutoStartService> {
        return ServiceManager(app, AutoStartService::class.java)
    }

    @Provides
    @Singleton
    fun provideStorage(): AyetSdkWrapper {
        return AyetSdkClient(application)
    }

    @Provides
    fun provideLockPhoneService(app: Application): ServiceManager<LockPhoneService> {
        return ServiceManager(app, LockPhoneService::class.java)
    }

    @Provides
    @Singleton
    fun provideAppDatabase(): AppDatabase {
        return appDatabase
    }

    @Provides
    @Singleton
    fun provideApplication(): Application {
        return this.application
    }

    /**
     * Each of these two singletons is keyed by its element type. Every injection of
     * PublishRelay<OfferTooltipText> receives the same instance, which is separate from the PublishRelay<PointsUpdate>
     * one.
     */
    @Provides
    @Singleton
    fun provideOfferRelay(): PublishRelay<OfferTooltipText> {
        return PublishRelay.create()
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // setLenient makes the shared Gson accept JSON that strict parsing rejects, such as
        // unquoted names or single-quoted strings.
        return GsonBuilder().setLenient().create()
    }

    @Provides
    @Singleton
    fun provideClock(): MoPubInitializer {
        return DefaultMoPubInitializer()
    }

    @Provides
    @Singleton
    fun providePackageManager(app: Application): PackageManager {
        return app.packageManager
    }

    @Provides
    @Singleton
    fun providePackageInfoProvider(): CameraIntentFactory {
        // Reads packageManager from the constructor's application directly, not through the
        // PackageManager binding above.
        return CameraIntentFactory(application.packageManager)
    }

    @Provides
    @Singleton
    fun providePointsUpdateRelay(): PublishRelay<PointsUpdate> {
        return PublishRelay.create()
    }
}
