/*
 * Hosts the welcome card stack as a pager with a page indicator and a single action button, and
 * implements the view contract the presenter drives. Page selections from the pager are forwarded
 * to the presenter, and button clicks go to onActionButtonClick. BaseView, Navigator and the
 * progress-dialog host are delegated to the context, so construction throws unless the context
 * implements all three, and the flow navigator is read from the activity the same way. The adapter
 * and listener are created lazily and only attached to the pager when updateControls runs.
 */
package co.talnenex.cake.welcome.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.appflow.AppFlowHost
import co.talnenex.cake.appflow.AppFlowScreenNavigator
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.BaseView as ProgressDialogHost
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.common.view.dialog.Navigator
import co.talnenex.cake.extensions.activity
import co.talnenex.cake.extensions.inflate as inflateView
import co.talnenex.cake.extensions.startCoinsAnimation
import co.talnenex.cake.welcome.model.WelcomeCard
import co.talnenex.cake.welcome.presenter.WelcomeCardStackPresenter
import kotlinx.android.synthetic.main.view_welcome_card_stack.*

class CardStackWelcomeScreenView(context: Context, attrs: AttributeSet?)
    : BaseMvpView<WelcomeCardStackPresenter, WelcomeCardStackView>(context, attrs),
    WelcomeCardStackView,
    AppFlowHost,
    BaseView by (context as BaseView),
    Navigator by (context as Navigator),
    ProgressDialogHost by (context as ProgressDialogHost) {

    init {
        // Inflation must precede the synthetic view lookups below.
        inflateView(R.layout.view_welcome_card_stack)

        if (!isInEditMode) {
            // Skipped in the layout editor, where there is no app component; the presenter is only
            // injected outside it.
            ChargerPay.getAppComponent().inject(this)
        }
        coin_image_view.startCoinsAnimation()

        action_gradient_button.setOnClickListener {
            presenter.onActionButtonClick()
        }
    }

    override fun showError(actionButtonTitle: String) {
        // Sets the button's label; nothing else about the button changes.
        action_gradient_button.setText(actionButtonTitle)
    }

    override fun requestCardStack() {
        presenter.loadCardStack()
    }


    override fun showRetry() {
        // Binds the page indicator to the pager, which is done once cards have been set.
        indicator.setViewPager(welcome_cardstack_view_pager)
    }

    override val appFlowScreenNavigator: AppFlowScreenNavigator
        get() = activity as AppFlowScreenNavigator

    override fun setCards(cards: List<WelcomeCard>) {
        cardStackAdapter.addItems(cards)
    }

    override fun showContent() {
        // Disables the button so a second click cannot start another card action.
        action_gradient_button.isEnabled = false
    }

    override val currentPage: Int
        get() = welcome_cardstack_view_pager.currentItem

    override val pageCount: Int
        get() = cardStackAdapter.count

    override fun onPageChanged() {
        visibility = View.VISIBLE
    }

    override fun setCurrentPage(page: Int) {
        welcome_cardstack_view_pager.currentItem = page
    }

    // On the last card the action button leaves the card stack and advances the app flow.
    override fun canGoBack(): Boolean = isLastPage()

    override fun swipeNext(): Boolean {
        // Reports whether the pager actually moved to another page.
        if (welcome_cardstack_view_pager.nextPage(true)) {
            return true
        }
        return false
    }

    override fun getCardAt(position: Int): WelcomeCard {
        return cardStackAdapter.getPageItem(position)
    }

    override fun updateControls(isSwipeEnabled: Boolean, isSwipeRightEnabled: Boolean, isSwipeLeftEnabled: Boolean, overScrollMode: Int, offerScreenPageLimit: Int, isSaveFromParentEnabled: Boolean) {
        // Besides the swipe and offscreen settings, this sets the adapter and adds the listener,
        // so each further call registers another listener.
        welcome_cardstack_view_pager.setSwipeEnabled(isSwipeEnabled)
        welcome_cardstack_view_pager.setSwipeRightEnabled(isSwipeRightEnabled)
        welcome_cardstack_view_pager.setSwipeLeftEnabled(isSwipeLeftEnabled)
        welcome_cardstack_view_pager.overScrollMode = overScrollMode
        welcome_cardstack_view_pager.offscreenPageLimit = offerScreenPageLimit
        welcome_cardstack_view_pager.setSaveFromParentEnabled(isSaveFromParentEnabled)
        welcome_cardstack_view_pager.adapter = cardStackAdapter
        welcome_cardstack_view_pager.addOnPageChangeListener(onPageChangeListener)
    }

    private val cardStackAdapter by lazy {
        // Created on first use, which needs the context to be an AppCompatActivity.
        CardStackAdapterProvider(context).invoke()
    }
    private val onPageChangeListener by lazy  {
        object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // failures while updating the current card are ignored
                try {
                    // Runs the presenter's card switch for the page the user landed on.
                    presenter.updateCurrentCard(position)
                } catch (exception: Exception) {
                }
            }
        }
    }
}
