package co.talnenex.cake.cardstack

import co.talnenex.cake.cardstack.presenter.CardStackPresenter

/**
 * An activity hosting a card stack; its card fragments report swipes and completed cards to the
 * stack's presenter (null while no stack is showing).
 */
interface CardStackComponent {
    fun cardStackPresenter(): CardStackPresenter?
}
