/*
 * Shows an app card in a featured style on top of AppOfDayCardFragment. It uses its own layout and
 * paints a gradient background once the view is created. It also replaces the application icon
 * with a fixed drawable, reveals a corner icon when an application is populated, and overwrites
 * the button label with the application's payout. A tap on the card does something only when the
 * host activity is the charging screen, and then opens the home screen with a cleared back stack.
 * The class and setRootViewBackground are open, so subclasses can change the background.
 */
package co.talnenex.cake.cardstack.view.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.deeplink.model.Application
import com.makeramen.roundedimageview.RoundedImageView

public open class AppFeaturedCardFragment : AppOfDayCardFragment<ApplicationPresenter>() {

    companion object {
        /**
         * The card goes into the arguments instead of a constructor, so a framework-recreated
         * fragment still has it.
         */
        fun newInstance(card: AppCard): AppFeaturedCardFragment {
            val fragment = AppFeaturedCardFragment()
            fragment.setArguments(card)
            return fragment
        }
    }

    override fun inject() {
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_app_featured_card_application, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so this background replaces anything the base class set
        // on the card layout.
        setRootViewBackground()
    }

    override fun performClickOnCard(currentX: Float, currentY: Float) {
        // In any other host activity, the tap is ignored.
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    override fun populateApplication(application: Application) {
        // The base population runs first, and the earn-faster corner icon is shown only
        // afterwards.
        super.populateApplication(application)
        val freeCoinsView = requireView().findViewById<ImageView>(ViewIds.iv_corner_icon_earn_faster)
        freeCoinsView.visibility = View.VISIBLE
    }

    override fun setApplicationIcon() {
        // The icon is always ic_app_featured, whatever the application is.
        val applicationIcon =
            requireView().findViewById<RoundedImageView>(ViewIds.iv_application_icon)
        applicationIcon.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_app_featured
            )
        )
    }

    override fun setButtonText(application: Application) {
        // Whatever text super sets is overwritten; for example, a payout of 50 is put into the
        // earn_payout_coins format.
        super.setButtonText(application)
        requireView().findViewById<TextGradientButton>(ViewIds.btn_install_application)
            .setText(getString(R.string.earn_payout_coins, application.payout))
    }

    /**
     * The gradient goes on the view_card_application layout, not on the fragment's root view.
     */
    protected open fun setRootViewBackground() {
        val cardLayout = requireView().findViewById<ConstraintLayout>(
            ViewIds.view_card_application
        )
        cardLayout.background = ContextCompat.getDrawable(requireContext(), R.drawable.gradient_blue_cyan_angle_45)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
