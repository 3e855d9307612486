/*
 * Hands out the PublishRelay of ApiEvent that ApiModule.provideApiObservable returns. The module
 * method takes no arguments, so this factory holds only the module, and whether callers share one
 * relay depends on what the module returns each time.
 */
package co.talnenex.cake.module;

import com.jakewharton.rxrelay2.PublishRelay;

import co.talnenex.cake.api.ApiEvent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiObservableFactory implements Factory<PublishRelay<ApiEvent>> {

    private final ApiModule module;

    public ApiObservableFactory(ApiModule module) {
        this.module = module;
    }

    public static ApiObservableFactory create(ApiModule module) {
        return new ApiObservableFactory(module);
    }

    public static PublishRelay<ApiEvent> provideApiObservable(ApiModule instance) {
        // A null relay throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideApiObservable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PublishRelay<ApiEvent> get() {
        return provideApiObservable(module);
    }
}
