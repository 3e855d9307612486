/*
 * Inflates the daily bonus layout into this LinearLayout, then copies a Bonus's title, messages,
 * coin count and button text into its views.
 */
package co.talnenex.cake.bonus.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.bonus.model.Bonus
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.utils.FontType
import kotlinx.android.synthetic.main.daily_bonus_view.view.*

/**
 * Shows a daily bonus.
 */
class DailyBonusView(context: Context) : LinearLayout(context), BonusView {

    init {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater
        // With attachToRoot set to true, the layout's views sit directly under this view, so the
        // synthetic view properties used below resolve against it.
        inflater.inflate(R.layout.daily_bonus_view, this, true)

        if (isInEditMode.not()) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    override fun setBonus(bonus: Bonus) {
        title_text_view.setText(bonus.title)
        first_message_text_view.setText(bonus.firstMessage)
        second_message_text_view.setText(bonus.secondMessage)
        post_scriptum_text_view.setText(bonus.postScriptumMessage)
        // Because coins is nullable, a missing count is shown as the text "null".
        coins_count_text_view.setText(bonus.coins.toString())
        collect_coins_button.setText(bonus.buttonText)

        // The title and the coin count get the extra-bold font on every bind.
        setFonts(
            FontType.MONSTERRAT_EXTRA_BOLD, title_text_view, coins_count_text_view
        )
    }
}
