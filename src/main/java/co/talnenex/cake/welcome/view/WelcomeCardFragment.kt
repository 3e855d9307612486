/*
 * Base for the onboarding card pages: the card travels in the arguments bundle. Once a subclass's
 * view is created, the title font is set and the card's title, body and footer HTML are written
 * into whichever text views the subclass provides. Subclasses supply the layout and the three
 * views.
 */
package co.talnenex.cake.welcome.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import co.talnenex.cake.common.view.BaseFragment
import co.talnenex.cake.extensions.setFont
import co.talnenex.cake.extensions.setTextFromHtml
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.welcome.model.WelcomeCard
import co.talnenex.cake.welcome.presenter.WelcomeCardStackPresenter

abstract class WelcomeCardFragment : BaseFragment() {

    private val cardLazy: WelcomeCard? by lazy {
        // requireArguments throws when no arguments were set. The card is read once, so a later
        // setCard does not change what getCard returns.
        requireArguments().getParcelable<WelcomeCard>(KEY_CARD)
    }

    private val presenterLazy: WelcomeCardStackPresenter? by lazy {
        (activity as? PresenterProvider)?.getPresenter()
    }

    fun setCard(
        card: WelcomeCard
    ) {
        // Replaces the whole arguments bundle rather than adding to an existing one.
        val args = Bundle()
        args.putParcelable(KEY_CARD, card)
        arguments = args
    }

    protected fun getCard(): WelcomeCard? = cardLazy

    abstract fun getTitleView(): TextView?

    abstract fun getFooterView(): TextView?

    abstract fun getBodyView(): TextView?

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )

        getTitleView()?.let { titleView ->
            titleView.setFont(FontType.MONSTERRAT_EXTRA_BOLD)
        }

        bindCard()
    }

    private fun bindCard() {
        // A null card or a null field becomes an empty string, and a null view is skipped.
        getTitleView()?.let { titleView ->
            titleView.setTextFromHtml(getCard()?.title ?: "")
        }

        getBodyView()?.let { bodyView ->
            bodyView.setTextFromHtml(getCard()?.htmlBody ?: "")
        }

        getFooterView()?.let { footerView ->
            footerView.setTextFromHtml(getCard()?.htmlFooter ?: "")
        }
    }

    companion object {
        private const val KEY_CARD = "card"
    }
}
