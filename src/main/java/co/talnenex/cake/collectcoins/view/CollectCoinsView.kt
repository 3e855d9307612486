/*
 * Shows how many coins the user earned and passes a tap on the collect button to
 * CollectCoinsPresenter. Navigation and other BaseView calls are delegated to the host context, so
 * the context must implement BaseView or the cast fails at construction. The constructor inflates
 * the layout and injects dependencies before it wires the button. The listener reads presenter
 * only when tapped, which is after injection has run. closeScreen detaches the view from its
 * parent.
 */
package co.talnenex.cake.collectcoins.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.collectcoins.contract.CollectCoinsScreen
import co.talnenex.cake.collectcoins.presenter.CollectCoinsPresenter
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.extensions.inflate as inflateView
import co.talnenex.cake.extensions.removeFromParent
import co.talnenex.cake.extensions.setFonts as setFontType
import co.talnenex.cake.utils.FontType
import kotlinx.android.synthetic.main.view_collect_coins.view.*

// Navigation calls are forwarded to the host context, which must implement BaseView.
class CollectCoinsView(context: Context, attrs: AttributeSet? = null, val earnedCoins: Int?) :
    BaseMvpView<CollectCoinsPresenter, CollectCoinsScreen>(context, attrs),
    Screen, CollectCoinsScreen, BaseView by context as BaseView {

    init {
        inflateView(R.layout.view_collect_coins)
        ChargerPay.getAppComponent().inject(this)

        vcc_btn_collect.setOnClickListener { presenter.loadCollectedCoins() }

        initViews()
    }

    private fun initViews() {
        // earnedCoins is nullable, and toString on a null Int? gives the text "null", so the count
        // label reads "null" when no value was passed.
        vcc_tv_coins_count.text = earnedCoins.toString()

        setFontType(FontType.MONSTERRAT_EXTRA_BOLD, vcc_tv_congrats, vcc_tv_you_earned, vcc_tv_coins, vcc_tv_coins_count)
        // Turns off the extra top and bottom font padding so the large count sits tight against
        // the labels around it.
        vcc_tv_coins_count.includeFontPadding = false
    }

    override fun closeScreen() {
        removeFromParent()
    }

    // Overrides View.getTag with a String return type, giving this screen a fixed identifier.
    override fun getTag(): String {
        return "CollectCoinsView"
    }

    // The host hands activity results to the current screen; View has a method of the same form.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<Screen>.onActivityResult(requestCode, resultCode, data)
}
