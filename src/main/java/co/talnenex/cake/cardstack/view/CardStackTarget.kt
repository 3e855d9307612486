package co.talnenex.cake.cardstack.view

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.common.network.ConnectionAware
import co.talnenex.cake.common.network.ConnectionListener

interface CardStackTarget : LifecycleOwner, CardStackInterface, ConnectionAware {

    val currentCard: CardInterface?

    val currentCardPosition: Int

    val pageCount: Int

    fun isSwipeEnabled(): Boolean

    val activity: Activity?

    fun enableSwiping(enableNativeAdSwiping: Boolean)

    fun enableSwipeBackward(enableSwipeBackward: Boolean)

    fun showViewProgress(show: Boolean)

    fun addContent(vararg content: CardInterface)

    /**
     * Returns whether the stack moved to the next card.
     */
    fun swipeNext(): Boolean

    override fun ignoreConnectionChanges(listener: ConnectionListener)

    override fun listenConnectionChanges(listener: ConnectionListener)
}
