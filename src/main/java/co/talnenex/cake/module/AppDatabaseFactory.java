/*
 * Wraps AppModule2.provideAppDatabase as a Factory with no other dependencies. Each get() calls
 * the module again, so whether one AppDatabase is reused is decided by what the module returns.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.database.AppDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppDatabaseFactory implements Factory<AppDatabase> {

    private final AppModule2 module;

    public AppDatabaseFactory(AppModule2 module) {
        this.module = module;
    }

    public static AppDatabaseFactory create(AppModule2 module) {
        return new AppDatabaseFactory(module);
    }

    public static AppDatabase provideAppDatabase(AppModule2 instance) {
        // A null database throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideAppDatabase(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public AppDatabase get() {
        return provideAppDatabase(module);
    }
}
