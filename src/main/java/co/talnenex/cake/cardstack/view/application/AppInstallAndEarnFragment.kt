/*
 * A card fragment for an app offer wall card that sends each press of its open-apps button to two
 * presenters. onCreate first injects both presenters and then registers this fragment as the
 * target of each, so injection must come before registration. onViewCreated wires the button so
 * that a press calls presenter and then appPresenter, in that order. A tap on the card acts only
 * inside ChargingScreenActivity, and errors appear as a short toast.
 */
package co.talnenex.cake.cardstack.view.application

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView

import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.ViewIds
import co.talnenex.cake.api.card.AppOfferWallCard
import co.talnenex.cake.auth.errors.ErrorMessage
import co.talnenex.cake.cardstack.presenter.application.AppInstallAndEarnPresenter
import co.talnenex.cake.cardstack.target.application.AppInstallAndEarnTarget
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.providers.presenter.AppProviderPresenter
import co.talnenex.cake.extensions.setFonts
import co.talnenex.cake.utils.FontType

import javax.inject.Inject

open class AppInstallAndEarnFragment: BaseCardFragment<AppOfferWallCard>(), AppInstallAndEarnTarget {

    /**
     * Both presenters are lateinit and are set only by inject(), so reading either before onCreate
     * runs throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: AppInstallAndEarnPresenter
    @Inject lateinit var appPresenter: AppProviderPresenter

    /**
     * Open so that a subclass can inject through a different component overload.
     */
    protected open fun inject() = ChargerPay.getAppComponent().inject(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
        // The same fragment instance becomes the target of both presenters.
        presenter.takeTarget(this)
        appPresenter.takeTarget(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.view_card_application_install_and_earn, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // One press calls both presenters, presenter first and then appPresenter, with no check on
        // the first call's outcome.
        requireView().findViewById<TextGradientButton>(ViewIds.btn_open_apps).setOnClickListener {
            presenter.onOpenAppsClick()
            appPresenter.onOpenAppsClick()
        }
        setFonts(FontType.MONSTERRAT_BOLD,
                requireView().findViewById<AppCompatTextView>(ViewIds.text_view_app_name))
    }

    companion object {
        /**
         * The card goes in through the base class's setArguments, because Android recreates
         * fragments through their no-argument constructor.
         */
        fun newInstance(card: AppOfferWallCard): AppInstallAndEarnFragment {
            val fragment = AppInstallAndEarnFragment()
            fragment.setArguments(card)
            return fragment
        }
    }

    /**
     * The coordinates are ignored. Outside ChargingScreenActivity a tap on the card does nothing.
     */
    override fun performClickOnCard(currentX: Float, currentY: Float) {
        if (activity is ChargingScreenActivity) {
            openHomeScreenAndClearBackStack()
        }
    }

    override fun showError(message: ErrorMessage) {
        Toast.makeText(context, message.toText(context), Toast.LENGTH_SHORT).show()
    }
}
