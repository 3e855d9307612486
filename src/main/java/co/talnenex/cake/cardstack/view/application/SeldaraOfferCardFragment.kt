/*
 * Reuses AppOfDayCardFragment with an ApplicationPresenter and changes only how the card looks.
 * The icon is a fixed special-offer drawable, and the button always reads as a sign-up label. Tap
 * handling is not overridden, so taps follow the base fragment's behaviour.
 */
package co.talnenex.cake.cardstack.view.application

import androidx.appcompat.content.res.AppCompatResources
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter
import co.talnenex.cake.deeplink.model.Application
import com.makeramen.roundedimageview.RoundedImageView

class SeldaraOfferCardFragment : AppOfDayCardFragment<ApplicationPresenter>() {

    companion object {
        /**
         * The card travels in the arguments, so it is restored when the framework recreates the
         * fragment.
         */
        fun newInstance(card: AppCard): SeldaraOfferCardFragment {
            val fragment = SeldaraOfferCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    /**
     * The icon is the same for every application, whatever data the presenter supplies.
     */
    override fun setApplicationIcon() {
        requireView().findViewById<RoundedImageView>(ViewIds.iv_application_icon).setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_special_offer
            )
        )
    }

    /**
     * This skips super and ignores application, so the button text never depends on the payout.
     */
    override fun setButtonText(application: Application) {
        requireView().findViewById<TextGradientButton>(ViewIds.btn_install_application)
            .setText(R.string.sign_up_and_earn)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
