/*
 * Lists daily special bonuses through DailySpecialsScreen. Callers can toggle a progress bar,
 * reveal an empty-state message, or append one SpecialBonusView per bonus to a container.
 * Navigation calls go to the host context, which must implement BaseView. Construction inflates
 * the layout and injects dependencies outside the layout editor. It then applies the extra-bold
 * font to the title.
 */
package co.talnenex.cake.dailybonus.view

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.Screen
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.dailyspecials.contract.DailySpecialsScreen
import co.talnenex.cake.dailyspecials.presenter.DailySpecialsPresenter
import co.talnenex.cake.extensions.inflate as inflateView
import co.talnenex.cake.extensions.setFonts as setFontType
import co.talnenex.cake.utils.FontType
import co.talnenex.cake.dailyspecials.model.ApiDailyBonus
import kotlinx.android.synthetic.main.daily_specials_view.view.*

// Navigation calls are forwarded to the host context, which must implement BaseView.
class DailySpecialsView(context: Context, attrs: AttributeSet? = null) :
    BaseMvpView<DailySpecialsPresenter, DailySpecialsScreen>(context, attrs),
    Screen, DailySpecialsScreen, BaseView by context as BaseView {
    init {
        inflateView(R.layout.daily_specials_view)

        // Layout preview tools run without the app component, so injection is skipped in edit
        // mode.
        if (!isInEditMode)
            ChargerPay.getAppComponent().inject(this)

        initViews()
    }

    private fun initViews() {
        setFontType(FontType.MONSTERRAT_EXTRA_BOLD, title_text_View)
    }

    override fun showEmptyState() {
        empty_state_msg_text_view.visibility = View.VISIBLE
    }

    override fun setProgressVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden bar also gives up its space in the layout.
        daily_special_progress_bar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun showBonus(apiDailyBonus: ApiDailyBonus) {
        // Each call adds a new child and keeps the earlier ones. Calling showBonus for three
        // bonuses stacks three SpecialBonusView children in daily_special_container.
        val specialBonusView = SpecialBonusView(context = context, specialBonus = apiDailyBonus)
        daily_special_container.addView(specialBonusView)
    }

    // A fixed string identifies this screen in place of View's object tag.
    override fun getTag(): String {
        return "DAILY_SPECIAL_BONUS"
    }

    // The host hands activity results to the current screen; View has a method of the same form.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) =
        super<Screen>.onActivityResult(requestCode, resultCode, data)
}
