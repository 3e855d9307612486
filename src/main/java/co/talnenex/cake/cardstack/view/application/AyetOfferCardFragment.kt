package co.talnenex.cake.cardstack.view.application

import androidx.appcompat.content.res.AppCompatResources

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.deeplink.model.Application

import com.makeramen.roundedimageview.RoundedImageView

/**
 * A special-offer variant of the app-of-day card. It keeps the parent's layout and population but
 * has its own icon and button text, and a tap on the card goes home only inside
 * ChargingScreenActivity. The button text comes from setButtonText, which the parent calls during
 * populateApplication after the icon and the note are set.
 */
class AyetOfferCardFragment : AppOfDayCardFragment<ApplicationPresenter>() {

    /**
     * Injects through the overload for this subclass rather than the parent's cast.
     */
    override fun inject() = ChargerPay.getAppComponent().inject(this)

    /**
     * Replaces the parent's install-button click. Outside ChargingScreenActivity a tap is ignored.
     */
    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    override fun setApplicationIcon() = requireView().findViewById<RoundedImageView>(ViewIds.image_view_app_icon)
            .setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_special_offer))

    /**
     * The application argument is not read here, so every offer shows the same sign_up_and_earn
     * label.
     */
    override fun setButtonText(application: Application) {
        requireView().findViewById<TextGradientButton>(ViewIds.btn_install_application).setText(R.string.sign_up_and_earn)
    }

    companion object {
        fun newInstance(card: AppCard): AyetOfferCardFragment {
            val fragment = AyetOfferCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }
}
