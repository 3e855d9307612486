package co.talnenex.cake.cards.view

typealias AppProviderTarget = co.talnenex.cake.providers.target.AppProviderTarget
