package co.talnenex.cake.cardstack.view.houseAd

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.giftloop.R
import co.talnenex.cake.api.card.HouseAdCard
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity

/**
 * The app's own card, shown for a card that has nothing else to show; on the charging screen a tap
 * opens the home screen.
 */
class HouseAdCardFragment : BaseCardFragment<HouseAdCard>() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View =
        inflater.inflate(R.layout.view_card_house_ad, container, false)

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    companion object {
        fun newInstance(card: HouseAdCard): HouseAdCardFragment =
            HouseAdCardFragment().also { it.setArguments(card) }
    }
}
