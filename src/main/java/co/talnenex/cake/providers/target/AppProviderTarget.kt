package co.talnenex.cake.providers.target

import co.talnenex.cake.cards.view.CardView

/**
 * A card fragment that AppProviderPresenter opens the apps offer walls for.
 */
interface AppProviderTarget : CardView
