package co.talnenex.cake.usebutton.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.api.card.UseButtonAdCard
import co.talnenex.cake.cardstack.view.BaseCardFragment
import co.talnenex.cake.common.view.dialog.BaseView
import co.talnenex.cake.usebutton.presenter.UseButtonCardPresenter
import co.talnenex.cake.usebutton.target.UseButtonCardView
import com.rallelio.sdk.boost.BoostView
import javax.inject.Inject

/**
 * The cash-back card: a boost view that opens the partners screen when tapped (from the lock or
 * charging screen, through the home screen).
 */
class UseButtonCardFragment : BaseCardFragment<UseButtonAdCard>(), UseButtonCardView {

    @Inject
    lateinit var presenter: UseButtonCardPresenter

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ChargerPay.getAppComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        BoostView(requireContext()).apply {
            setOnClickListener {
                analyticsTracker.trackEvent(AnalyticsEvent.CHOOSE_BUTTON_OPEN, null)
                presenter.onCardClick()
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.takeTarget(this)
    }

    override fun showBoostView() {
        view?.visibility = View.VISIBLE
    }

    fun showUseButtonPartnersScreen() {
        (activity as? BaseView)?.showUseButtonPartnersScreen() ?: openCashBackOffers()
    }

    companion object {
        fun newInstance(card: UseButtonAdCard) = UseButtonCardFragment().apply { setArguments(card) }
    }
}
