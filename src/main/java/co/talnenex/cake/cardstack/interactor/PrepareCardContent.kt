/*
 * Turns a server-chosen card into a ready-to-show card for one screen placement. execute asks the
 * placement's GetCard source for cards, and preloadCard wraps each card by type, first loading a
 * rewarded video, native ad, MREC, survey or app data where the type needs it. An error while
 * preparing a card switches to the card's own fallback card, or to a fresh fetch through execute
 * when there is none. execute also records the placement for getPreloadingCardsBufferSize.
 */
package co.talnenex.cake.cardstack.interactor

import android.app.Activity

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.card.AppOfferWallCard
import co.talnenex.cake.api.card.Card
import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.api.card.CardStackServicePlacement
import co.talnenex.cake.api.card.GetCard
import co.talnenex.cake.api.card.GifCard
import co.talnenex.cake.api.card.GiftloopSurveyCard
import co.talnenex.cake.api.card.HangmyTrackingAdCard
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
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.cardstack.presenter.application.PrepareApplicationCardContent
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.giftloopsurvey.GetGiftloopSurvey
import co.talnenex.cake.reward.GetRewardedVideo
import co.talnenex.cake.homescreen.activity.HomeActivity
import co.talnenex.cake.nativeads.interactor.GetNativeAd
import co.talnenex.cake.nativeads.mrec.GetMrec

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named

class PrepareCardContent @Inject constructor(
    private val getRewardedVideo: GetRewardedVideo,
    @Named("watch_section") private val getCardForWatchSection: GetCard,
    @Named("charging_screen") private val getCardForChargingScreen: GetCard,
    private val getNativeAd: GetNativeAd,
    private val getMrec: GetMrec,
    private val getGiftloopSurvey: GetGiftloopSurvey,
    private val prepareApplicationCardContent: PrepareApplicationCardContent
) {
    /**
     * Set by execute and read by getPreloadingCardsBufferSize; because the property is lateinit,
     * reading it before any execute call throws.
     */
    private lateinit var placement: CardStackPlacement

    private fun fallback(
        activity: Activity,
        placement: CardStackPlacement,
        card: Card
    ): Observable<CardInterface> {
        card.fallback()?.also {
            // preloadCard never returns null, so whenever a fallback card exists its preparation
            // is returned and the fresh fetch below is skipped.
            preloadCard(activity, placement, it)?.also { return it }
        }
        return execute(activity, placement)
    }

    /**
     * Only the charging screen has its own source; every other placement, the watch section
     * included, shares the watch-section source.
     */
    private fun getCard(placement: CardStackPlacement) = when (placement) {
        CardStackPlacement.CHARGING_SCREEN -> getCardForChargingScreen
        else -> getCardForWatchSection
    }

    fun execute(activity: Activity, placement: CardStackPlacement): Observable<CardInterface> {
        this.placement = placement
        // Each emitted card is preloaded in turn, and the scheduler transformer covers the whole
        // chain, preloading included.
        return getCard(placement)
            .getCard().flatMap { card -> preloadCard(activity, placement, card) }
            .compose(ApiSchedulerTransformer())
    }

    // Maps the hosting screen to the placement name the server expects
    private fun adaptPlacementForServerFormat(activity: Activity): String = when (activity) {
        is HomeActivity -> CardStackServicePlacement.WATCH.state
        is ChargingScreenActivity -> CardStackServicePlacement.CHARGING.state
        else -> CardStackServicePlacement.WATCH.state
    }

    /**
     * The first matching type check wins, so order matters for a card that passes several; a card
     * matching none becomes a house card from the placement's source. Every branch is widened to
     * CardInterface, and an error from any branch resumes with fallback.
     */
    private fun preloadCard(
        activity: Activity,
        placement: CardStackPlacement,
        card: Card
    ): Observable<CardInterface> = when {
        card.isVideo() -> getRewardedVideo.loadCardVideo(activity).map { VideoCard(card, it) }
        // Native ads and MRECs give up after 10 seconds with a timeout error, which sends the card
        // to fallback; the video load has no such limit.
        card.isNative() -> getNativeAd
            .execute(activity, placement)
            .map { nativeAd -> NativeAdCard(card, nativeAd) }
            .timeout(10, TimeUnit.SECONDS)
        card.isMrecAdCard() -> getMrec
            .load(activity, placement)
            .map { moPubView -> MRecAdCard(card, moPubView) }
            .timeout(10, TimeUnit.SECONDS)
        card.isGiftloopSurvey() -> getGiftloopSurvey
            .execute()
            .map { survey -> GiftloopSurveyCard(card, survey) }
        // These types need nothing loaded up front, so they are wrapped and emitted at once.
        card.isSevenDayStreak() -> Observable.just(SevenDayStreakCard(card))
        card.isShareAndEarn() -> Observable.just(ShareAndEarnCard(card))
        card.isApp() -> {
            // App cards take the server placement name from the hosting activity's type, not from
            // the placement argument.
            prepareApplicationCardContent.getApp(card, adaptPlacementForServerFormat(activity))
        }
        card.isAppOfferWall() -> Observable.just(AppOfferWallCard(card))
        card.isTaboola() -> Observable.just(TaboolaAdCard(card))
        card.isWebPage() -> Observable.just(WebPageCard(card))
        card.isOfferCard() -> Observable.just(OfferCard(card))
        card.isGifCard() -> Observable.just(GifCard(card))
        card.isSwipeLeftCard() -> Observable.just(SwipeLeftCard(card))
        card.isLockScreenInfoCard() -> Observable.just(InfoLockScreenCard(card))
        card.isUseButton() -> Observable.just(UseButtonAdCard(card))
        card.isHangmyTracking() -> Observable.just(HangmyTrackingAdCard(card))
        else -> Observable.just(getCard(placement).getHouseCard(card))
    }
        .map<CardInterface> { it }
        .onErrorResumeNext(fallback(activity, placement, card))

    /**
     * Uses the placement stored by the latest execute call, so at least one execute must come
     * first.
     */
    fun getPreloadingCardsBufferSize() = getCard(placement).getPreloadingCardsBufferSize()
}
