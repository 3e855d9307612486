/*
 * Reuses AppOfDayCardFragment with an ApplicationPresenter and does not inflate a layout of its
 * own. Only the icon, the button label and the tap behaviour are overridden, and injection goes
 * through the app component. Application data from the base class is still populated, but the
 * button ignores the payout.
 */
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
 * Same special offer icon and sign-up label as SeldaraOfferCardFragment, with a tap on the charging
 * screen opening the home screen.
 */
class AppFeaturedRandomCardFragment : AppOfDayCardFragment<ApplicationPresenter>() {

    companion object {
        /**
         * The card is kept in the arguments, so the fragment can be recreated without losing it.
         */
        fun newInstance(card: AppCard): AppFeaturedRandomCardFragment {
            val fragment = AppFeaturedRandomCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        // The tap does nothing unless the host activity is ChargingScreenActivity.
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }

    }

    /**
     * This is the same fixed drawable for every application, replacing whatever icon the base
     * class would show.
     */
    override fun setApplicationIcon() {
        requireView().findViewById<RoundedImageView>(ViewIds.iv_application_icon)
            .setImageDrawable(
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_special_offer
                )
            )
    }

    /**
     * super is not called and application is not read, so the label is always the same string
     * resource.
     */
    override fun setButtonText(application: Application) {
        requireView().findViewById<TextGradientButton>(ViewIds.btn_install_application)
            .setText(R.string.sign_up_and_earn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
