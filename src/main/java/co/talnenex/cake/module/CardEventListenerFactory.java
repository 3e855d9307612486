package co.talnenex.cake.module;

import co.talnenex.cake.analytics.AnalyticsManager;
import co.talnenex.cake.analytics.events.CardEventBridge;
import co.talnenex.cake.cardstack.listener.CardEventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardEventListenerFactory implements Factory<CardEventListener> {

    private final CardModule module;
    /**
     * stackProvider supplies the AnalyticsManager that becomes the analyticsTracker argument in
     * get().
     */
    private final Provider<AnalyticsManager> stackProvider;
    private final Provider<CardEventBridge> bridgeProvider;

    public CardEventListenerFactory(CardModule module, Provider<AnalyticsManager> stackProvider, Provider<CardEventBridge> bridgeProvider) {
        this.module = module;
        this.stackProvider = stackProvider;
        this.bridgeProvider = bridgeProvider;
    }

    public static CardEventListenerFactory create(CardModule module, Provider<AnalyticsManager> stackProvider, Provider<CardEventBridge> bridgeProvider) {
        return new CardEventListenerFactory(module, stackProvider, bridgeProvider);
    }

    /**
     * A null from the module raises a NullPointerException with the message below, so callers
     * never receive a null listener.
     */
    public static CardEventListener provideCardEventListener(CardModule instance, AnalyticsManager analyticsTracker, CardEventBridge cardEventBridge) {
        return Preconditions.checkNotNull(instance.provideCardEventListener(analyticsTracker, cardEventBridge),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CardEventListener get() {
        // The AnalyticsManager comes first and the CardEventBridge second, matching the module's
        // signature.
        return provideCardEventListener(module, stackProvider.get(), bridgeProvider.get());
    }
}
