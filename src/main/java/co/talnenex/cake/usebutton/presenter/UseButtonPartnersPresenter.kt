package co.talnenex.cake.usebutton.presenter

import android.content.Context
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.usebutton.UseButtonWrapper
import co.talnenex.cake.usebutton.interactor.UseButtonPartners
import co.talnenex.cake.usebutton.mapper.converter
import co.talnenex.cake.usebutton.model.Merchant
import co.talnenex.cake.usebutton.view.UseButtonPartnersView
import timber.log.Timber
import javax.inject.Inject

/**
 * The cash-back partners screen: lists the partners page by page; a partner opens its best offer
 * through the Button SDK.
 */
class UseButtonPartnersPresenter @Inject constructor(
    private val useButtonWrapper: UseButtonWrapper,
    private val useButtonPartners: UseButtonPartners
) : BasePresenter<UseButtonPartnersView>() {

    private var nextPage = 1
    private var loading = false
    // A page shorter than PAGE_SIZE is the last one.
    private var allLoaded = false

    override fun onCreate() {
        useButtonWrapper.startUseButton()
        loadNextPage()
    }

    /**
     * Asks for the page after the last one shown; does nothing while a page is loading or after the
     * last page. A failed page is asked for again on the next call.
     */
    fun loadNextPage() {
        if (loading || allLoaded) return
        loading = true
        addSubscription(
            useButtonPartners.execute(nextPage, PAGE_SIZE)
                .doFinally { loading = false }
                .subscribe({ partners ->
                    nextPage++
                    allLoaded = partners.size < PAGE_SIZE
                    target?.showPartners(partners.map { converter(it) })
                }, Timber::e)
        )
    }

    /**
     * A partner without an offer link opens nothing.
     */
    fun onPartnerClick(context: Context, merchant: Merchant) {
        merchant.offer?.link?.let { useButtonWrapper.onClick(context, it) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
