/*
 * A random-app variant of the app-of-day card that keeps the parent's layout, population and
 * presenter. It changes only the injection overload, the icon and the tap behaviour, where a tap
 * goes home only inside ChargingScreenActivity.
 */
package co.talnenex.cake.cardstack.view.application

import androidx.appcompat.content.res.AppCompatResources

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter
import co.talnenex.cake.chargingscreen.ChargingScreenActivity

import com.makeramen.roundedimageview.RoundedImageView

class AppRandomCardFragment : AppOfDayCardFragment<ApplicationPresenter>() {

    /**
     * Uses the component overload for this subclass instead of the parent's cast.
     */
    override fun inject() = ChargerPay.getAppComponent().inject(this)

    /**
     * Replaces the parent's install-button click. Outside ChargingScreenActivity a tap does
     * nothing.
     */
    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    override fun setApplicationIcon() = requireView().findViewById<RoundedImageView>(ViewIds.image_view_app_icon)
        .setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_random_app))

    companion object {
        fun newInstance(card: AppCard): AppRandomCardFragment {
            val fragment = AppRandomCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }
}
