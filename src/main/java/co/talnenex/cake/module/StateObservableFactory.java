package co.talnenex.cake.module;

import com.jakewharton.rxrelay2.PublishRelay;

import co.talnenex.cake.tooltip.OfferTooltipText;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StateObservableFactory implements Factory<PublishRelay<OfferTooltipText>> {

    private final AppModule2 module;

    public StateObservableFactory(AppModule2 module) {
        this.module = module;
    }

    public static StateObservableFactory create(AppModule2 module) {
        return new StateObservableFactory(module);
    }

    /**
     * Provides a c of OfferTooltipText from AppModule2. A null return throws a
     * NullPointerException, and each get() asks the module again.
     */
    public static PublishRelay<OfferTooltipText> provideStateObservable(AppModule2 instance) {
        return Preconditions.checkNotNull(instance.provideOfferRelay(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PublishRelay<OfferTooltipText> get() {
        return provideStateObservable(module);
    }
}
