package co.talnenex.cake.usebutton.presenter

import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.usebutton.UseButtonWrapper
import co.talnenex.cake.usebutton.view.UseButtonCardFragment
import javax.inject.Inject

/**
 * The cash-back card: the user is identified to the Button SDK while it shows, and a tap opens the
 * partners screen.
 */
class UseButtonCardPresenter @Inject constructor(
    private val useButtonWrapper: UseButtonWrapper
) : BasePresenter<UseButtonCardFragment>() {

    override fun onCreate() {
        useButtonWrapper.startUseButton()
    }

    fun onCardClick() {
        target?.showUseButtonPartnersScreen()
    }
}
