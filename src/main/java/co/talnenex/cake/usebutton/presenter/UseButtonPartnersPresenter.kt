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

    override fun onCreate() {
        useButtonWrapper.startUseButton()
        loadNextPage()
    }

    fun loadNextPage() {
        val page = nextPage++
        addSubscription(
            useButtonPartners.execute(page, PAGE_SIZE)
                .subscribe({ partners -> target?.showPartners(partners.map { converter(it) }) }, Timber::e)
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
