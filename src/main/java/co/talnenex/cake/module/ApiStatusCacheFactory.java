/*
 * Supplies the PublishRelay<ApiStatus> that ApiModule.provideApiStatus returns, as a Dagger
 * Factory: get() forwards the held module to the static provideApiStatusCache, which rejects a
 * null result.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.api.ApiStatus;

import com.jakewharton.rxrelay2.PublishRelay;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiStatusCacheFactory implements Factory<PublishRelay<ApiStatus>> {
    private final ApiModule component;

    public ApiStatusCacheFactory(ApiModule module) {
        this.component = module;
    }

    public static ApiStatusCacheFactory create(ApiModule module) {
        return new ApiStatusCacheFactory(module);
    }

    public static PublishRelay<ApiStatus> provideApiStatusCache(ApiModule module) {
        // If the module returns null, checkNotNull throws a NullPointerException carrying this
        // message, so consumers never receive a null relay.
        return Preconditions.checkNotNull(module.provideApiStatus(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PublishRelay<ApiStatus> get() {
        return provideApiStatusCache(this.component);
    }
}
