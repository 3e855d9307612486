/*
 * Creates the CardEventListener from an AnalyticsTracker and a CardEventBridge via
 * CardModule.provideCardEventListener. The tracker comes from the provider named stackProvider and
 * the bridge from bridgeProvider, whose type is the one CardBridgeFactory produces. get() resolves
 * both and routes them through the static method, so the null guard applies on either path.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.analytics.events.CardEventBridge;
import co.talnenex.cake.cardstack.listener.CardEventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardEventListenerFactory implements Factory<CardEventListener> {

    private final CardModule module;
    /**
     * stackProvider supplies the AnalyticsTracker that becomes the analyticsTracker argument in
     * get().
     */
    private final Provider<AnalyticsTracker> stackProvider;
    /**
     * Supplies the CardEventBridge, which is requested again on each get().
     */
    private final Provider<CardEventBridge> bridgeProvider;

    public CardEventListenerFactory(CardModule module, Provider<AnalyticsTracker> stackProvider, Provider<CardEventBridge> bridgeProvider) {
        this.module = module;
        this.stackProvider = stackProvider;
        this.bridgeProvider = bridgeProvider;
    }

    public static CardEventListenerFactory create(CardModule module, Provider<AnalyticsTracker> stackProvider, Provider<CardEventBridge> bridgeProvider) {
        // Static entry point that does the same as the constructor.
        return new CardEventListenerFactory(module, stackProvider, bridgeProvider);
    }

    public static CardEventListener provideCardEventListener(CardModule instance, AnalyticsTracker analyticsTracker, CardEventBridge cardEventBridge) {
        // A null listener from the module throws a NullPointerException with the message below.
        return Preconditions.checkNotNull(instance.provideCardEventListener(analyticsTracker, cardEventBridge),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CardEventListener get() {
        // The AnalyticsTracker comes first and the CardEventBridge second, matching the module's
        // signature.
        return provideCardEventListener(module, stackProvider.get(), bridgeProvider.get());
    }
}
