package co.talnenex.cake.module;

import a1.j.b.c;

import co.talnenex.cake.tooltip.OfferTooltipText;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StateObservableFactory implements Factory<c<OfferTooltipText>> {

    private final AppModule module;

    public StateObservableFactory(AppModule module) {
        this.module = module;
    }

    public static StateObservableFactory create(AppModule module) {
        return new StateObservableFactory(module);
    }

    /**
     * Provides a c of OfferTooltipText from AppModule. A null return throws a
     * NullPointerException, and each get() asks the module again.
     */
    public static c<OfferTooltipText> provideStateObservable(AppModule instance) {
        return Preconditions.checkNotNull(instance.provideStateObservable(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public c<OfferTooltipText> get() {
        return provideStateObservable(module);
    }
}
