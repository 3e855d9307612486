/*
 * Defines the Dagger component that joins the twelve listed modules and exposes 87
 * members-injection methods, one per target type. Dagger generates the implementation at build
 * time. It checks that every @Inject field or method in each target has exactly one binding in
 * these modules, so a missing or duplicate binding stops the build instead of failing at run time.
 * A target passes itself to the matching inject overload, and its injected members are set after
 * that call. Bindings marked @Singleton in the modules are shared by all targets injected through
 * the same component instance, while unscoped bindings are built anew for each injection.
 */
package co.talnenex.cake.module

import co.talnenex.cake.ChargerPay
import co.talnenex.cake.appflow.AppFlowContainer
import co.talnenex.cake.applicationupdate.view.AppUpdateView
import co.talnenex.cake.appterms.view.AppTermsActivity
import co.talnenex.cake.autostart.receiver.AutoStartReceiver
import co.talnenex.cake.autostart.service.AutoStartService
import co.talnenex.cake.bannerads.view.BannerAdsView
import co.talnenex.cake.bonus.view.DailyBonusView
import co.talnenex.cake.bonus.view.BonusStackView
import co.talnenex.cake.bonuscount.view.BonusCountView
import co.talnenex.cake.cardstack.OfferCardFragment
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter
import co.talnenex.cake.cardstack.presenter.video.VideoCardPresenter
import co.talnenex.cake.cardstack.presenter.webPage.WebViewCardPresenter
import co.talnenex.cake.cardstack.target.webPage.WebViewCardTarget
import co.talnenex.cake.cardstack.view.CardStackView
import co.talnenex.cake.cardstack.view.CardStackWithCoverView
import co.talnenex.cake.cardstack.view.GoToSurveysCardFragment
import co.talnenex.cake.cardstack.view.application.SeldaraOfferCardFragment
import co.talnenex.cake.cardstack.view.application.AppFeaturedCardFragment
import co.talnenex.cake.cardstack.view.application.AppFeaturedRandomCardFragment
import co.talnenex.cake.cardstack.view.application.AppInstallAndEarnFragment
import co.talnenex.cake.cardstack.view.application.AppOfDayCardFragment
import co.talnenex.cake.cardstack.view.application.AppRandomCardFragment
import co.talnenex.cake.cardstack.view.application.AyetOfferCardFragment
import co.talnenex.cake.cardstack.view.gif.GifCardFragment
import co.talnenex.cake.cardstack.view.gotoapps.GoToAppsCardFragment
import co.talnenex.cake.cardstack.view.gototrials.GoToTrialsCardFragment
import co.talnenex.cake.cardstack.view.lockscreeninfo.InfoLockScreenCardFragment
import co.talnenex.cake.cardstack.view.mrec.MRecBannerCardFragment
import co.talnenex.cake.cardstack.view.nativeAd.NativeAdCardFragment
import co.talnenex.cake.cardstack.view.playtime.PlaytimeCardFragment
import co.talnenex.cake.cardstack.view.sevendaystreak.SevenDayStreakCardFragment
import co.talnenex.cake.cardstack.view.shareandearn.ShareAndEarnCardFragment
import co.talnenex.cake.cardstack.view.taboola.TaboolaAdCardFragment
import co.talnenex.cake.cardstack.view.video.VideoCardFragment
import co.talnenex.cake.cardstack.view.webCard.WebViewCardFragment
import co.talnenex.cake.chargingscreen.ChargingScreenActivity
import co.talnenex.cake.chargingscreen.view.CoinsCountDownView
import co.talnenex.cake.countdown.CountDownActivity
import co.talnenex.cake.coinhistory.ui.CoinsHistoryView
import co.talnenex.cake.collectcoins.view.CollectCoinsView
import co.talnenex.cake.dailybonus.view.DailySpecialsView
import co.talnenex.cake.dailybonus.view.SpecialBonusView
import co.talnenex.cake.deeplink.view.DeepLinkActivity
import co.talnenex.cake.deliverydetails.ui.GiftDeliveryDetailsScreen
import co.talnenex.cake.deliverydetails.ui.WinPrizeDeliveryDetailsScreen
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView
import co.talnenex.cake.devtools.DevToolsActivity
import co.talnenex.cake.devtools.apiswitcher.ApiSwitcherDialog
import co.talnenex.cake.feedback.FeedbackDialog
import co.talnenex.cake.fcm.FCMReceiverService
import co.talnenex.cake.fcm.job.UpdateTokenJob
import co.talnenex.cake.giftdelieverydetails.presenter.GiftDeliveryDetailsPresenter
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyCardFragment
import co.talnenex.cake.giftshop.injection.PurchaseHistoryAdapter
import co.talnenex.cake.giftshop.view.GiftshopDetailView
import co.talnenex.cake.giftshop.view.GiftshopView
import co.talnenex.cake.h0.tracking.RewardVideoViewImpl
import co.talnenex.cake.hangmytracking.card.HangmyTrackingCardFragment
import co.talnenex.cake.homescreen.activity.HomeActivity
import co.talnenex.cake.homescreen.view.NavBarView
import co.talnenex.cake.inappnotification.NotificationBarView
import co.talnenex.cake.interests.activity.InterestsActivity
import co.talnenex.cake.invitefriends.view.InviteFriendsActivity
import co.talnenex.cake.analytics.injection.CardStackScreen
import co.talnenex.cake.newsfeed.TaboolaNewsFeedView
import co.talnenex.cake.notificationview.GiftLoopNotificationListenerService
import co.talnenex.cake.notificationview.view.NotificationListView
import co.talnenex.cake.onboarding.activity.LoginActivity
import co.talnenex.cake.onboarding.activity.OnBoardActivity
import co.talnenex.cake.onboarding.activity.WelcomeActivity
import co.talnenex.cake.onboarding.view.LoginFacebookButton
import co.talnenex.cake.playtime.tab.PlaytimeTabView
import co.talnenex.cake.pointsbar.view.PointsBarView
import co.talnenex.cake.profile.activity.ChangePasswordActivity
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.profile.view.ProfileView
import co.talnenex.cake.profile.view.StreakView
import co.talnenex.cake.providers.injection.InstantTabView
import co.talnenex.cake.rateus.view.RateUsView
import co.talnenex.cake.sense360.activity.Sense360Activity
import co.talnenex.cake.servicies.LockPhoneService
import co.talnenex.cake.splash.activity.SplashActivity
import co.talnenex.cake.unlockcontroller.view.UnlockChargingScreenControllerView
import co.talnenex.cake.unlockcontroller.view.UnlockLockScreenControllerView
import co.talnenex.cake.usebutton.view.UseButtonCardFragment
import co.talnenex.cake.usebutton.view.UseButtonPartnersView
import co.talnenex.cake.verify.activity.EmailVerifyActivity
import co.talnenex.cake.verify.activity.PhoneVerifyActivity
import co.talnenex.cake.weather.view.DateWeatherSwitcherView
import co.talnenex.cake.weather.view.WeatherView
import co.talnenex.cake.welcome.view.CardStackWelcomeScreenView
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
        modules = [
            ApiModule::class,
            AppModule2::class,
            CardsRepositoryModule::class,
            DomainModule::class,
            PresenterModule::class,
            CardModule::class,
            RealmModule::class,
            NotificationModule::class,
            FiberModule::class,
            WeatherModule::class,
            MediationModule::class,
            TaboolaModule::class
        ]
)

interface AppInjector {

    /**
     * Returns nothing, because the target's fields are assigned in place. Calling inject a second
     * time on the same object assigns the fields again, so unscoped bindings are replaced with
     * fresh instances.
     */
    fun inject(target: BonusStackView)

    fun inject(target: InviteFriendsActivity)

    fun inject(target: DateWeatherSwitcherView)

    fun inject(target: OnBoardActivity)

    /**
     * The type argument is part of the overload. Fields the fragment declares with its type
     * parameter are resolved as ApplicationPresenter, and only an AppOfDayCardFragment typed with
     * that argument matches this method.
     */
    fun inject(target: AppOfDayCardFragment<ApplicationPresenter>)

    fun inject(target: LoginActivity)

    fun inject(target: HangmyTrackingCardFragment)

    fun inject(target: GifCardFragment)

    fun inject(target: UseButtonCardFragment)

    fun inject(target: CardStackWithCoverView)

    fun inject(target: ChangePasswordActivity)

    fun inject(target: PlaytimeTabView)

    fun inject(target: RateUsView)

    fun inject(target: DailySpecialsView)

    fun inject(target: CollectCoinsView)

    fun inject(target: SevenDayStreakCardFragment)

    fun inject(target: BannerAdsView)

    fun inject(target: CountDownActivity)

    fun inject(target: GiftloopSurveyCardFragment)

    fun inject(target: DailyBonusView)

    fun inject(target: DevToolsActivity)

    fun inject(target: HomeActivity)

    fun inject(target: CardStackWelcomeScreenView)

    fun inject(target: ProfileFields)

    fun inject(target: AppTermsActivity)

    fun inject(target: Sense360Activity)

    fun inject(target: RewardVideoViewImpl)

    fun inject(target: PointsBarView)

    fun inject(target: UseButtonPartnersView)

    fun inject(target: NotificationBarView)

    fun inject(target: AutoStartService)

    fun inject(target: AyetOfferCardFragment)

    fun inject(target: AppFlowContainer)

    fun inject(target: CoinsHistoryView)

    fun inject(target: AppFeaturedCardFragment)

    fun inject(target: GiftshopDetailView)

    fun inject(target: SplashActivity)

    fun inject(target: TaboolaAdCardFragment)

    fun inject(target: FeedbackDialog)

    fun inject(target: NativeAdCardFragment)

    fun inject(target: SeldaraOfferCardFragment)

    fun inject(target: ApiSwitcherDialog)

    fun inject(target: MRecBannerCardFragment)

    fun inject(target: AppUpdateView)

    fun inject(target: BonusCountView)

    fun inject(target: GiftshopView)

    fun inject(target: GiftLoopNotificationListenerService)

    fun inject(target: GoToSurveysCardFragment)

    fun inject(target: InfoLockScreenCardFragment)

    fun inject(target: ChargingScreenActivity)

    fun inject(target: AppRandomCardFragment)

    /**
     * As with the other parameterized targets, VideoCardPresenter fixes the type that the
     * fragment's type-parameter fields are injected as.
     */
    fun inject(target: VideoCardFragment<VideoCardPresenter>)

    fun inject(target: InstantTabView)

    fun inject(target: WinPrizeDeliveryDetailsScreen)

    fun inject(target: GoToTrialsCardFragment)

    fun inject(target: OfferCardFragment)

    fun inject(target: FCMReceiverService)

    fun inject(target: CardStackScreen)

    /**
     * Both type arguments must be written out because Dagger needs a concrete type for every
     * type-parameter field; a screen declared with other arguments has no matching overload.
     */
    fun inject(target: GiftDeliveryDetailsScreen<GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView>, GiftDeliveryDetailsView>)

    fun inject(target: ShareAndEarnCardFragment)

    fun inject(target: AppInstallAndEarnFragment)

    fun inject(target: ChargerPay)

    fun inject(target: NotificationListView)

    fun inject(target: WeatherView)

    fun inject(target: UpdateTokenJob)

    fun inject(target: StreakView)

    fun inject(target: TaboolaNewsFeedView)

    fun inject(target: PlaytimeCardFragment)

    fun inject(target: ProfileView)

    /**
     * Nested type arguments work the same way: the presenter type carries the WebViewCardTarget it
     * is bound to, and the second argument repeats that target type.
     */
    fun inject(target: WebViewCardFragment<WebViewCardPresenter<WebViewCardTarget>, WebViewCardTarget>)

    fun inject(target: UnlockChargingScreenControllerView)

    fun inject(target: CardStackView)

    fun inject(target: PhoneVerifyActivity)

    fun inject(target: EmailVerifyActivity)

    fun inject(target: LoginFacebookButton)

    fun inject(target: WelcomeActivity)

    fun inject(target: InterestsActivity)

    fun inject(target: DeepLinkActivity)

    fun inject(target: CoinsCountDownView)

    fun inject(target: SpecialBonusView)

    fun inject(target: GoToAppsCardFragment)

    fun inject(target: UnlockLockScreenControllerView)

    fun inject(target: LockPhoneService)

    fun inject(target: NavBarView)

    fun inject(target: AutoStartReceiver)

    /**
     * The parameter name has no effect on Dagger; only the nested type
     * PurchaseHistoryAdapter.PurchaseHistoryViewHolder selects this overload.
     */
    fun inject(purchaseHistoryViewHolder: PurchaseHistoryAdapter.PurchaseHistoryViewHolder)

    /**
     * The overloads may appear in any order, because Dagger generates one injector per parameter
     * type whatever the declaration order.
     */
    fun inject(target: AppFeaturedRandomCardFragment)
}
