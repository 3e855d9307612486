/*
 * Exposes the PublishRelay of OfferTooltipTextUpdate that AppModule2 builds through
 * provideOfferRelay. The factory holds only the module; create and the constructor are
 * interchangeable ways to obtain it, and get() delegates to the static provider method.
 */
package co.talnenex.cake.module;

import com.jakewharton.rxrelay2.PublishRelay;

import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StateObservableFactory implements Factory<PublishRelay<OfferTooltipTextUpdate>> {

    /**
     * The module whose provideOfferRelay supplies the relay.
     */
    private final AppModule2 module;

    public StateObservableFactory(AppModule2 module) {
        this.module = module;
    }

    public static StateObservableFactory create(AppModule2 module) {
        return new StateObservableFactory(module);
    }

    /**
     * Provides a relay of OfferTooltipTextUpdate from AppModule2. A null return throws a
     * NullPointerException, and each get() asks the module again.
     */
    public static PublishRelay<OfferTooltipTextUpdate> provideStateObservable(AppModule2 instance) {
        // The module method called here is provideOfferRelay, whose name differs from this
        // factory's method.
        return Preconditions.checkNotNull(instance.provideOfferRelay(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public PublishRelay<OfferTooltipTextUpdate> get() {
        return provideStateObservable(module);
    }
}
