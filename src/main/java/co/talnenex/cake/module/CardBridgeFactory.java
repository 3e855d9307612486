/*
 * Builds the CardEventBridge by combining a CardEventService and a PreferencesManager through
 * CardModule.provideCardBridge. get() resolves the service first and then the preferences,
 * matching the module's parameter order. A CardEventBridge is also the second dependency that
 * CardEventListenerFactory takes.
 */
package co.talnenex.cake.module;

import co.talnenex.cake.analytics.events.CardEventBridge;
import co.talnenex.cake.api.card.CardEventService;
import co.talnenex.cake.utils.PreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CardBridgeFactory implements Factory<CardEventBridge> {

    private final CardModule module;
    private final Provider<CardEventService> cardEventServiceProvider;
    /**
     * Supplies the PreferencesManager that is passed as the second module argument.
     */
    private final Provider<PreferencesManager> preferencesManagerProvider;

    public CardBridgeFactory(CardModule module, Provider<CardEventService> cardEventServiceProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        this.module = module;
        this.cardEventServiceProvider = cardEventServiceProvider;
        this.preferencesManagerProvider = preferencesManagerProvider;
    }

    public static CardBridgeFactory create(CardModule module, Provider<CardEventService> cardEventServiceProvider, Provider<PreferencesManager> preferencesManagerProvider) {
        return new CardBridgeFactory(module, cardEventServiceProvider, preferencesManagerProvider);
    }

    public static CardEventBridge provideCardBridge(CardModule instance, CardEventService cardEventService, PreferencesManager preferencesManager) {
        // If CardModule returns null, Preconditions throws a NullPointerException with the message
        // below instead of returning it.
        return Preconditions.checkNotNull(instance.provideCardBridge(cardEventService, preferencesManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public CardEventBridge get() {
        // Both providers are queried on every call; the two arguments cannot be swapped by mistake
        // because their types differ.
        return provideCardBridge(module, cardEventServiceProvider.get(), preferencesManagerProvider.get());
    }
}
