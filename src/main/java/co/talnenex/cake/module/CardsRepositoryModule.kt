/*
 * Builds three named singleton CardsRepository instances, one per card-stack screen, each over its
 * own SharedPreferences file. It also provides the unnamed default preferences file.
 */
package co.talnenex.cake.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import co.talnenex.cake.cardstack.repository.CardsRepository
import co.talnenex.cake.common.AppConfig
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class CardsRepositoryModule {

    /**
     * Names the file after the package. For package name p, "watch_section" gives p_watch_section,
     * and an empty prefName gives plain p, which is the default file provided below. Every file is
     * opened in MODE_PRIVATE.
     */
    private fun createPreferences(application: Application, prefName: String): SharedPreferences {
        val applicationName = application.packageName
        val fullPreferenceName: String
        if (prefName.isEmpty()) {
            fullPreferenceName = applicationName
        } else {
            fullPreferenceName = "${applicationName}_$prefName"
        }

        return application.getSharedPreferences(fullPreferenceName, Context.MODE_PRIVATE)
    }

    @Provides
    @Named("watch_section")
    @Singleton
    fun provideWatchSectionCardsRepository(app: Application, gson: Gson, getConfig: AppConfig): CardsRepository {
        return CardsRepository(createPreferences(app, "watch_section"), gson, getConfig.getCurrentConfig().cardStackConfigs.watchSection.enableCaching)
    }

    @Provides
    @Named("charging_screen")
    @Singleton
    fun provideChargingScreenCardsRepository(app: Application, gson: Gson, getConfig: AppConfig): CardsRepository {
        return CardsRepository(createPreferences(app, "charging_screen"), gson,
                getConfig.getCurrentConfig().cardStackConfigs.chargingScreen.enableCaching)
    }

    @Provides
    @Named("lock_screen")
    @Singleton
    fun provideLockScreenCardsRepository(app: Application, gson: Gson, getConfig: AppConfig): CardsRepository {
        return CardsRepository(createPreferences(app, "lock_screen"), gson,
                getConfig.getCurrentConfig().cardStackConfigs.lockScreen.enableCaching)
    }

    @Provides
    @Singleton
    fun provideSharedPreferences(app: Application): SharedPreferences {
        return createPreferences(app, "")
    }
}
