package co.talnenex.cake.cardstack.view.sevendaystreak

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.SevenDayStreakCard
import co.talnenex.cake.cardstack.presenter.sevendaystreak.SevenDayStreakPresenter
import co.talnenex.cake.cardstack.target.sevendaystreak.SevenDayStreakTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.profile.view.StreakView
import co.talnenex.cake.utils.AndroidUtils
import javax.inject.Inject

/**
 * Card showing the user's daily streak (days in a row out of the streak's length) and how to earn
 * the streak bonus. A tap opens the home screen.
 */
class SevenDayStreakCardFragment : BaseCardFragment<SevenDayStreakCard>(), SevenDayStreakTarget {

    @Inject
    lateinit var presenter: SevenDayStreakPresenter

    @Inject
    lateinit var androidUtils: AndroidUtils

    private val streakView get() = requireView().findViewById<StreakView>(R.id.seven_day_streak_view)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.view_card_seven_day_streak, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeTarget(this)
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        presenter.onPerformClick()
    }

    override fun updateInstructionMessage(maximumStreakBonus: Int) {
        requireView().findViewById<TextView>(R.id.seven_day_streak_instruction).text =
            getString(R.string.seven_day_streak_instruction, maximumStreakBonus)
    }

    override fun setStreakProgress(streaksInRow: Int) = streakView.setProgress(streaksInRow)

    override fun setStreakMaximumDay(stage: Int) = streakView.setMaxValue(stage)

    companion object {
        fun newInstance(card: SevenDayStreakCard): SevenDayStreakCardFragment =
            SevenDayStreakCardFragment().also { it.setArguments(card) }
    }
}
