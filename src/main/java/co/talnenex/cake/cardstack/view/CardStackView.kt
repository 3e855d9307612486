/*
 * Shows cards in a swipeable ViewPager stack, building one Fragment per card from its class and,
 * for some classes, its type string or the stack placement. The context must be an
 * AppCompatActivity that also implements CardStackInterface and ConnectionAware. The class
 * delegates both interfaces to it and takes its support fragment manager, so any other context
 * fails with a ClassCastException. Construction reads the theme flag, inflates the layout and
 * injects dependencies in that order. The pager is found and set up lazily on first use, while
 * cards go straight into the adapter, so cards can be added before the pager exists.
 */
package co.talnenex.cake.cardstack.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.api.card.AppOfferWallCard
import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.api.card.GifCard
import co.talnenex.cake.api.card.GiftloopSurveyCard
import co.talnenex.cake.api.card.HangmyTrackingAdCard
import co.talnenex.cake.api.card.HouseAdCard
import co.talnenex.cake.api.card.InfoLockScreenCard
import co.talnenex.cake.api.card.MRecAdCard
import co.talnenex.cake.api.card.NativeAdCard
import co.talnenex.cake.api.card.OfferCard
import co.talnenex.cake.api.card.SevenDayStreakCard
import co.talnenex.cake.api.card.ShareAndEarnCard
import co.talnenex.cake.api.card.SwipeLeftCard
import co.talnenex.cake.api.card.TaboolaAdCard
import co.talnenex.cake.api.card.UseButtonAdCard
import co.talnenex.cake.api.card.VideoCard
import co.talnenex.cake.api.card.WebPageCard
import co.talnenex.cake.cardstack.CardStackInterface
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.cardstack.presenter.CardStackPresenter
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter
import co.talnenex.cake.cardstack.view.application.AppFeaturedCardFragment
import co.talnenex.cake.cardstack.view.application.AppFeaturedRandomCardFragment
import co.talnenex.cake.cardstack.view.application.AppInstallAndEarnFragment
import co.talnenex.cake.cardstack.view.application.AppOfDayCardFragment
import co.talnenex.cake.cardstack.view.application.AppRandomCardFragment
import co.talnenex.cake.cardstack.view.application.AyetOfferCardFragment
import co.talnenex.cake.cardstack.view.current.CurrentCardFragment
import co.talnenex.cake.cardstack.view.gif.GifCardFragment
import co.talnenex.cake.cardstack.view.gotoapps.GoToAppsCardFragment
import co.talnenex.cake.cardstack.view.gototrials.GoToTrialsCardFragment
import co.talnenex.cake.cardstack.view.houseAd.HouseAdCardFragment
import co.talnenex.cake.cardstack.view.lockscreeninfo.InfoLockScreenCardFragment
import co.talnenex.cake.cardstack.view.mrec.MRecBannerCardFragment
import co.talnenex.cake.cardstack.view.nativeAd.NativeAdCardFragment
import co.talnenex.cake.cardstack.view.nativeAd.NativeLockChargingAdCardFragment
import co.talnenex.cake.cardstack.view.playtime.PlaytimeCardFragment
import co.talnenex.cake.cardstack.view.sevendaystreak.SevenDayStreakCardFragment
import co.talnenex.cake.cardstack.view.shareandearn.ShareAndEarnCardFragment
import co.talnenex.cake.cardstack.view.swipeleft.SwipeLeftCardFragment
import co.talnenex.cake.cardstack.view.taboola.TaboolaAdCardFragment
import co.talnenex.cake.cardstack.view.video.VideoCardFragment
import co.talnenex.cake.cardstack.view.webCard.WebViewCardFragment
import co.talnenex.cake.common.network.ConnectionAware
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.common.view.RichViewPager
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyCardFragment
import co.talnenex.cake.hangmytracking.card.HangmyTrackingCardFragment
import co.talnenex.cake.usebutton.view.UseButtonCardFragment
import co.talnenex.cake.extensions.activity as hostActivity
import co.talnenex.cake.extensions.inflate

/**
 * View that uses @{@link ViewPager} to enable users browsing @{@link CardInterface} in stack.
 */
open class CardStackView(context: Context, attr: AttributeSet?) :
    BaseMvpView<CardStackPresenter, CardStackTarget>(context, attr),
    CardStackTarget,
    CardStackInterface by (context as CardStackInterface),
    ConnectionAware by (context as ConnectionAware) {

    /**
     * Created lazily on first use, whether from addContent, pageCount or pager setup, so one
     * adapter instance backs the pager for the life of the view.
     */
    protected val cardStackAdapter by lazy {
        // The fragment manager becomes the receiver, so the this passed to the adapter constructor
        // below is the activity's support fragment manager, not the view.
        with(
            (context as AppCompatActivity).supportFragmentManager
        ) {
            object : CardStackAdapter<CardInterface>(this) {

                /**
                 * Provides [Fragment] that will be used to display @{@link CardInterface} content. Otherwise use [HouseAdCardFragment].
                 */
                override fun createCardFragment(card: CardInterface): Fragment {
                    // Branches are tried top to bottom and the first match wins, so a card
                    // matching several checks gets the earlier fragment. Any class not listed gets
                    // a fragment for a new empty HouseAdCard, not for the card itself.
                    return when (card) {
                        is SevenDayStreakCard -> SevenDayStreakCardFragment.newInstance(card)
                        is AppOfferWallCard -> AppInstallAndEarnFragment.newInstance(card)
                        is AppCard -> {
                            // App cards split by exact type string; for example "app_random" gives
                            // AppRandomCardFragment, while null or any unlisted type gives
                            // AppOfDayCardFragment typed with ApplicationPresenter.
                            when (card.type) {
                                "app_featured" -> AppFeaturedCardFragment.newInstance(card)
                                "app_featured_random" -> AppFeaturedRandomCardFragment.newInstance(card)
                                "app_random" -> AppRandomCardFragment.newInstance(card)
                                "ayet_offer" -> AyetOfferCardFragment.newInstance(card)
                                else -> AppOfDayCardFragment.newInstance<ApplicationPresenter>(card)
                            }
                        }
                        is VideoCard -> VideoCardFragment.newInstance(card)
                        is NativeAdCard -> {
                            // Only the CHARGING_SCREEN placement gets the charging-screen native
                            // ad fragment; every other placement gets the standard one.
                            when (placement) {
                                CardStackPlacement.CHARGING_SCREEN -> NativeLockChargingAdCardFragment.newInstance(
                                    card
                                )
                                else -> NativeAdCardFragment.newInstance(card)
                            }
                        }
                        is TaboolaAdCard -> TaboolaAdCardFragment.newInstance(card)
                        is HouseAdCard -> HouseAdCardFragment.newInstance(card)
                        is WebPageCard -> WebViewCardFragment.newInstance(card)
                        is OfferCard -> {
                            // Offer cards split by exact type string; any type not listed, null
                            // included, falls to GoToTrialsCardFragment.
                            when (card.type) {
                                "go_to_surveys" -> GoToSurveysCardFragment.newInstance(card)
                                "go_to_apps" -> GoToAppsCardFragment.newInstance(card)
                                "playtime" -> PlaytimeCardFragment.newInstance(card)
                                "current_install" -> CurrentCardFragment.newInstance(
                                    card
                                )
                                else -> GoToTrialsCardFragment.newInstance(card)
                            }
                        }
                        is GifCard -> GifCardFragment.newInstance(card)
                        is SwipeLeftCard -> SwipeLeftCardFragment.newInstance(card)
                        is MRecAdCard -> MRecBannerCardFragment.newInstance(card)
                        is InfoLockScreenCard -> InfoLockScreenCardFragment.newInstance(card)
                        is ShareAndEarnCard -> ShareAndEarnCardFragment.newInstance(card)
                        is GiftloopSurveyCard -> GiftloopSurveyCardFragment.newInstance(card)
                        is HangmyTrackingAdCard -> HangmyTrackingCardFragment.newInstance(card)
                        is UseButtonAdCard -> UseButtonCardFragment.newInstance(card)
                        else -> HouseAdCardFragment.newInstance(HouseAdCard())
                    }
                }

                /**
                 * Gives the adapter a new HouseAdCard each time it asks for a fallback item.
                 */
                override fun fallBackCard(): CardInterface {
                    return HouseAdCard()
                }
            }
        }
    }

    /**
     * Looked up by id on first access, which also configures the pager and attaches the adapter
     * and listener.
     */
    private val viewPager: RichViewPager by lazy {
        // The found pager is passed as an argument because reading the viewPager property inside
        // its own initializer would re-enter the unfinished lazy block.
        findViewById<RichViewPager>(R.id.card_stack_view_pager).also {
            setupViewPager(it)
        }
    }

    /**
     * Created on first use, during pager setup.
     */
    private val onPageChangeListener by lazy {
        object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Any exception from looking up the card or from the presenter is swallowed, so a
                // page switch never crashes the view and that change is simply not reported.
                try {
                    getCardContent(position).let { onCardPageChange(it) }
                } catch (e: Exception) {
                    // Failures while switching pages are ignored
                }
            }

            /**
             * Only DRAGGING and IDLE are reported; SETTLING is ignored, so a fling reports one
             * start when the drag begins and one end when the pager comes to rest.
             */
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> presenter.onSwipeStart()
                    ViewPager.SCROLL_STATE_IDLE -> presenter.onSwipeEnd()
                }
            }
        }
    }

    /**
     * True only when the theme's string is exactly "dark"; a missing attribute reads as null and
     * gives false.
     */
    private val darkMode: Boolean

    init {
        // The one-argument call resolves NativeAdsView attributes from the context's theme, and
        // index 0 is its first attribute.
        context.obtainStyledAttributes(co.talnenex.cake.R.styleable.NativeAdsView).let { typedArray ->
            darkMode = typedArray.getString(0) == "dark"
            // Returns the pooled TypedArray once the value is read; it must not be used after
            // this.
            typedArray.recycle()
        }
        /**
         * Inflate [R.layout.view_card_stack] for [CardStackView] here. It must contain [RichViewPager] with id [R.id.card_stack_view_pager].
         */
        inflateLayout(R.layout.view_card_stack)
        // Runs after inflation so the layout already exists when dependencies are supplied.
        inject()
    }

    /**
     * Get corresponding [CardInterface] at particular position in [RichViewPager] deck
     * @param position integer representing position.
     */
    internal fun getCardContent(position: Int): CardInterface {
        // Delegates to the adapter. Reading currentCard calls this with the pager's current item.
        return cardStackAdapter.getPageItem(position)
    }

    private fun setupViewPager(viewPager: RichViewPager) {
        viewPager.apply {
            // Swiping starts enabled with backward swipes off, so users can only advance until
            // enableSwipeBackward(true) is called.
            setSwipeEnabled(true)
            setSwipeRightEnabled(false)
            overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            // Keeps one card fragment on each side of the current one alive.
            offscreenPageLimit = 1
            adapter = cardStackAdapter
            // The pager is left out when its parent saves or restores view state, so its position
            // is not restored from saved state.
            isSaveFromParentEnabled = false
            addOnPageChangeListener(onPageChangeListener)
        }
    }

    /**
     * Appends cards in argument order; an empty call adds nothing and never touches the pager.
     */
    override fun addContent(vararg content: CardInterface) {
        content.forEach {
            cardStackAdapter.addItem(it)
        }
    }

    override fun enableSwipeBackward(enableSwipeBackward: Boolean) {
        viewPager.setSwipeRightEnabled(enableSwipeBackward)
    }

    /**
     * Despite the parameter name, this turns all swiping on the pager on or off, not only swiping
     * on ad cards.
     */
    override fun enableSwiping(enableNativeAdSwiping: Boolean) {
        viewPager.setSwipeEnabled(enableNativeAdSwiping)
    }

    override val activity: Activity
        get() = hostActivity

    /**
     * Touching this or currentCardPosition creates and configures the pager if it does not exist
     * yet.
     */
    override val currentCard: CardInterface
        get() = getCardContent(currentCardPosition)

    override val currentCardPosition: Int
        get() = viewPager.currentItem

    /**
     * Read from the adapter alone, so it counts added cards even before the pager is set up.
     */
    override val pageCount: Int
        get() = cardStackAdapter.count

    /**
     * Inflating layout representing [CardStackView] content.
     * @param layoutResourceId id of layout to inflate.
     */
    protected open fun inflateLayout(@LayoutRes layoutResourceId: Int){
        // Subclasses may swap the layout, but the pager lookup still needs
        // R.id.card_stack_view_pager in it.
        inflate(layoutResourceId)
    }

    /**
     * Injecting dependency for [CardStackView] instance.
     */
    protected open fun inject(){
        // In the layout editor the app component is not used, so the view can render without
        // injection.
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this@CardStackView)
        }
    }

    override val isSwipeEnabled: Boolean
        get() = viewPager.isSwipeEnabled

    /**
     * Called by [CardStackView] when current card page change.
     * @param card current card.
     */
    @CallSuper
    protected open fun onCardPageChange(card: CardInterface){
        // Overrides must call super, or the presenter stops hearing about page changes.
        presenter.onCardPageChange(card)
    }

    // Found on the first call, before the pager holds card pages whose progress bars share the id.
    private val progressBar by lazy { findViewById<View>(co.talnenex.cake.R.id.progress_bar) }

    /**
     * INVISIBLE rather than GONE keeps the bar's space, so toggling it does not shift the layout.
     */
    override fun showViewProgress(show: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Returns exactly what RichViewPager.nextPage(true) reports; both branches pass that result
     * through unchanged.
     */
    override fun swipeNext(): Boolean {
        return if (viewPager.nextPage(true)) {
            true
        } else {
            false
        }
    }
}
