package co.talnenex.cake.usebutton.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.analytics.AnalyticsEvent
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.usebutton.adapter.ClickListener
import co.talnenex.cake.usebutton.adapter.PartnersAdapter
import co.talnenex.cake.usebutton.model.Merchant
import co.talnenex.cake.usebutton.presenter.UseButtonPartnersPresenter
import javax.inject.Inject

/**
 * The cash-back partners screen: a list that asks for the next page when its end shows.
 */
class UseButtonPartnersView(context: Context) :
    BaseMvpView<UseButtonPartnersPresenter, UseButtonPartnersView>(context, null), ClickListener<Merchant> {

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    private val adapter = PartnersAdapter(context, this)

    init {
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
        addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@UseButtonPartnersView.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        presenter.loadNextPage()
                    }
                }
            })
        })
    }

    fun showPartners(partners: List<Merchant>) {
        adapter.addAll(partners)
    }

    override fun itemClick(m: Merchant) {
        analyticsTracker.trackEvent(AnalyticsEvent.BUTTON_GO_TO_OFFER, mapOf("partner" to m.id))
        presenter.onPartnerClick(context, m)
    }
}
