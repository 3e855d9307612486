/*
 * Initializes Realm and builds its singleton configuration.
 */
package co.talnenex.cake.module

import android.app.Application
import dagger.Module
import dagger.Provides
import io.realm.Realm
import io.realm.RealmConfiguration
import javax.inject.Singleton

@Module
class RealmModule {

    @Provides
    @Singleton
    fun provideRealmConfiguration(app: Application): RealmConfiguration {
        // Must run before the configuration builder below.
        Realm.init(app)
        // When the schema changes without a migration, the stored Realm file is deleted and its
        // data lost.
        return RealmConfiguration.Builder().deleteRealmIfMigrationNeeded().build()
    }

}
