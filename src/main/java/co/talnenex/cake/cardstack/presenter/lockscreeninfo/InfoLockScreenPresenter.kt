/*
 * Fills the info lock-screen card from the card's optional info, using the target's defaults for
 * each part that is missing or empty. A tap opens the home screen with the back stack cleared.
 */
package co.talnenex.cake.cardstack.presenter.lockscreeninfo

import co.talnenex.cake.api.card.InfoLockScreenCard
import co.talnenex.cake.cardstack.target.lockscreeninfo.InfoLockScreenTarget
import co.talnenex.cake.common.BasePresenter
import javax.inject.Inject

class InfoLockScreenPresenter @Inject constructor() : BasePresenter<InfoLockScreenTarget>() {

    fun onCreate(info: InfoLockScreenCard.InfoLockScreenCardInfo?) {
        // With no attached target, nothing is built.
        target?.run {
            val textList = info?.textList
            // A null info, a null list and an empty list all fall back to the default texts. Each
            // text gets its own view, in list order.
            if (textList != null && textList.isNotEmpty()) {
                textList.forEach { text ->
                    createNewView(text)
                }
            } else {
                getDefaultTextList().forEach { text ->
                    createNewView(text)
                }
            }

            val bigTitle = info?.bigTitle
            // An empty title counts as missing, and so does an empty footer below.
            if (bigTitle != null && bigTitle.isNotEmpty()) {
                setTitle(bigTitle)
            } else {
                setDefaultTitle()
            }

            val footer = info?.footer
            if (footer != null && footer.isNotEmpty()) {
                setFooter(footer)
            } else {
                setDefaultFooter()
            }
        }
    }

    fun onPerformClick() {
        target?.openHomeScreenAndClearBackStack()
    }
}
