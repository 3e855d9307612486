/*
 * Base fragment for one card in a stack. It reads its card from the arguments bundle and loads a
 * banner ad when the card asks for one. It pauses or resumes that banner as the card is shown or
 * swiped away. setArguments(card) must run before onCreate, which casts the stored parcelable back
 * to the card type.
 */
package co.talnenex.cake.cardstack.view

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.CallSuper
import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.bannerads.view.BannerAdsView
import co.talnenex.cake.cardstack.CardStackComponent
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.cardstack.toBannerPlacement
import co.talnenex.cake.common.view.BaseFragment

abstract class BaseCardFragment<T : CardInterface> : BaseFragment(), CardStackInterface {

    /**
     * Assigned in onCreate from the arguments, so reading it before then, or when no arguments
     * were set, throws.
     */
    lateinit var card: T

    /**
     * The lookup runs once, so if it is first read before the view exists, it stays null for the
     * fragment's life.
     */
    private val bannerView by lazy {
        view?.findViewById<BannerAdsView>(co.giftloop.R.id.banner_ads_view)
    }

    private val progressBar by lazy {
        view?.findViewById<View>(com.tapr.R.id.progress_bar)
    }

    protected open val cardStackPresenter by lazy {
        (activity as? CardStackComponent)?.cardStackPresenter()
    }

    /**
     * Requires the host context to implement CardStackInterface; otherwise the cast throws on
     * first read.
     */
    override val placement by lazy {
        (context as CardStackInterface).placement
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            @Suppress("UNCHECKED_CAST")
            card = it.getParcelable<Parcelable>(CARD)!! as T
        }
    }

    @CallSuper
    override fun onFragmentBecameVisibleToUser() {
        bannerView?.resume()
    }

    @CallSuper
    open fun onFragmentSwipedToNext() {
        bannerView?.pause()
    }

    override fun onStart() {
        super.onStart()
        if (card.showBanner) {
            placement?.toBannerPlacement()?.let {
                // The banner is loaded and paused at once; onFragmentBecameVisibleToUser resumes
                // it when the card is actually shown.
                bannerView.apply {
                    this?.load(it)
                    this?.pause()
                }
            }
        }
    }

    open fun setArguments(card: T) {
        arguments = Bundle().apply {
            putParcelable(CARD, card as Parcelable)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Only a started fragment losing visibility runs the swipe-away hook, so banners are not
        // paused before onStart has loaded them.
        if (!isVisibleToUser && started) {
            onFragmentSwipedToNext()
        }
    }

    open fun showProgress() {
        progressBar?.visibility = View.VISIBLE
    }

    open fun hideProgress() {
        progressBar?.visibility = View.GONE
    }

    fun updateViewForCardCompleted() {
        // Only the card the user is currently viewing reports completion to the presenter;
        // off-screen fragments do nothing.
        if (userVisibleHint) {
            cardStackPresenter?.onUserInteractionWithCardComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        val CARD = "card"
    }
}
