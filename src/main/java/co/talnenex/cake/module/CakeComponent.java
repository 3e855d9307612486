/*
 * Builds and holds the app's dependency graph and fills the members of activities, fragments,
 * views and services on request. The Builder collects eleven modules, the constructor keeps five
 * of them, and initialize() turns the modules into provider fields, most of them wrapped in
 * DoubleCheck so each yields one shared instance for the life of the component. Private create
 * methods then assemble presenters, use cases and stores fresh on every call from those shared
 * providers, and private inject methods push the results into a target. The public inject
 * overrides are the entry points and can run only after build() has finished initialize(); a
 * second component keeps its own separate caches.
 */
package co.talnenex.cake.module;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.service.notification.StatusBarNotification;

import co.talnenex.cake.ChargerPay;
import co.talnenex.cake.ChargerPayMembersInjector;
import co.talnenex.cake.FyberOfferDay;
import co.talnenex.cake.ads.MoPubInitializer;
import co.talnenex.cake.analytics.presenter.ScreenTrackingPresenter;
import co.talnenex.cake.api.ApiError;
import co.talnenex.cake.api.ApiStatus;
import co.talnenex.cake.api.ConfigApi;
import co.talnenex.cake.api.DailyBonusApi;
import co.talnenex.cake.api.ApiEvent;
import co.talnenex.cake.api.analytics.CustomerEventApi;
import co.talnenex.cake.api.analytics.ScreenTracking;
import co.talnenex.cake.api.analytics.AnalyticsApi;
import co.talnenex.cake.api.card.CardEventService;
import co.talnenex.cake.api.card.CardStackService;
import co.talnenex.cake.api.card.CardStackServicePlacement;
import co.talnenex.cake.api.card.GetCard;
import co.talnenex.cake.api.feedback.FeedbackService;
import co.talnenex.cake.api.gif.GifService;
import co.talnenex.cake.api.giftshop.GiftShopService;
import co.talnenex.cake.api.instant.InstantApi;
import co.talnenex.cake.api.interceptors.AuthHeaderInterceptor;
import co.talnenex.cake.api.interceptors.ApiErrorInterceptor;
import co.talnenex.cake.api.interceptors.ApiResponseFactory;
import co.talnenex.cake.api.interceptors.SingletonFactory;
import co.talnenex.cake.api.interceptors.ApiHeadersInterceptor;
import co.talnenex.cake.api.interceptors.UtilsDependentFactory;
import co.talnenex.cake.api.lockscreen.LockScreenBonusApi;
import co.talnenex.cake.api.offers.FiberService;
import co.talnenex.cake.api.delivery.DeliveryApi;
import co.talnenex.cake.api.rateus.RateUsApi;
import co.talnenex.cake.api.terms.TermsService;
import co.talnenex.cake.api.user.UserService;
import co.talnenex.cake.api.yql.YqlApi;
import co.talnenex.cake.api.welcome.WelcomeApi;
import co.talnenex.cake.appflow.AppFlowContainer;
import co.talnenex.cake.appflow.AppFlowInteractor;
import co.talnenex.cake.appflow.AppFlowPresenter;
import co.talnenex.cake.appflow.AppFlowNavigator;
import co.talnenex.cake.applicationupdate.presenter.AppUpdatePresenter;
import co.talnenex.cake.applicationupdate.view.AppUpdateView;
import co.talnenex.cake.offer.repository.AppOfDay;
import co.talnenex.cake.apps.presenter.SeldaRaFactory;
import co.talnenex.cake.apps.presenter.SeldaRaPresenter;
import co.talnenex.cake.appterms.presenter.AppTermsPresenter;
import co.talnenex.cake.appterms.view.AppTermsActivity;
import co.talnenex.cake.appterms.view.AppTermsActivityMembersInjector;
import co.talnenex.cake.autostart.receiver.AutoStartReceiver;
import co.talnenex.cake.autostart.receiver.AutoStartReceiverMembersInjector;
import co.talnenex.cake.autostart.service.AutoStartService;
import co.talnenex.cake.autostart.service.AutoStartServiceMembersInjector;
import co.talnenex.cake.bannerads.BannerAdsInteractor;
import co.talnenex.cake.bannerads.MoPubViewProvider;
import co.talnenex.cake.bannerads.BannerSizeCalculator;
import co.talnenex.cake.bannerads.presenter.BannerAdsPresenter;
import co.talnenex.cake.bannerads.view.BannerAdsView;
import co.talnenex.cake.bonus.presenter.BonusStackPresenter;
import co.talnenex.cake.bonus.view.DailyBonusView;
import co.talnenex.cake.bonus.view.BonusStackView;
import co.talnenex.cake.bonuscount.view.BonusCountView;
import co.talnenex.cake.bonuses.domain.GetBonusUseCase;
import co.talnenex.cake.referral.ReferrerResolver;
import co.talnenex.cake.cardstack.OfferCardFragment;
import co.talnenex.cake.cardstack.OfferCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.interactor.GetCardStackConfig;
import co.talnenex.cake.cardstack.interactor.PrepareCardContent;
import co.talnenex.cake.cardstack.interactor.gif.GetGifReward;
import co.talnenex.cake.cardstack.listener.CardEventListener;
import co.talnenex.cake.cardstack.presenter.CardStackPresenter;
import co.talnenex.cake.cardstack.presenter.OfferCardPresenter;
import co.talnenex.cake.cardstack.presenter.application.AppInstallAndEarnPresenter;
import co.talnenex.cake.cardstack.presenter.application.ApplicationPresenter;
import co.talnenex.cake.cardstack.presenter.application.PrepareApplicationCardContent;
import co.talnenex.cake.cardstack.presenter.gif.GifCardPresenter;
import co.talnenex.cake.cardstack.presenter.gototrials.GoToTrialsPresenter;
import co.talnenex.cake.cardstack.presenter.lockscreeninfo.InfoLockScreenPresenter;
import co.talnenex.cake.cardstack.presenter.mrec.MRecBannerPresenter;
import co.talnenex.cake.cardstack.presenter.nativecard.NativeAdCardPresenter;
import co.talnenex.cake.cardstack.presenter.sevendaystreak.SevenDayStreakPresenter;
import co.talnenex.cake.cardstack.presenter.shareandearn.ShareAndEarnCardPresenter;
import co.talnenex.cake.cardstack.presenter.taboola.TaboolaCardPresenter;
import co.talnenex.cake.cardstack.presenter.video.VideoCardPresenter;
import co.talnenex.cake.cardstack.presenter.webPage.WebViewCardPresenter;
import co.talnenex.cake.cardstack.repository.CardsRepository;
import co.talnenex.cake.cardstack.target.webPage.WebViewCardTarget;
import co.talnenex.cake.cardstack.view.CardStackView;
import co.talnenex.cake.cardstack.view.CardStackWithCoverView;
import co.talnenex.cake.cardstack.view.CardStackWithCoverView_MembersInjector;
import co.talnenex.cake.cardstack.view.GoToSurveysCardFragment;
import co.talnenex.cake.cardstack.view.GoToSurveysCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.application.SeldaraOfferCardFragment;
import co.talnenex.cake.cardstack.view.application.AppFeaturedCardFragment;
import co.talnenex.cake.cardstack.view.application.AppFeaturedRandomCardFragment;
import co.talnenex.cake.cardstack.view.application.AppInstallAndEarnFragment;
import co.talnenex.cake.cardstack.view.application.AppInstallAndEarnFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.application.AppOfDayCardFragment;
import co.talnenex.cake.cardstack.view.application.AppOfDayCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.application.AppRandomCardFragment;
import co.talnenex.cake.cardstack.view.application.AyetOfferCardFragment;
import co.talnenex.cake.cardstack.view.gif.GifCardFragment;
import co.talnenex.cake.cardstack.view.gif.GifCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.gotoapps.GoToAppsCardFragment;
import co.talnenex.cake.cardstack.view.gotoapps.GoToAppsCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.gototrials.GoToTrialsCardFragment;
import co.talnenex.cake.cardstack.view.gototrials.GoToTrialsCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.lockscreeninfo.InfoLockScreenCardFragment;
import co.talnenex.cake.cardstack.view.lockscreeninfo.InfoLockScreenCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.mrec.MRecBannerCardFragment;
import co.talnenex.cake.cardstack.view.mrec.MRecBannerCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.nativeAd.NativeAdCardFragment;
import co.talnenex.cake.cardstack.view.nativeAd.NativeAdCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.playtime.PlaytimeCardFragment;
import co.talnenex.cake.cardstack.view.playtime.PlaytimeCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.sevendaystreak.SevenDayStreakCardFragment;
import co.talnenex.cake.cardstack.view.sevendaystreak.SevenDayStreakCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.shareandearn.ShareAndEarnCardFragment;
import co.talnenex.cake.cardstack.view.shareandearn.ShareAndEarnCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.taboola.TaboolaAdCardFragment;
import co.talnenex.cake.cardstack.view.taboola.TaboolaAdCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.video.VideoCardFragment;
import co.talnenex.cake.cardstack.view.video.VideoCardFragment_MembersInjector;
import co.talnenex.cake.cardstack.view.webCard.WebViewCardFragment;
import co.talnenex.cake.cardstack.view.webCard.WebViewCardFragment_MembersInjector;
import co.talnenex.cake.chargingscreen.ChargingScreenActivity;
import co.talnenex.cake.chargingscreen.ChargingScreenActivity_MembersInjector;
import co.talnenex.cake.chargingscreen.domain.CoinsPerTimeUseCase;
import co.talnenex.cake.chargingscreen.presenter.ChargingScreenPresenter;
import co.talnenex.cake.chargingscreen.presenter.CoinsCountDownPresenter;
import co.talnenex.cake.chargingscreen.screenbrightness.BrightnessPresenter;
import co.talnenex.cake.chargingscreen.view.CoinsCountDownView;
import co.talnenex.cake.coinhistory.presenter.CoinsHistoryPresenter;
import co.talnenex.cake.coins.UserCoinsUseCase;
import co.talnenex.cake.coinhistory.ui.CoinsHistoryView;
import co.talnenex.cake.collectcoins.charging.ChargingCoinsRepository;
import co.talnenex.cake.collectcoins.view.CollectCoinsView;
import co.talnenex.cake.collectcoins.presenter.CollectCoinsPresenter;
import co.talnenex.cake.common.AppConfig;
import co.talnenex.cake.common.BaseActivityPresenter;
import co.talnenex.cake.common.BaseActivity_MembersInjector;
import co.talnenex.cake.common.network.NetworkState;
import co.talnenex.cake.common.network.NetworkState_Factory;
import co.talnenex.cake.common.resources.ResourceProvider;
import co.talnenex.cake.common.cache.ConfigCache;
import co.talnenex.cake.common.cache.PointsCache;
import co.talnenex.cake.common.cache.RewardCache;
import co.talnenex.cake.common.cache.UserCache;
import co.talnenex.cake.common.view.PresenterInjector;
import co.talnenex.cake.countdown.CountDownActivity;
import co.talnenex.cake.countdown.CountDownActivity_MembersInjector;
import co.talnenex.cake.countdown.CountDownPresenter;
import co.talnenex.cake.dailyspecials.presenter.DailySpecialsPresenter;
import co.talnenex.cake.dailyspecials.presenter.SpecialBonusPresenter;
import co.talnenex.cake.database.AppDatabase;
import co.talnenex.cake.deeplink.presenter.DeeplinkParserPresenter;
import co.talnenex.cake.deeplink.presenter.DeeplinkPresenter;
import co.talnenex.cake.deeplink.view.DeepLinkActivity;
import co.talnenex.cake.devtools.DevToolsActivity;
import co.talnenex.cake.devtools.DevToolsPresenter;
import co.talnenex.cake.devtools.apiswitcher.EndpointPreferences;
import co.talnenex.cake.devtools.apiswitcher.ApiSwitcherInputPresenter;
import co.talnenex.cake.devtools.apiswitcher.ApiSwitcherDialog;
import co.talnenex.cake.devtools.apiswitcher.ApiSwitcher;
import co.talnenex.cake.fcm.FCMReceiverService;
import co.talnenex.cake.fcm.FCMReceiverService_MembersInjector;
import co.talnenex.cake.fcm.job.UpdateTokenJob;
import co.talnenex.cake.fcm.job.UpdateTokenJob_MembersInjector;
import co.talnenex.cake.feedback.FeedbackDialog;
import co.talnenex.cake.feedback.usecase.GetProblems;
import co.talnenex.cake.feedback.usecase.SendProblem;
import co.talnenex.cake.feedback.mapper.ProblemsMapper;
import co.talnenex.cake.feedback.presenter.FeedbackPresenter;
import co.talnenex.cake.weather.repository.WeatherRepository;
import co.talnenex.cake.giftdelieverydetails.presenter.GiftDeliveryDetailsPresenter;
import co.talnenex.cake.giftdelieverydetails.presenter.WinPrizeDeliveryDetailsPresenter;
import co.talnenex.cake.purchase.WinPrizeClaimUseCase;
import co.talnenex.cake.purchase.GiftPurchaseUseCase;
import co.talnenex.cake.deliverydetails.ui.GiftDeliveryDetailsScreen;
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView;
import co.talnenex.cake.deliverydetails.ui.GiftDeliveryDetailsInjector;
import co.talnenex.cake.deliverydetails.ui.WinPrizeDeliveryDetailsScreen;
import co.talnenex.cake.giftloopsurvey.GetGiftloopSurvey;
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyCardFragment;
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyCardFragment_MembersInjector;
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyPresenter;
import co.talnenex.cake.giftloopsurvey.GiftloopSurveyService;
import co.talnenex.cake.giftshop.interactor.PurchaseInteractor;
import co.talnenex.cake.giftshop.interactor.RewardCategoryInteractor;
import co.talnenex.cake.giftshop.interactor.GetRewards;
import co.talnenex.cake.giftshop.interactor.RewardInteractor;
import co.talnenex.cake.giftshop.presenter.GiftshopDetailPresenter;
import co.talnenex.cake.giftshop.presenter.GiftshopPresenter;
import co.talnenex.cake.giftshop.view.GiftshopDetailView;
import co.talnenex.cake.giftshop.view.GiftshopDetailView_MembersInjector;
import co.talnenex.cake.giftshop.view.GiftshopView;
import co.talnenex.cake.giftshop.view.GiftshopView_MembersInjector;
import co.talnenex.cake.hangmytracking.service.HangmyTrackingUseCase;
import co.talnenex.cake.hangmytracking.card.HangmyTrackingCardFragment;
import co.talnenex.cake.hangmytracking.card.HangmyTrackingCardInjector;
import co.talnenex.cake.hangmytracking.presenter.HangmyTrackingCardPresenter;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import co.talnenex.cake.homescreen.activity.HomeActivity_MembersInjector;
import co.talnenex.cake.homescreen.presenter.HomePresenter;
import co.talnenex.cake.homescreen.view.NavBarView;
import co.talnenex.cake.inappnotification.NotificationBarView;
import co.talnenex.cake.inappnotification.repository.NotificationRepository;
import co.talnenex.cake.inappnotification.interactor.NotificationSaver;
import co.talnenex.cake.inappnotification.presenter.NotificationBarPresenter;
import co.talnenex.cake.instant.presenter.InstantDeeplinkPresenter;
import co.talnenex.cake.instant.presenter.InstantPresenter;
import co.talnenex.cake.providers.injection.InstantTabView;
import co.talnenex.cake.providers.injection.ProvidersInjector;
import co.talnenex.cake.interests.activity.InterestsActivity;
import co.talnenex.cake.interests.activity.InterestsActivityMembersInjector;
import co.talnenex.cake.interests.presenter.InterestPresenter;
import co.talnenex.cake.invitefriends.interactor.GetReferralInviteLink;
import co.talnenex.cake.invitefriends.presenter.InviteFriendsPresenter;
import co.talnenex.cake.invitefriends.view.InviteFriendsActivity;
import co.talnenex.cake.lockscreen.LockScreenRepository;
import co.talnenex.cake.lockscreen.tooltip.OfferTooltipTextUpdate;
import co.talnenex.cake.preferences.AppPreferencesManager;
import co.talnenex.cake.migrationinteractor.MigrationInteractor;
import co.talnenex.cake.nativeads.interactor.GetNativeAd;
import co.talnenex.cake.nativeads.mrec.GetMrec;
import co.talnenex.cake.nativeads.taboola.GetTaboolaAd;
import co.talnenex.cake.navigationbarview.DailyBonusInteractor;
import co.talnenex.cake.navigationbarview.NavigationBarPresenter;
import co.talnenex.cake.newsfeed.GetTaboolaNewsFeed;
import co.talnenex.cake.newsfeed.TaboolaNewsFeedPresenter;
import co.talnenex.cake.newsfeed.TaboolaNewsFeedView;
import co.talnenex.cake.notificationview.GiftLoopNotificationListenerService;
import co.talnenex.cake.notificationview.NotificationListenerInjector;
import co.talnenex.cake.notificationview.NotificationSource;
import co.talnenex.cake.notificationview.RequestEvent;
import co.talnenex.cake.notificationview.presenter.NotificationListPresenter;
import co.talnenex.cake.notificationview.view.NotificationListView;
import co.talnenex.cake.onboarding.activity.LoginActivity;
import co.talnenex.cake.onboarding.activity.LoginActivityInjector;
import co.talnenex.cake.onboarding.activity.OnBoardActivity;
import co.talnenex.cake.onboarding.activity.OnBoardActivityInjector;
import co.talnenex.cake.onboarding.activity.WelcomeActivity;
import co.talnenex.cake.onboarding.activity.WelcomeActivityInjector;
import co.talnenex.cake.onboarding.interactor.GoogleLoginInteractor;
import co.talnenex.cake.onboarding.interactor.FacebookLoginInteractor;
import co.talnenex.cake.onboarding.interactor.Login;
import co.talnenex.cake.onboarding.interactor.ForgotPasswordInteractor;
import co.talnenex.cake.onboarding.interactor.SignUp;
import co.talnenex.cake.onboarding.presenter.LoginFacebookPresenter;
import co.talnenex.cake.onboarding.presenter.LoginPresenter;
import co.talnenex.cake.onboarding.presenter.OnBoardPresenter;
import co.talnenex.cake.onboarding.presenter.WelcomePresenter;
import co.talnenex.cake.onboarding.view.LoginFacebookButton;
import co.talnenex.cake.camera.CameraIntentFactory;
import co.talnenex.cake.playtime.presenter.PlaytimePresenter;
import co.talnenex.cake.playtime.tab.PlaytimeTabView;
import co.talnenex.cake.playtime.tab.PlaytimeInjector;
import co.talnenex.cake.points.sync.PointsSyncer;
import co.talnenex.cake.pointsbar.model.PointsUpdate;
import co.talnenex.cake.pointsbar.presenter.PointsBarPresenter;
import co.talnenex.cake.pointsbar.view.PointsBarView;
import co.talnenex.cake.profile.activity.ChangePasswordActivity;
import co.talnenex.cake.profile.interactor.ChangePassword;
import co.talnenex.cake.profile.interactor.GetProfileStreak;
import co.talnenex.cake.profile.interactor.GetUser;
import co.talnenex.cake.profile.interactor.LogoutInteractor;
import co.talnenex.cake.profile.interactor.UpdateProfile;
import co.talnenex.cake.profile.presenter.ChangePasswordPresenter;
import co.talnenex.cake.profile.presenter.EditProfilePresenter;
import co.talnenex.cake.profile.presenter.ProfilePresenter;
import co.talnenex.cake.profile.view.ProfileFields;
import co.talnenex.cake.profile.view.ProfileActivityMembersInjector;
import co.talnenex.cake.profile.view.ProfileView;
import co.talnenex.cake.profile.view.ProfileFragmentMembersInjector;
import co.talnenex.cake.profile.view.StreakView;
import co.talnenex.cake.profile.view.StreakViewMembersInjector;
import co.talnenex.cake.offerwall.provider.AyetProvider;
import co.talnenex.cake.offerwall.provider.FyberProvider;
import co.talnenex.cake.offerwall.provider.AyetSdkWrapper;
import co.talnenex.cake.instant.InstantAppsRepository;
import co.talnenex.cake.providers.presenter.AppProviderPresenter;
import co.talnenex.cake.providers.presenter.InstantSectionAppProviderPresenter;
import co.talnenex.cake.providers.presenter.InstantSurveyPresenter;
import co.talnenex.cake.providers.presenter.FyberOfferWallWrapper;
import co.talnenex.cake.providers.presenter.MoreSectionProviderPresenter;
import co.talnenex.cake.providers.presenter.SurveyProviderPresenter;
import co.talnenex.cake.providers.presenter.TapResearchWrapper;
import co.talnenex.cake.rateus.presenter.RateUsPresenter;
import co.talnenex.cake.rateus.view.RateUsView;
import co.talnenex.cake.rateus.data.RateUsLocalSource;
import co.talnenex.cake.rateus.send.RateUsSender;
import co.talnenex.cake.giftshop.injection.GiftShopInjector;
import co.talnenex.cake.giftshop.injection.PurchaseHistoryAdapter;
import co.talnenex.cake.rewardedvideo.presenter.RewardVideoPresenter;
import co.talnenex.cake.sense360.Sense360Wrapper;
import co.talnenex.cake.sense360.activity.Sense360Activity;
import co.talnenex.cake.sense360.activity.Sense360Activity_MembersInjector;
import co.talnenex.cake.sense360.presenter.Sense360Presenter;
import co.talnenex.cake.autostart.controller.AutoStartServiceController;
import co.talnenex.cake.servicies.LockPhoneService;
import co.talnenex.cake.servicies.LockPhoneService_MembersInjector;
import co.talnenex.cake.servicies.ServiceManager;
import co.talnenex.cake.servicies.LockPhoneServiceController;
import co.talnenex.cake.session.ApiErrorPresenter;
import co.talnenex.cake.session.RequestErrorPresenter;
import co.talnenex.cake.session.UserUpdate;
import co.talnenex.cake.session.UserSessionManager;
import co.talnenex.cake.session.HttpSession;
import co.talnenex.cake.session.UserSessionPresenter;
import co.talnenex.cake.dailyspecials.repository.DailyBonusRepository;
import co.talnenex.cake.dailybonus.view.DailySpecialsView;
import co.talnenex.cake.dailybonus.view.SpecialBonusView;
import co.talnenex.cake.dailybonus.view.DeeplinkParserMembersInjector;
import co.talnenex.cake.splash.activity.SplashActivity;
import co.talnenex.cake.splash.activity.SplashActivity_MembersInjector;
import co.talnenex.cake.splash.presenter.SplashPresenter;
import co.talnenex.cake.user.UserRepository;
import co.talnenex.cake.appterms.data.AppTermsRepository;
import co.talnenex.cake.appterms.data.AppTermsPreferencesManager;
import co.talnenex.cake.appterms.data.SharedPreferencesFactory;
import co.talnenex.cake.analytics.AnalyticsTracker;
import co.talnenex.cake.analytics.CardStackAnalytics;
import co.talnenex.cake.analytics.FlurryProvider;
import co.talnenex.cake.analytics.FirebaseProvider;
import co.talnenex.cake.analytics.KochavaTracker;
import co.talnenex.cake.analytics.RateUsTracker;
import co.talnenex.cake.analytics.CustomerIoTracker;
import co.talnenex.cake.analytics.FacebookTracker;
import co.talnenex.cake.analytics.NewsFeedTracker;
import co.talnenex.cake.analytics.DayUsageTracker;
import co.talnenex.cake.analytics.PointsGoalTracker;
import co.talnenex.cake.analytics.FirebaseTracker;
import co.talnenex.cake.analytics.OnboardingCardTracker;
import co.talnenex.cake.analytics.ConfigFactory;
import co.talnenex.cake.analytics.events.CardEventBridge;
import co.talnenex.cake.unlockcontroller.presenter.UnlockChargingScreenControllerPresenter;
import co.talnenex.cake.unlockcontroller.presenter.UnlockLockScreenControllerPresenter;
import co.talnenex.cake.unlockcontroller.view.UnlockChargingScreenControllerView;
import co.talnenex.cake.unlockcontroller.view.UnlockControllerView_MembersInjector;
import co.talnenex.cake.unlockcontroller.view.UnlockLockScreenControllerView;
import co.talnenex.cake.usebutton.UseButtonWrapper;
import co.talnenex.cake.usebutton.interactor.UseButtonPartners;
import co.talnenex.cake.usebutton.presenter.UseButtonCardPresenter;
import co.talnenex.cake.usebutton.presenter.UseButtonPartnersPresenter;
import co.talnenex.cake.usebutton.view.UseButtonCardFragment;
import co.talnenex.cake.usebutton.view.UseButtonCardFragment_MembersInjector;
import co.talnenex.cake.usebutton.view.UseButtonPartnersView;
import co.talnenex.cake.usebutton.view.UseButtonPartnersView_MembersInjector;
import co.talnenex.cake.interests.usecase.GetInterestsUseCase;
import co.talnenex.cake.interests.usecase.SaveInterestsUseCase;
import co.talnenex.cake.utils.AndroidUtils;
import co.talnenex.cake.utils.DateTimeProvider;
import co.talnenex.cake.utils.AppPreferences;
import co.talnenex.cake.utils.IntentHelper;
import co.talnenex.cake.utils.LocationProvider;
import co.talnenex.cake.utils.PermissionManager;
import co.talnenex.cake.utils.PreferencesManager;
import co.talnenex.cake.utils.TimerFactory;
import co.talnenex.cake.verification.interactor.UserDataVerify;
import co.talnenex.cake.verification.interactor.VerificationService;
import co.talnenex.cake.verify.activity.EmailVerifyActivity;
import co.talnenex.cake.verify.activity.EmailVerifyActivityInjector;
import co.talnenex.cake.verify.activity.PhoneVerifyActivity;
import co.talnenex.cake.verify.activity.PhoneVerifyActivityInjector;
import co.talnenex.cake.verify.presenter.EmailVerifyPresenter;
import co.talnenex.cake.verify.presenter.PhoneVerifyPresenter;
import co.talnenex.cake.reward.GetRewardedVideo;
import co.talnenex.cake.rewardvideo.contract.CardScreenNavigator;
import co.talnenex.cake.h0.tracking.RewardVideoViewImpl;
import co.talnenex.cake.watch.presenter.WatchPresenter;
import co.talnenex.cake.analytics.injection.CardStackScreen;
import co.talnenex.cake.analytics.injection.ScreenTrackingInjector;
import co.talnenex.cake.weather.presenter.DateWeatherSwitcherPresenter;
import co.talnenex.cake.weather.presenter.WeatherPresenter;
import co.talnenex.cake.weather.view.DateWeatherSwitcherView;
import co.talnenex.cake.weather.view.WeatherView;
import co.talnenex.cake.welcome.presenter.WelcomeCardStackPresenter;
import co.talnenex.cake.welcome.view.CardStackWelcomeScreenView;
import co.talnenex.cake.welcome.usecase.WelcomeCardTracker;
import co.talnenex.cake.welcome.usecase.WelcomeCardStackUseCase;
import co.talnenex.cake.analytics.AnalyticsFactory;
import co.talnenex.cake.appflow.AppFlowStateFactory;
import co.talnenex.cake.analytics.AppStateFactory;
import co.talnenex.cake.analytics.ApplicationBoundFactory;
import co.talnenex.cake.utils.ApplicationCacheFactory;
import co.talnenex.cake.utils.ApplicationHelperFactory;
import co.talnenex.cake.api.interceptors.AuthHeaderInterceptorFactory;
import co.talnenex.cake.analytics.AuthStoreFactory;
import co.talnenex.cake.invitefriends.interactor.InviteFriendsInteractorFactory;
import co.talnenex.cake.common.cache.LocalCache_Factory;
import co.talnenex.cake.common.cache.LocalStore_Factory;
import co.talnenex.cake.servicies.LockPhoneServiceController_Factory;
import co.talnenex.cake.points.sync.PointsSync_Factory;
import co.talnenex.cake.utils.PreferencesManagerFactory;
import co.talnenex.cake.utils.PreferencesStoreFactory;
import co.talnenex.cake.common.ProfileHandler_Factory;
import co.talnenex.cake.profile.interactor.ProfileInteractorFactory;
import co.talnenex.cake.profile.interactor.ProfileRepositoryFactory;
import co.talnenex.cake.common.cache.Repository_Factory;
import co.talnenex.cake.session.SessionData_Factory;
import co.talnenex.cake.analytics.SessionManagerFactory;
import co.talnenex.cake.session.SessionState_Factory;
import co.talnenex.cake.analytics.SettingsFactory;
import co.talnenex.cake.analytics.TokenStoreFactory;
import co.talnenex.cake.profile.interactor.UpdateProfileFactory;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.gson.Gson;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.PublishRelay;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Dagger component that builds the app's object graph and injects its activities, views,
 * fragments and services.
 */
public final class CakeComponent implements AppInjector {
  /**
   * Every provider field below is assigned once, inside initialize(), and only read afterwards. A
   * field wrapped there in DoubleCheck.provider builds its object on the first get() and returns
   * that same object from then on, with locking so concurrent first calls still end up with one
   * instance. A field left unwrapped is handed to other factories as it is, and this component
   * keeps no cached instance for it.
   */
  private Provider<Application> applicationProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  private Provider<Gson> gsonProvider;

  private Provider<PreferencesManager> preferencesManagerProvider;

  /**
   * This provider, the three declared after it and installTrackerProvider are read only by
   * analyticsTrackerProvider in initialize(), so each is built at most once, when the shared
   * AnalyticsTracker is first requested.
   */
  private Provider<FirebaseTracker> userTrackerProvider;

  private Provider<FacebookTracker> sessionTrackerProvider;

  private Provider<FirebaseProvider> eventLoggerProvider;

  private Provider<FlurryProvider> errorLoggerProvider;

  /**
   * Built from the same SharedPreferences as preferencesManagerProvider, so both sit over one
   * backing store. Apart from the install tracker and the AnalyticsTracker, the session manager,
   * the onboarding card tracker and the two per-call trackers built by createUserStatsTracker and
   * createUserProfileTracker receive this same instance.
   */
  private Provider<AppPreferences> installPreferencesProvider;

  private Provider<KochavaTracker> installTrackerProvider;

  private Provider<AndroidUtils> androidUtilsProvider;

  /**
   * Neither header interceptor provider is cached here. Within this component both are passed only
   * to the OkHttpClient factory in initialize().
   */
  private Provider<ApiHeadersInterceptor> userAgentInterceptorProvider;

  private Provider<AuthHeaderInterceptor> authInterceptorProvider;

  /**
   * Each of the three relays is a single cached instance. The ApiStatus relay goes to the error
   * interceptor, the AnalyticsTracker and HttpSession; the ApiError relay goes to the interceptor
   * and to every ApiErrorPresenter; the ApiEvent relay goes to the interceptor and to every
   * RequestErrorPresenter. Turning one into an unscoped provider could hand publishers and
   * subscribers different relay objects.
   */
  private Provider<PublishRelay<ApiStatus>> apiStatusRelayProvider;

  private Provider<PublishRelay<ApiError>> apiErrorRelayProvider;

  private Provider<PublishRelay<ApiEvent>> requestErrorRelayProvider;

  private Provider<ApiErrorInterceptor> errorInterceptorProvider;

  /**
   * The main API client. partnerOkHttpClientProvider and weatherOkHttpClientProvider are separate
   * clients built from their own modules, and this component does not pass the interceptors given
   * here to either of those two stacks.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit.Builder> retrofitBuilderProvider;

  /**
   * Built from the Retrofit.Builder rather than from retrofitProvider, so it is the one main-API
   * service in this component not created from the switched Retrofit; the SharedPreferences are
   * passed in as well.
   */
  private Provider<CustomerEventApi> analyticsEventServiceProvider;

  private Provider<CustomerIoTracker> serverEventTrackerProvider;

  /**
   * The AnalyticsTracker and the UserSessionManager receive this one relay instance, kept apart
   * from the three API relays.
   */
  private Provider<PublishRelay<UserUpdate>> sessionEventRelayProvider;

  private Provider<PermissionManager> permissionsManagerProvider;

  /**
   * Unlike its neighbours this is a plain lambda, so every get() constructs a new
   * EndpointPreferences; all of them wrap the same cached SharedPreferences.
   * createApiEndpointRepository builds yet another one for the endpoint switcher.
   */
  private Provider<EndpointPreferences> apiEndpointRepositoryProvider;

  /**
   * The switched main Retrofit. Seventeen service providers in initialize() are created from it:
   * user, verification, config, card stack, survey, instant, welcome, screen tracking, gift shop,
   * terms, card event, rate-us, feedback, prize, daily specials, GIF and lock screen.
   */
  private Provider<Retrofit> retrofitProvider;

  private Provider<UserService> userServiceProvider;

  private Provider<VerificationService> verificationServiceProvider;

  /**
   * One database per component. Every per-call store built by the create methods, such as
   * UserCache, PointsCache, RewardCache, NotificationRepository and RateUsLocalSource, wraps this
   * instance, as do the unscoped user, config, logout and points storage providers.
   */
  private Provider<AppDatabase> appDatabaseProvider;

  private Provider<UserCache> userStorageProvider;

  private Provider<GetUser> getUserProvider;

  private Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Unscoped and read only by the session manager factory. AppFlowInteractor gets a separate
   * AppFlowNavigator from createAppFlowRepository, so the two are different objects over the same
   * SharedPreferences.
   */
  private Provider<AppFlowNavigator> appFlowRepositoryProvider;

  private Provider<UserSessionManager> sessionManagerProvider;

  private Provider<ConfigApi> configServiceProvider;

  private Provider<ConfigCache> configStorageProvider;

  private Provider<UpdateProfile> updateProfileProvider;

  private Provider<AppPreferencesManager> apiMetadataProvider;

  /**
   * The AppConfig singleton, read by card repositories, login, sign-up, presenters and many more.
   * Whichever call reaches appConfigProvider.get() first builds whatever of its five inputs,
   * config service, config storage, preferences, UpdateProfile and metadata, has not been built
   * yet.
   */
  private Provider<AppConfig> appConfigProvider;

  private Provider<ServiceManager<LockPhoneService>> lockPhoneServiceStarterProvider;

  private Provider<LockPhoneServiceController> servicesInteractorProvider;

  private Provider<LogoutInteractor> logoutProvider;

  /**
   * Every UserSessionPresenter made by createUserSessionPresenter wraps this one HttpSession, and
   * all sixteen activity injectors here call that method, so every screen shares it.
   */
  private Provider<HttpSession> userSessionProvider;

  /**
   * One ads manager per component; BaseActivityPresenter, BannerAdsInteractor, GetMrec and
   * GetNativeAd all receive this instance.
   */
  private Provider<MoPubInitializer> adsManagerProvider;

  /**
   * Read only by the points syncer factory. createPointsStorage builds a separate PointsCache for
   * the points-goal tracker, over the same database.
   */
  private Provider<PointsCache> pointsStorageProvider;

  /**
   * One relay held by the points syncer, gift delivery, the survey card presenter, GIF rewards,
   * collect coins, the special bonus, web cards, the notification bar and both survey provider
   * presenters. Any new code that must see or report points changes has to be given this instance,
   * not a fresh relay.
   */
  private Provider<PublishRelay<PointsUpdate>> pointsUpdateRelayProvider;

  /**
   * Shared by PointsBarPresenter and GiftshopDetailPresenter, so both hold the same syncer object.
   */
  private Provider<PointsSyncer> pointsManagerProvider;

  /**
   * Both GetCard builders use this one service and differ only in the repository and placement
   * they pass.
   */
  private Provider<CardStackService> cardStackServiceProvider;

  /**
   * The offer repository feeds createOfferGetCard and the bonus repository feeds
   * createBonusGetCard; swapping the two fields swaps which repository each GetCard is given.
   */
  private Provider<CardsRepository> offerCardsRepositoryProvider;

  private Provider<CardsRepository> bonusCardsRepositoryProvider;

  private Provider<GiftloopSurveyService> giftloopSurveyServiceProvider;

  private Provider<InstantApi> instantServiceProvider;

  private Provider<OkHttpClient> partnerOkHttpClientProvider;

  private Provider<Retrofit> partnerRetrofitProvider;

  private Provider<FiberService> partnerServiceProvider;

  /**
   * One relay joining the native ad card presenter, the card stack presenter and both unlock
   * controller presenters.
   */
  private Provider<PublishRelay<OfferTooltipTextUpdate>> offerTooltipRelayProvider;

  private Provider<WelcomeApi> welcomeServiceProvider;

  private Provider<WelcomeCardStackUseCase> welcomeCardsRepositoryProvider;

  private Provider<OnboardingCardTracker> welcomeTrackerProvider;

  /**
   * HomePresenter receives this instance directly, and createGetProviderSettings wraps the same
   * instance for the two app-provider presenters.
   */
  private Provider<AyetSdkWrapper> providerSettingsProvider;

  /**
   * Built by a factory with no inputs and cached; HomePresenter is the only consumer here.
   */
  private Provider<NetworkState> networkStateProvider;

  private Provider<AnalyticsApi> screenTrackingServiceProvider;

  /**
   * Only EditProfilePresenter receives this cached instance.
   */
  private Provider<CameraIntentFactory> photoPickerProvider;

  private Provider<GiftShopService> giftshopServiceProvider;

  private Provider<CardsRepository> legacyCardsRepositoryProvider;

  private Provider<TermsService> termsServiceProvider;

  private Provider<AppTermsPreferencesManager> termsStorageProvider;

  private Provider<PackageManager> packageManagerProvider;

  /**
   * InviteFriendsPresenter receives this tracker, while ShareAndEarnCardPresenter receives
   * cardShareTrackerProvider; every other consumer gets analyticsTrackerProvider. The declared
   * type is the same for all three, so the field chosen decides which one a presenter gets.
   */
  private Provider<AnalyticsTracker> inviteShareTrackerProvider;

  /**
   * Cached, so InviteFriendsPresenter and ShareAndEarnCardPresenter are handed the same object.
   */
  private Provider<GetReferralInviteLink> getReferralInviteLinkProvider;

  private Provider<CardEventService> cardEventServiceProvider;

  private Provider<CardEventBridge> cardEventTrackerProvider;

  /**
   * The MRec, native ad, GIF and ad card presenters all receive this one listener.
   */
  private Provider<CardEventListener> cardEventListenerProvider;

  /**
   * The request relay is a BehaviorRelay, so a subscriber that arrives late still gets the most
   * recent RequestEvent; the other two are PublishRelays, which deliver only events emitted after
   * subscription. The notification listener service and NotificationListPresenter receive these
   * same three instances.
   */
  private Provider<BehaviorRelay<RequestEvent>> notificationsRelayProvider;

  private Provider<PublishRelay<NotificationSource>> notificationCommandRelayProvider;

  private Provider<PublishRelay<StatusBarNotification>> statusBarNotificationRelayProvider;

  private Provider<RateUsApi> rateUsServiceProvider;

  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<DeliveryApi> prizeServiceProvider;

  private Provider<DailyBonusApi> dailySpecialsServiceProvider;

  private Provider<GifService> gifServiceProvider;

  private Provider<AnalyticsTracker> cardShareTrackerProvider;

  private Provider<LockScreenBonusApi> lockScreenServiceProvider;

  /**
   * A third HTTP stack, used only by the weather service, whose only consumer is the
   * WeatherRepository from createGetWeather.
   */
  private Provider<OkHttpClient> weatherOkHttpClientProvider;

  private Provider<Retrofit> weatherRetrofitProvider;

  private Provider<YqlApi> weatherServiceProvider;

  /**
   * Only these five modules outlive initialize(), because create methods call their static factory
   * methods on every request. The other six modules are read only inside initialize() and are not
   * stored.
   */
  private final PresenterModule presenterModule;

  private final MediationModule rewardedVideoModule;

  private final DomainModule repositoryModule;

  private final AppModule2 appModule;

  private final TaboolaModule taboolaModule;

  /**
   * Only the Builder calls this constructor. By then every module is non-null, because build()
   * fills in defaults for all modules except AppModule2. The module fields are assigned before
   * initialize() runs, although initialize() itself only reads its parameters.
   */
  private CakeComponent(
      AppModule2 appModuleParam,
      CardsRepositoryModule storageModuleParam,
      ApiModule apiModuleParam,
      PresenterModule presenterModuleParam,
      DomainModule repositoryModuleParam,
      MediationModule rewardedVideoModuleParam,
      FiberModule partnerApiModuleParam,
      CardModule cardEventModuleParam,
      TaboolaModule taboolaModuleParam,
      NotificationModule notificationModuleParam,
      WeatherModule weatherModuleParam) {
    this.presenterModule = presenterModuleParam;
    this.rewardedVideoModule = rewardedVideoModuleParam;
    this.repositoryModule = repositoryModuleParam;
    this.appModule = appModuleParam;
    this.taboolaModule = taboolaModuleParam;
    initialize(
        appModuleParam,
        storageModuleParam,
        apiModuleParam,
        presenterModuleParam,
        repositoryModuleParam,
        rewardedVideoModuleParam,
        partnerApiModuleParam,
        cardEventModuleParam,
        taboolaModuleParam,
        notificationModuleParam,
        weatherModuleParam);
  }

  /**
   * Set the AppModule2 through appModule2(...), then call build(); no other module can be supplied
   * from outside.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Only createLoginPresenter calls this, so each login presenter gets its own password reset
   * interactor over the shared UserService.
   */
  private ForgotPasswordInteractor createRequestPasswordReset() {
    return new ForgotPasswordInteractor(userServiceProvider.get());
  }

  /**
   * Collaborators built with create methods, such as Login, ForgotPasswordInteractor and
   * GoogleLoginInteractor, are new per presenter. Preferences, utils and analytics are the app-wide
   * singletons.
   */
  private LoginPresenter createLoginPresenter() {
    // One LoginActivity injection therefore builds three interactors: Login,
    // ForgotPasswordInteractor and the one from createCompleteOnboarding. All of them reach the
    // same cached UserService, and all but the reset interactor also share the UserSessionManager
    // and AppConfig.
    return new LoginPresenter(createLogin(), createRequestPasswordReset(), androidUtilsProvider.get(), createCompleteOnboarding(), analyticsTrackerProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * This builds UpdateProfile by hand with a fresh UserCache. It is equivalent to
   * updateProfileProvider, which is only wired into AppConfig inside initialize().
   */
  private UpdateProfile createUpdateProfile() {
    return new UpdateProfile(userServiceProvider.get(), preferencesManagerProvider.get(), createUserStorage());
  }

  /**
   * Inject helpers return their argument only so they can be chained; the public overrides drop
   * the result, which this annotation allows without an unused-value warning. The three relays are
   * the cached instances NotificationListPresenter also receives, so the service and that
   * presenter are linked through shared relay objects rather than direct references.
   */
  @CanIgnoreReturnValue
  private GiftLoopNotificationListenerService injectGiftLoopNotificationListenerService(
      GiftLoopNotificationListenerService instance) {
    NotificationListenerInjector.injectNotificationBus(
        instance, notificationsRelayProvider.get());
    NotificationListenerInjector.injectScreenTracking(
        instance, notificationCommandRelayProvider.get());
    NotificationListenerInjector.injectStatusBarNotifications(
        instance, statusBarNotificationRelayProvider.get());
    return instance;
  }

  /**
   * Each call gets a new NotificationRepository over the shared AppDatabase.
   */
  private FyberProvider createProviderNotifications() {
    // Both app-provider presenters call this, so each holds its own wrapper, while the preferences
    // inside are the shared manager.
    return new FyberProvider(createInAppNotificationRepository(), preferencesManagerProvider.get());
  }

  /**
   * LogoutInteractor shares the singleton UserSessionManager and AppDatabase but gets its own LockPhoneServiceController
   * instance.
   */
  private LogoutInteractor createLogout() {
    // Called by the phone-verify, email-verify and edit-profile presenters. HttpSession does not
    // use this method; it gets its LogoutInteractor through logoutProvider.
    return new LogoutInteractor(applicationProvider.get(), sessionManagerProvider.get(), createServicesInteractor(), appDatabaseProvider.get());
  }

  private UseButtonCardPresenter createUseButtonCardPresenter() {
    return new UseButtonCardPresenter(createUseButtonWrapper());
  }

  @CanIgnoreReturnValue
  private GiftloopSurveyCardFragment injectGiftloopSurveyCardFragment(
      GiftloopSurveyCardFragment instance) {
    // The presenter receives a new survey use case over the cached survey service, together with
    // the shared points relay.
    GiftloopSurveyCardFragment_MembersInjector.injectPresenter(
        instance, createGiftloopSurveyPresenter());
    return instance;
  }

  private AppOfDay createGetAppOfDay() {
    return new AppOfDay(instantServiceProvider.get());
  }

  private MRecBannerPresenter createMRecBannerPresenter() {
    // Receives the singleton card event listener, so MRec card events go through the same listener
    // and bridge as the native, GIF and other ad cards.
    return new MRecBannerPresenter(cardEventListenerProvider.get());
  }

  private UseButtonPartners createUseButtonPartners() {
    return new UseButtonPartners(userServiceProvider.get());
  }

  @CanIgnoreReturnValue
  private GiftshopDetailView injectGiftshopDetailView(GiftshopDetailView instance) {
    // Three slots: the presenter slot gets a new detail presenter, the tracker slot receives the
    // shared AndroidUtils, and screen tracking gets its own presenter over the main
    // AnalyticsTracker.
    PresenterInjector.injectPresenter(instance, createGiftshopDetailPresenter());
    GiftshopDetailView_MembersInjector.injectTracker(instance, androidUtilsProvider.get());
    GiftshopDetailView_MembersInjector.injectScreenTracking(
        instance, createScreenTrackingPresenter());
    return instance;
  }

  private AppTermsRepository createTermsRepository() {
    // Combines the cached terms service with terms storage kept in the shared SharedPreferences;
    // each AppTermsPresenter gets a new repository.
    return new AppTermsRepository(gsonProvider.get(), androidUtilsProvider.get(), termsServiceProvider.get(), termsStorageProvider.get());
  }

  private MigrationInteractor createMigrationInteractor() {
    // Only one injector in this component asks for this, passing the shared preferences and utils.
    return new MigrationInteractor(preferencesManagerProvider.get(), androidUtilsProvider.get());
  }

  private UseButtonPartnersPresenter createUseButtonPartnersPresenter() {
    return new UseButtonPartnersPresenter(createUseButtonWrapper(), createUseButtonPartners());
  }

  @CanIgnoreReturnValue
  private GiftshopView injectGiftshopView(GiftshopView instance) {
    // Same three-slot pattern as the detail view; here too the tracker slot receives AndroidUtils.
    PresenterInjector.injectPresenter(instance, createGiftshopPresenter());
    GiftshopView_MembersInjector.injectTracker(instance, androidUtilsProvider.get());
    GiftshopView_MembersInjector.injectScreenTracking(
        instance, createScreenTrackingPresenter());
    return instance;
  }

  private InstantAppsRepository createGetInstantProviders() {
    // Both app-provider presenters call this, so each gets its own repository while sharing the
    // one instant API service.
    return new InstantAppsRepository(instantServiceProvider.get());
  }

  /**
   * FyberOfferWallWrapper has no dependencies and is constructed inline on every call.
   */
  private MoreSectionProviderPresenter createMoreSectionProviderPresenter() {
    return new MoreSectionProviderPresenter(analyticsTrackerProvider.get(), new FyberOfferWallWrapper());
  }

  private UseButtonWrapper createUseButtonWrapper() {
    return new UseButtonWrapper(preferencesManagerProvider.get());
  }

  @CanIgnoreReturnValue
  private GoToAppsCardFragment injectGoToAppsCardFragment(GoToAppsCardFragment instance) {
    // OfferCardPresenter takes no dependencies and is created inline. Five injectors fill this
    // base slot the same way, so no two offer card fragments share a base presenter.
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, new OfferCardPresenter());
    GoToAppsCardFragment_MembersInjector.injectPresenter(
        instance, createAppProviderPresenter());
    return instance;
  }

  /**
   * BannerAdsInteractor gets a fresh MoPubViewProvider, which in turn gets a new
   * BannerSizeCalculator.
   */
  private BannerAdsInteractor createBannerAdsInteractor() {
    return new BannerAdsInteractor(adsManagerProvider.get(), analyticsTrackerProvider.get(), createBannerAdsRepository());
  }

  private GetCard createOfferGetCard() {
    // Unlike createBonusGetCard, the offer GetCard comes from a DomainModule method that receives
    // the shared card stack service and the offer repository; no placement is passed from here.
    return ProvideGetCardFactory.create(repositoryModule, cardStackServiceProvider.get(), offerCardsRepositoryProvider.get());
  }

  private UserDataVerify createVerifyUser() {
    // Pairs the cached verification service with the shared preferences; each verify presenter
    // gets its own instance.
    return new UserDataVerify(verificationServiceProvider.get(), preferencesManagerProvider.get());
  }

  @CanIgnoreReturnValue
  private GoToSurveysCardFragment injectGoToSurveysCardFragment(GoToSurveysCardFragment instance) {
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, new OfferCardPresenter());
    GoToSurveysCardFragment_MembersInjector.injectPresenter(
        instance, createSurveyProviderPresenter());
    return instance;
  }

  private GetBonusUseCase createGetBonusStack() {
    // Bonus stack data here comes from UserService, not from the daily specials service that the
    // bonus badge interactor reads.
    return new GetBonusUseCase(userServiceProvider.get());
  }

  private GetCard createBonusGetCard() {
    // Bonus cards use the CHARGING placement and the bonus repository. createPrepareCardContent
    // builds this and the offer GetCard side by side, so one card stack holds two GetCard objects
    // that share a service but are given different repositories.
    return new GetCard(cardStackServiceProvider.get(), bonusCardsRepositoryProvider.get(), CardStackServicePlacement.CHARGING);
  }

  /**
   * This makes a new UserCache on each call over the single AppDatabase. Stored state lives in
   * the database, not in this object.
   */
  private UserCache createUserStorage() {
    return new UserCache(appDatabaseProvider.get());
  }

  @CanIgnoreReturnValue
  private GoToTrialsCardFragment injectGoToTrialsCardFragment(
      GoToTrialsCardFragment instance) {
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, new OfferCardPresenter());
    GoToTrialsCardFragment_MembersInjector.injectPresenter(
        instance, createGoToTrialsPresenter());
    return instance;
  }

  private GetCardStackConfig createGetCardStackConfig() {
    // Reads only the cached AppConfig; CardStackWithCoverView is the only target given one.
    return new GetCardStackConfig(appConfigProvider.get());
  }

  private NativeAdCardPresenter createNativeAdCardPresenter() {
    // Joins the shared card event listener and the shared tooltip relay, which the card stack
    // presenter and both unlock controllers also hold.
    return new NativeAdCardPresenter(cardEventListenerProvider.get(), offerTooltipRelayProvider.get());
  }

  private UserSessionPresenter createUserSessionPresenter() {
    // For example, injecting HomeActivity and then SplashActivity yields two UserSessionPresenter
    // objects, but both wrap the single cached HttpSession, so session state is common to every
    // screen.
    return new UserSessionPresenter(userSessionProvider.get());
  }

  @CanIgnoreReturnValue
  private HangmyTrackingCardFragment injectHangmyTrackingCardFragment(
      HangmyTrackingCardFragment instance) {
    HangmyTrackingCardInjector.injectPresenter(
        instance, createHangmyTrackingCardPresenter());
    return instance;
  }

  /**
   * This static module method is invoked on each call, so every GetRewardedVideo is a new
   * object built from the shared preferences, user service and utils.
   */
  private GetRewardedVideo createGetCardRewardedVideo() {
    return ProvidePreferenceAFactory.create(rewardedVideoModule, preferencesManagerProvider.get(), userServiceProvider.get(), androidUtilsProvider.get());
  }

  private DailyBonusInteractor createBadgeInteractor() {
    // Reads the cached daily specials service; each navigation bar or bonus count view gets a new
    // interactor.
    return new DailyBonusInteractor(dailySpecialsServiceProvider.get());
  }

  private VideoCardPresenter createVideoCardPresenter() {
    // The rewarded-video use case and GetUser are new per card, while preferences, config and
    // analytics are shared.
    return new VideoCardPresenter(preferencesManagerProvider.get(), appConfigProvider.get(), createGetRewardedVideo(), analyticsTrackerProvider.get(), createGetUser());
  }

  @CanIgnoreReturnValue
  private HomeActivity injectHomeActivity(HomeActivity instance) {
    // Every activity injector fills the five BaseActivity slots first, in this order: screen
    // presenter, session, API error, connection error and base activity presenter. The
    // activity-specific members are set after them.
    BaseActivity_MembersInjector.injectPresenter(instance, createHomePresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    // Worked count for this injection: HomePresenter's ScreenTracking builds one GetUser with one
    // UserCache, and the wrapper injected two calls below builds an UpdateProfile with a second
    // UserCache. A single HomeActivity thus gets two UserCache objects over the one database, plus
    // one new lock service controller with its own starter.
    HomeActivity_MembersInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    HomeActivity_MembersInjector.injectDeeplinkParser(
        instance, createDeeplinkParserPresenter());
    HomeActivity_MembersInjector.injectSense360(
        instance, createSense360Wrapper());
    HomeActivity_MembersInjector.injectSessionUtils(
        instance, permissionsManagerProvider.get());
    return instance;
  }

  private UserCoinsUseCase createGetCoinsHistory() {
    // Coin history combines UserService with preferences; each presenter gets a new use case.
    return new UserCoinsUseCase(userServiceProvider.get(), preferencesManagerProvider.get());
  }

  /**
   * NavigationBarPresenter and NavigationBarPresenter each get their own DailyBonusInteractor. Both read
   * from the same DailyBonusApi.
   */
  private NavigationBarPresenter createNavigationBarPresenter() {
    return new NavigationBarPresenter(appConfigProvider.get(), createBadgeInteractor());
  }

  private WeatherPresenter createWeatherPresenter() {
    // Weather data comes through the separate weather HTTP stack; the location provider is new per
    // presenter and is built from the Application.
    return new WeatherPresenter(createGetWeather(), createLocationProvider(), permissionsManagerProvider.get(), analyticsTrackerProvider.get());
  }

  @CanIgnoreReturnValue
  private InfoLockScreenCardFragment injectInfoLockScreenCardFragment(
      InfoLockScreenCardFragment instance) {
    // InfoLockScreenPresenter has no dependencies and is constructed inline.
    InfoLockScreenCardFragment_MembersInjector.injectPresenter(
        instance, new InfoLockScreenPresenter());
    return instance;
  }

  private SeldaRaPresenter createSeldaRaPresenter() {
    // The factory argument has no dependencies and is made inline for each presenter.
    return new SeldaRaPresenter(new SeldaRaFactory(), preferencesManagerProvider.get(), analyticsTrackerProvider.get());
  }

  private CoinsPerTimeUseCase createGetChargingReward() {
    return new CoinsPerTimeUseCase(userServiceProvider.get());
  }

  private NewsFeedTracker createTaboolaTracker() {
    return new NewsFeedTracker(analyticsTrackerProvider.get(), ProvideTaboolaEventBusFactory.create(taboolaModule));
  }

  private WebViewCardPresenter<WebViewCardTarget> createWebViewCardPresenter() {
    // Web cards hold the shared points relay next to preferences and analytics.
    return new WebViewCardPresenter<>(preferencesManagerProvider.get(), pointsUpdateRelayProvider.get(), analyticsTrackerProvider.get());
  }

  @CanIgnoreReturnValue
  private InstantTabView injectInstantView(InstantTabView instance) {
    // This view receives eight values: seven new presenters and the shared AnalyticsTracker, which
    // six of those presenters also hold.
    PresenterInjector.injectPresenter(instance, createInstantPresenter());
    ProvidersInjector.injectDeeplinkPresenter(
        instance, createInstantDeeplinkPresenter());
    ProvidersInjector.injectAppPresenter(
        instance, createInstantSectionAppProviderPresenter());
    ProvidersInjector.injectInstantSurveyPresenter(
        instance, createInstantSurveyPresenter());
    ProvidersInjector.injectScreenTrackingPresenter(
        instance, createScreenTrackingPresenter());
    ProvidersInjector.injectSeldaRaPresenter(instance, createSeldaRaPresenter());
    ProvidersInjector.injectMoreSectionPresenter(
        instance, createMoreSectionProviderPresenter());
    ProvidersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * This wraps the singleton ApiError relay that ApiErrorInterceptor publishes to. A presenter built
   * around a different relay would never see API errors.
   */
  private ApiErrorPresenter createApiErrorPresenter() {
    return new ApiErrorPresenter(apiErrorRelayProvider.get());
  }

  private DailyBonusRepository createDailySpecialsRepository() {
    // The daily specials and special bonus presenters each get their own repository over the one
    // cached service.
    return new DailyBonusRepository(dailySpecialsServiceProvider.get());
  }

  private NotificationBarPresenter createNotificationBarPresenter() {
    // A new repository per bar, over the shared database, together with the shared points relay.
    return new NotificationBarPresenter(createInAppNotificationRepository(), pointsUpdateRelayProvider.get());
  }

  private WelcomeCardTracker createGetWelcomeCards() {
    // Built from the welcome API only; the returned object is new per presenter.
    return new WelcomeCardTracker(welcomeServiceProvider.get());
  }

  @CanIgnoreReturnValue
  private InterestsActivity injectInterestsActivity(InterestsActivity instance) {
    // Base slots first, then AndroidUtils in the activity's own slot.
    BaseActivity_MembersInjector.injectPresenter(instance, createInterestPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    InterestsActivityMembersInjector.injectUtils(
        instance, androidUtilsProvider.get());
    return instance;
  }

  private ApiSwitcher createApiSwitcherInteractor() {
    // The switcher writes through its own EndpointPreferences, but over the same cached
    // SharedPreferences that retrofitProvider's endpoint reader wraps.
    return new ApiSwitcher(createApiEndpointRepository());
  }

  private ReferrerResolver createCardCountInteractor() {
    return new ReferrerResolver(preferencesManagerProvider.get());
  }

  private NotificationListPresenter createNotificationListPresenter() {
    // Receives the three notification relays, the same instances given to the listener service,
    // plus analytics and permissions.
    return new NotificationListPresenter(notificationsRelayProvider.get(), notificationCommandRelayProvider.get(), statusBarNotificationRelayProvider.get(), analyticsTrackerProvider.get(), permissionsManagerProvider.get());
  }

  private WelcomeCardStackPresenter createWelcomeCardStackPresenter() {
    // Mixes a new use case over the welcome API with two cached objects, the welcome cards
    // repository and the onboarding tracker.
    return new WelcomeCardStackPresenter(createGetWelcomeCards(), welcomeCardsRepositoryProvider.get(), welcomeTrackerProvider.get());
  }

  @CanIgnoreReturnValue
  private InviteFriendsActivity injectInviteFriendsActivity(InviteFriendsActivity instance) {
    // Only the five base slots are filled; this activity's sharing dependencies live in its
    // presenter.
    BaseActivity_MembersInjector.injectPresenter(instance, createInviteFriendsPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    return instance;
  }

  private ApiSwitcherInputPresenter createApiSwitcherInputPresenter() {
    return new ApiSwitcherInputPresenter(createApiSwitcherInteractor());
  }

  private GetGifReward createGetGifReward() {
    // GIF rewards combine the GIF service, preferences and the shared points relay.
    return new GetGifReward(gifServiceProvider.get(), preferencesManagerProvider.get(), pointsUpdateRelayProvider.get());
  }

  private NotificationRepository createInAppNotificationRepository() {
    // Called for the offer-provider wrapper, the notification bar presenter and NotificationSaver;
    // each of these gets a separate repository over the same database.
    return new NotificationRepository(appDatabaseProvider.get());
  }

  private WelcomePresenter createWelcomePresenter() {
    return new WelcomePresenter(preferencesManagerProvider.get());
  }

  /**
   * The service gets a new AutoStartServiceController wrapping a fresh AutoStartService starter.
   */
  @CanIgnoreReturnValue
  private LockPhoneService injectLockPhoneService(LockPhoneService instance) {
    // The preferences slot and the settings slot receive shared singletons, the latter being the
    // main AnalyticsTracker.
    LockPhoneService_MembersInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    LockPhoneService_MembersInjector.injectTelemetry(
        instance, createAutoStartReceiverInteractor());
    LockPhoneService_MembersInjector.injectSettings(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  private AppFlowInteractor createAppFlowInteractor() {
    // Reads the cached AppConfig and a new AppFlowNavigator over the shared SharedPreferences.
    return new AppFlowInteractor(appConfigProvider.get(), createAppFlowRepository());
  }

  private GetGiftloopSurvey createGetGiftloopSurvey() {
    return new GetGiftloopSurvey(giftloopSurveyServiceProvider.get());
  }

  private OnBoardPresenter createOnBoardPresenter() {
    // The onboarding presenter comes from a static PresenterModule method with six dependencies,
    // of which the referrer resolver, the sign-up interactor and the onboarding interactor are new
    // per call.
    return OnBoardPresenterFactory.provideOnBoardPresenter(presenterModule, analyticsTrackerProvider.get(), createCardCountInteractor(), preferencesManagerProvider.get(), createSignUp(), createCompleteOnboarding(), androidUtilsProvider.get());
  }

  private WinPrizeDeliveryDetailsPresenter createWinPrizeDeliveryDetailsPresenter() {
    // Per presenter this builds two UserCache objects, one inside GetUser and one inside
    // UpdateProfile, plus a NotificationRepository inside the saver; the gift delivery use case
    // also holds the shared points relay.
    return new WinPrizeDeliveryDetailsPresenter(androidUtilsProvider.get(), createGetUser(), createUpdateProfile(), createSubmitGiftDelivery(), createSaveInAppNotification(), createClaimPrize(), analyticsTrackerProvider.get());
  }

  @CanIgnoreReturnValue
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // Screen tracking and preferences are set after the base slots.
    BaseActivity_MembersInjector.injectPresenter(instance, createLoginPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    LoginActivityInjector.injectScreenTracking(
        instance, createScreenTrackingPresenter());
    LoginActivityInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  private AppFlowPresenter createAppFlowPresenter() {
    return new AppFlowPresenter(createAppFlowInteractor());
  }

  private GetInterestsUseCase createGetInterests() {
    // Interests come from preferences and a ResourceProvider built over the Application.
    return new GetInterestsUseCase(preferencesManagerProvider.get(), createResourceProvider());
  }

  private PhoneVerifyPresenter createPhoneVerifyPresenter() {
    // Like the email-verify presenter, it gets a new LogoutInteractor with its own controller on
    // every call.
    return new PhoneVerifyPresenter(createVerifyUser(), createGetUser(), createLogout(), androidUtilsProvider.get(), preferencesManagerProvider.get(), analyticsTrackerProvider.get());
  }

  /**
   * Statement order matters here: each factory call receives the current value of the provider
   * fields named in it, so a field read before its own assignment would be passed in as null. The
   * two lambdas, for endpoint preferences and the verification service, are the exception because
   * they read fields only when get() runs. The parameters are declared final, which lets those
   * lambdas capture them.
   */
  private void initialize(final AppModule2 appModuleParam,
      final CardsRepositoryModule storageModuleParam, final ApiModule apiModuleParam,
      final PresenterModule presenterModuleParam, final DomainModule repositoryModuleParam,
      final MediationModule rewardedVideoModuleParam,
      final FiberModule partnerApiModuleParam, final CardModule cardEventModuleParam,
      final TaboolaModule taboolaModuleParam,
      final NotificationModule notificationModuleParam, final WeatherModule weatherModuleParam) {
    // The Application is cached first, because the shared preferences, trackers, utils,
    // permissions, package manager and both service starters below take it.
    this.applicationProvider = DoubleCheck.provider(ApplicationFactory.create(appModuleParam));
    // SharedPreferences come from the cards repository module. The preferences manager, install
    // preferences, terms storage, the flow navigator, endpoint preferences and the partner and
    // weather Retrofits all read this instance.
    this.sharedPreferencesProvider = DoubleCheck.provider(ProvideSharedPreferencesFactory.create(storageModuleParam, applicationProvider));
    this.gsonProvider = DoubleCheck.provider(ProvideGsonFactory.create(appModuleParam));
    // Built from SharedPreferences and Gson, so both have to be assigned on the lines above.
    this.preferencesManagerProvider = DoubleCheck.provider(PreferencesManagerFactory.create(sharedPreferencesProvider, gsonProvider));
    // These four providers take the Application, and the first two also take the preferences
    // manager, so both must already be assigned.
    this.userTrackerProvider = DoubleCheck.provider(AuthStoreFactory.create(applicationProvider, preferencesManagerProvider));
    this.sessionTrackerProvider = DoubleCheck.provider(TokenStoreFactory.create(applicationProvider, preferencesManagerProvider));
    this.eventLoggerProvider = DoubleCheck.provider(AppStateFactory.create(applicationProvider));
    this.errorLoggerProvider = DoubleCheck.provider(SettingsFactory.create(applicationProvider));
    this.installPreferencesProvider = DoubleCheck.provider(PreferencesStoreFactory.create(sharedPreferencesProvider));
    // The install tracker takes the install preferences, which is why installPreferencesProvider
    // is assigned on the line above.
    this.installTrackerProvider = DoubleCheck.provider(ApplicationBoundFactory.create(applicationProvider, preferencesManagerProvider, installPreferencesProvider));
    // AndroidUtils is cached and built from the Application; the header interceptor on the next
    // line depends on it.
    this.androidUtilsProvider = DoubleCheck.provider(ApplicationHelperFactory.create(applicationProvider));
    // Both interceptors are left unscoped; each serves only as an input to the main client below.
    this.userAgentInterceptorProvider = UtilsDependentFactory.create(androidUtilsProvider);
    this.authInterceptorProvider = AuthHeaderInterceptorFactory.create(preferencesManagerProvider);
    // The status, error and request-error relays are created before ApiErrorInterceptor so it can
    // publish to the same instances that HttpSession and the error presenters subscribe to.
    this.apiStatusRelayProvider = DoubleCheck.provider(ApiStatusCacheFactory.create(apiModuleParam));
    this.apiErrorRelayProvider = DoubleCheck.provider(ProvideApiErrorBusFactory.create(apiModuleParam));
    this.requestErrorRelayProvider = DoubleCheck.provider(ApiObservableFactory.create(apiModuleParam));
    this.errorInterceptorProvider = ApiResponseFactory.create(apiStatusRelayProvider, apiErrorRelayProvider, requestErrorRelayProvider, gsonProvider);
    // The client combines the utils, the two header interceptors and the error interceptor; since
    // it is cached, every Retrofit and service built from it shares one client object.
    this.okHttpClientProvider = DoubleCheck.provider(ProvideOkHttpClientFactory.create(apiModuleParam, androidUtilsProvider, userAgentInterceptorProvider, authInterceptorProvider, errorInterceptorProvider));
    // The analytics event service on the next line takes this cached builder.
    this.retrofitBuilderProvider = DoubleCheck.provider(ProvideRetrofitBuilderFactory.create(apiModuleParam, gsonProvider, okHttpClientProvider));
    this.analyticsEventServiceProvider = DoubleCheck.provider(ProvideAnalyticsFactory.create(apiModuleParam, retrofitBuilderProvider, SingletonFactory.getInstance(), sharedPreferencesProvider));
    // The server event tracker pairs preferences with the analytics event service and is one of
    // the AnalyticsTracker's twelve inputs.
    this.serverEventTrackerProvider = DoubleCheck.provider(AnalyticsFactory.create(preferencesManagerProvider, analyticsEventServiceProvider));
    // A fourth relay, separate from the API relays; the AnalyticsTracker and the session manager
    // below both receive it.
    this.sessionEventRelayProvider = DoubleCheck.provider(SessionObservableFactory.create(apiModuleParam));
    // PermissionManager is built from the Application and cached; the AnalyticsTracker and several
    // screens share it.
    this.permissionsManagerProvider = DoubleCheck.provider(ApplicationCacheFactory.create(applicationProvider));
    // A lambda rather than a generated factory: it reads sharedPreferencesProvider when get()
    // runs, not when this line runs, so it does not depend on statement order the way the factory
    // calls around it do.
    this.apiEndpointRepositoryProvider = () -> new EndpointPreferences(sharedPreferencesProvider.get());
    // Services from ConfigApi down through LockScreenBonusApi are all created from this one
    // Retrofit, so they share the base endpoint chosen at first use.
    this.retrofitProvider = DoubleCheck.provider(ProvideRetrofitFromApiSwitcherFactory.create(apiModuleParam, apiEndpointRepositoryProvider, okHttpClientProvider, gsonProvider));
    // Login, sign-up, profile, coins, token updates and the points syncer all go through this one
    // user service instance.
    this.userServiceProvider = DoubleCheck.provider(ProvideUserServiceFactory.create(apiModuleParam, retrofitProvider));
    // Calls the module method inside a lambda, and DoubleCheck still caches the result, so one
    // verification service serves both verify flows; retrofitProvider is read only when get()
    // runs.
    this.verificationServiceProvider = DoubleCheck.provider(() -> apiModuleParam.provideVerificationService(retrofitProvider.get()));
    // Assigned before the store and logout factories below, which would otherwise capture a null
    // provider.
    this.appDatabaseProvider = DoubleCheck.provider(AppDatabaseFactory.create(appModuleParam));
    // UserCache and GetUser are unscoped providers here. They exist only so AnalyticsTracker and
    // GetReferralInviteLink can be wired inside initialize().
    this.userStorageProvider = LocalCache_Factory.create(appDatabaseProvider);
    this.getUserProvider = ProfileInteractorFactory.create(userServiceProvider, userStorageProvider, preferencesManagerProvider);
    // Twelve inputs: the four tracker and logger singletons above, the install tracker, the server
    // event tracker, preferences, the session event relay, permissions, the ApiStatus relay,
    // GetUser and install preferences. Every one of those fields must already be assigned at this
    // point.
    this.analyticsTrackerProvider = DoubleCheck.provider(SessionManagerFactory.create(userTrackerProvider, sessionTrackerProvider, eventLoggerProvider, errorLoggerProvider, installTrackerProvider, serverEventTrackerProvider, preferencesManagerProvider, sessionEventRelayProvider, permissionsManagerProvider, apiStatusRelayProvider, getUserProvider, installPreferencesProvider));
    // Unscoped; only the session manager on the next line takes it.
    this.appFlowRepositoryProvider = AppFlowStateFactory.create(sharedPreferencesProvider);
    // The session manager takes five inputs, including the flow navigator and the session event
    // relay shared with the AnalyticsTracker.
    this.sessionManagerProvider = DoubleCheck.provider(SessionState_Factory.create(preferencesManagerProvider, installPreferencesProvider, appFlowRepositoryProvider, sessionEventRelayProvider, androidUtilsProvider));
    // Config API from the main Retrofit, one of AppConfig's inputs.
    this.configServiceProvider = DoubleCheck.provider(ApiClientFactory.create(apiModuleParam, retrofitProvider));
    // Unscoped, and only AppConfig takes it.
    this.configStorageProvider = Repository_Factory.create(appDatabaseProvider, analyticsTrackerProvider);
    // Also unscoped and consumed only by AppConfig; the create methods build UpdateProfile
    // directly instead.
    this.updateProfileProvider = UpdateProfileFactory.create(userServiceProvider, preferencesManagerProvider, userStorageProvider);
    // Metadata is a DomainModule product over preferences and the AnalyticsTracker;
    // ProfilePresenter also receives this instance.
    this.apiMetadataProvider = DoubleCheck.provider(PreferencesBoundFactory.create(repositoryModuleParam, preferencesManagerProvider, analyticsTrackerProvider));
    // AppConfig needs the config service, config storage, UpdateProfile and AppPreferencesManager already in
    // place. Card repositories, logout and many presenters depend on it, so it has to precede
    // them.
    this.appConfigProvider = DoubleCheck.provider(ProfileHandler_Factory.create(configServiceProvider, configStorageProvider, preferencesManagerProvider, updateProfileProvider, apiMetadataProvider));
    // This starter provider is unscoped and exists to feed LockPhoneServiceController for LogoutInteractor. The
    // create methods further down obtain their own starter through the static module method
    // instead.
    this.lockPhoneServiceStarterProvider = LockPhoneServiceFactory.create(appModuleParam, applicationProvider);
    // Unscoped controller chain that feeds only logoutProvider on the next line.
    this.servicesInteractorProvider = LockPhoneServiceController_Factory.create(preferencesManagerProvider, lockPhoneServiceStarterProvider);
    // The LogoutInteractor provider for HttpSession; its four inputs play the same roles as the
    // ones createLogout passes directly.
    this.logoutProvider = ProfileRepositoryFactory.create(applicationProvider, sessionManagerProvider, servicesInteractorProvider, appDatabaseProvider);
    // HttpSession subscribes to the shared ApiStatus relay and holds a LogoutInteractor provider, which lets
    // it trigger a logout when the status stream requires one.
    this.userSessionProvider = DoubleCheck.provider(SessionData_Factory.create(apiStatusRelayProvider, logoutProvider, preferencesManagerProvider));
    // The ads manager is built from AppModule2 alone.
    this.adsManagerProvider = DoubleCheck.provider(ProvideLocalStoreFactory.create(appModuleParam));
    // Only the points syncer takes this store.
    this.pointsStorageProvider = LocalStore_Factory.create(appDatabaseProvider);
    this.pointsUpdateRelayProvider = DoubleCheck.provider(ProvidePointsUpdateBusFactory.create(appModuleParam));
    // PointsSyncer publishes to the same points update relay that card presenters and gift flows
    // write to.
    this.pointsManagerProvider = DoubleCheck.provider(PointsSync_Factory.create(userServiceProvider, preferencesManagerProvider, pointsStorageProvider, analyticsTrackerProvider, pointsUpdateRelayProvider));
    // Cached card stack service from the main Retrofit; both GetCard builders use it.
    this.cardStackServiceProvider = DoubleCheck.provider(CardStackServiceFactory.create(apiModuleParam, retrofitProvider));
    // All three card repositories use the same factory arguments. Their identity comes only from
    // which CardsRepositoryModule method creates them.
    this.offerCardsRepositoryProvider = DoubleCheck.provider(CardsRepositoryFactory.create(storageModuleParam, applicationProvider, gsonProvider, appConfigProvider));
    // The bonus repository, read by createBonusGetCard.
    this.bonusCardsRepositoryProvider = DoubleCheck.provider(ProvideCardsRepositoryFactory.create(storageModuleParam, applicationProvider, gsonProvider, appConfigProvider));
    this.giftloopSurveyServiceProvider = DoubleCheck.provider(ProvideGiftloopSurveyServiceFactory.create(apiModuleParam, retrofitProvider));
    // The app-of-day lookup and both instant app repositories use this service.
    this.instantServiceProvider = DoubleCheck.provider(ProvideInstantApiFactory.create(apiModuleParam, retrofitProvider));
    // The partner client, Retrofit and service are built only from FiberModule; only its base URL
    // setting comes from the app's preferences.
    this.partnerOkHttpClientProvider = DoubleCheck.provider(ProvideBaseHttpClientFactory.create(partnerApiModuleParam));
    // The partner Retrofit is built from the partner client assigned on the line above.
    this.partnerRetrofitProvider = DoubleCheck.provider(ProvideRetrofitFromBaseClientFactory.create(partnerApiModuleParam, partnerOkHttpClientProvider, sharedPreferencesProvider));
    // Read by the partner offers object that createPartnerOffers builds for app card content and
    // deep links.
    this.partnerServiceProvider = DoubleCheck.provider(ProvideStackApiFactory.create(partnerApiModuleParam, partnerRetrofitProvider));
    this.offerTooltipRelayProvider = DoubleCheck.provider(StateObservableFactory.create(appModuleParam));
    this.welcomeServiceProvider = DoubleCheck.provider(ProvideWelcomeApiFactory.create(apiModuleParam, retrofitProvider));
    // The welcome cards repository depends on the welcome service, so that service is assigned
    // first.
    this.welcomeCardsRepositoryProvider = DoubleCheck.provider(WelcomeProviderFactory.create(repositoryModuleParam, welcomeServiceProvider));
    // The onboarding card tracker uses the main tracker plus both preferences views.
    this.welcomeTrackerProvider = DoubleCheck.provider(ConfigFactory.create(analyticsTrackerProvider, preferencesManagerProvider, installPreferencesProvider));
    this.providerSettingsProvider = DoubleCheck.provider(ClientBindingFactory.create(appModuleParam));
    this.networkStateProvider = DoubleCheck.provider(NetworkState_Factory.create());
    // The screen-tracking API used by every ScreenTracking built in createScreenTracking.
    this.screenTrackingServiceProvider = DoubleCheck.provider(AnalyticsApiFactory.create(apiModuleParam, retrofitProvider));
    this.photoPickerProvider = DoubleCheck.provider(ProvideEventsServiceFactory.create(appModuleParam));
    this.giftshopServiceProvider = DoubleCheck.provider(ProvideGiftShopFactory.create(apiModuleParam, retrofitProvider));
    this.legacyCardsRepositoryProvider = DoubleCheck.provider(ProvideOfflineCardsRepositoryFactory.create(storageModuleParam, applicationProvider, gsonProvider, appConfigProvider));
    this.termsServiceProvider = DoubleCheck.provider(FeatureApiFactory.create(apiModuleParam, retrofitProvider));
    // Terms storage sits on the shared SharedPreferences rather than on the database.
    this.termsStorageProvider = DoubleCheck.provider(SharedPreferencesFactory.create(sharedPreferencesProvider));
    // PackageManager comes from the Application and feeds each IntentHelper.
    this.packageManagerProvider = DoubleCheck.provider(ProvidePackageManagerFactory.create(appModuleParam, applicationProvider));
    // The invite share tracker and the card share tracker, created further down, are distinct
    // singletons of the same AnalyticsTracker type. Each is bound to its own CardModule method.
    this.inviteShareTrackerProvider = DoubleCheck.provider(StackCacheFactory.create(cardEventModuleParam, analyticsTrackerProvider));
    this.getReferralInviteLinkProvider = DoubleCheck.provider(InviteFriendsInteractorFactory.create(getUserProvider));
    this.cardEventServiceProvider = DoubleCheck.provider(CardEventServiceFactory.create(apiModuleParam, retrofitProvider));
    // The card event bridge pairs the card event service with preferences; only the card event
    // listener below takes it.
    this.cardEventTrackerProvider = DoubleCheck.provider(CardBridgeFactory.create(cardEventModuleParam, cardEventServiceProvider, preferencesManagerProvider));
    // The card event listener is a singleton, so every card presenter reports through one listener
    // and one CardEventBridge.
    this.cardEventListenerProvider = DoubleCheck.provider(CardEventListenerFactory.create(cardEventModuleParam, analyticsTrackerProvider, cardEventTrackerProvider));
    this.notificationsRelayProvider = DoubleCheck.provider(NotificationViewSubjectFactory.create(notificationModuleParam));
    this.notificationCommandRelayProvider = DoubleCheck.provider(NotificationViewObservableFactory.create(notificationModuleParam));
    this.statusBarNotificationRelayProvider = DoubleCheck.provider(StatusBarObservableFactory.create(notificationModuleParam));
    // These services follow one pattern: an ApiModule method applied to the cached main Retrofit,
    // then wrapped for caching.
    this.rateUsServiceProvider = DoubleCheck.provider(ProvideRateUsApiFactory.create(apiModuleParam, retrofitProvider));
    this.feedbackServiceProvider = DoubleCheck.provider(ProvideCommerceApiFactory.create(apiModuleParam, retrofitProvider));
    this.prizeServiceProvider = DoubleCheck.provider(ProvideOffersApiFactory.create(apiModuleParam, retrofitProvider));
    // Daily specials service shared by the badge interactor and the daily specials repositories
    // built per presenter.
    this.dailySpecialsServiceProvider = DoubleCheck.provider(ApiDependencyFactory.create(apiModuleParam, retrofitProvider));
    this.gifServiceProvider = DoubleCheck.provider(ProvideGifServiceFactory.create(apiModuleParam, retrofitProvider));
    this.cardShareTrackerProvider = DoubleCheck.provider(StackStoreFactory.create(cardEventModuleParam, analyticsTrackerProvider));
    this.lockScreenServiceProvider = DoubleCheck.provider(LockScreenApiFactory.create(apiModuleParam, retrofitProvider));
    // The weather stack is independent of every main API provider; only its base URL setting
    // comes from the app's preferences.
    this.weatherOkHttpClientProvider = DoubleCheck.provider(ProvideServiceHttpClientFactory.create(weatherModuleParam));
    this.weatherRetrofitProvider = DoubleCheck.provider(ProvideRetrofitFromServiceClientFactory.create(weatherModuleParam, weatherOkHttpClientProvider, sharedPreferencesProvider));
    this.weatherServiceProvider = DoubleCheck.provider(ProvideAccountServiceFactory.create(weatherModuleParam, weatherRetrofitProvider));
  }

  @CanIgnoreReturnValue
  private LoginFacebookButton injectLoginFacebookButton(LoginFacebookButton instance) {
    // The login button gets only a presenter, wrapping a new social login interactor per button.
    PresenterInjector.injectPresenter(instance, createLoginFacebookPresenter());
    return instance;
  }

  private AppFlowNavigator createAppFlowRepository() {
    // Each call gives a new navigator over the cached SharedPreferences.
    return new AppFlowNavigator(sharedPreferencesProvider.get());
  }

  private LocationProvider createLocationProvider() {
    // Built from the Application for each WeatherPresenter.
    return new LocationProvider(applicationProvider.get());
  }

  private PlaytimePresenter createPlaytimePresenter() {
    return new PlaytimePresenter(analyticsTrackerProvider.get());
  }

  @CanIgnoreReturnValue
  private SeldaraOfferCardFragment injectSeldaraOfferCardFragment(SeldaraOfferCardFragment instance) {
    // Six app card fragment types are filled through this same AppOfDayCardFragment injector, each
    // with a new ApplicationPresenter and the shared AnalyticsTracker.
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, createApplicationPresenter());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private MRecBannerCardFragment injectMRecBannerCardFragment(MRecBannerCardFragment instance) {
    MRecBannerCardFragment_MembersInjector.injectPresenter(instance, createMRecBannerPresenter());
    return instance;
  }

  private AppInstallAndEarnPresenter createAppInstallAndEarnPresenter() {
    return new AppInstallAndEarnPresenter(analyticsTrackerProvider.get());
  }

  private MoPubViewProvider createBannerAdsRepository() {
    // Ties the shared utils and Application to a fresh size calculator; the banner and MRec paths
    // each get their own provider from here.
    return new MoPubViewProvider(androidUtilsProvider.get(), applicationProvider.get(), new BannerSizeCalculator());
  }

  private PointsBarPresenter createPointsBarPresenter() {
    // The points bar presenter and the gift detail presenter hold the same cached syncer.
    return new PointsBarPresenter(pointsManagerProvider.get());
  }

  @CanIgnoreReturnValue
  private ApiSwitcherDialog injectApiSwitcherInputView(ApiSwitcherDialog instance) {
    // Direct field assignment: ApiSwitcherDialog lives in another package, so its presenter field
    // must be public for this line to compile.
    instance.presenter = createApiSwitcherInputPresenter();
    return instance;
  }

  @CanIgnoreReturnValue
  private NativeAdCardFragment injectNativeAdCardFragment(NativeAdCardFragment instance) {
    NativeAdCardFragment_MembersInjector.injectPresenter(instance, createNativeAdCardPresenter());
    return instance;
  }

  private AppProviderPresenter createAppProviderPresenter() {
    // Four collaborators: the instant app repository, the offer-provider wrapper with its
    // notification repository, the provider settings wrapper over the cached settings, and
    // analytics. InstantSectionAppProviderPresenter is built from the same four.
    return new AppProviderPresenter(createGetInstantProviders(), createProviderNotifications(), createGetProviderSettings(), analyticsTrackerProvider.get());
  }

  /**
   * GetMrec receives a new TimerFactory and MoPubViewProvider each time. Only the ads manager,
   * config and analytics are shared.
   */
  private GetMrec createGetMrec() {
    return new GetMrec(adsManagerProvider.get(), createBannerAdsRepository(), new TimerFactory(), appConfigProvider.get(), analyticsTrackerProvider.get());
  }

  private PointsCache createPointsStorage() {
    // Used only for the points-goal tracker; the syncer's store comes from pointsStorageProvider
    // instead.
    return new PointsCache(appDatabaseProvider.get());
  }

  @CanIgnoreReturnValue
  private AppFeaturedCardFragment injectAppFeaturedCardFragment(
      AppFeaturedCardFragment instance) {
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, createApplicationPresenter());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NavBarView injectNavBarView(NavBarView instance) {
    // The nav bar's presenter comes from createNavigationBarPresenter; the bonus count view gets
    // its own from the identically built createBonusCountPresenter.
    PresenterInjector.injectPresenter(
        instance, createNavigationBarPresenter());
    return instance;
  }

  private AppTermsPresenter createAppTermsPresenter() {
    return new AppTermsPresenter(createTermsRepository(), analyticsTrackerProvider.get());
  }

  private GetNativeAd createGetNativeAd() {
    // Native ads combine utils, the shared ads manager and analytics.
    return new GetNativeAd(androidUtilsProvider.get(), adsManagerProvider.get(), analyticsTrackerProvider.get());
  }

  private PrepareApplicationCardContent createPrepareApplicationCardContent() {
    // App card content joins the app-of-day lookup with partner offers; DeeplinkPresenter is built
    // from the same two builders.
    return new PrepareApplicationCardContent(createGetAppOfDay(), createPartnerOffers());
  }

  @CanIgnoreReturnValue
  private AppFeaturedRandomCardFragment injectAppFeaturedRandomCardFragment(
      AppFeaturedRandomCardFragment instance) {
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, createApplicationPresenter());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationBarView injectNotificationBarView(NotificationBarView instance) {
    PresenterInjector.injectPresenter(
        instance, createNotificationBarPresenter());
    return instance;
  }

  private AppUpdatePresenter createAppUpdatePresenter() {
    // Update checks read only the cached AppConfig and utils.
    return new AppUpdatePresenter(appConfigProvider.get(), androidUtilsProvider.get());
  }

  private FyberOfferDay createPartnerOffers() {
    // Partner offers use the service from the separate partner HTTP stack.
    return new FyberOfferDay(androidUtilsProvider.get(), partnerServiceProvider.get(), preferencesManagerProvider.get());
  }

  private PrepareCardContent createPrepareCardContent() {
    // Seven per-call inputs. Worked count for one card stack presenter: two GetCard objects, one
    // rewarded-video use case, one native ad getter, one MRec getter with its own timer factory
    // and view provider, one survey getter, and one app content object that in turn builds an
    // app-of-day lookup and a partner offers object.
    return new PrepareCardContent(createGetCardRewardedVideo(), createOfferGetCard(), createBonusGetCard(), createGetNativeAd(), createGetMrec(), createGetGiftloopSurvey(), createPrepareApplicationCardContent());
  }

  @CanIgnoreReturnValue
  private AppFlowContainer injectAppFlowContainer(AppFlowContainer instance) {
    PresenterInjector.injectPresenter(instance, createAppFlowPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private NotificationListView injectNotificationListView(NotificationListView instance) {
    PresenterInjector.injectPresenter(
        instance, createNotificationListPresenter());
    return instance;
  }

  private ApplicationPresenter createApplicationPresenter() {
    // Takes only the main tracker, which is why the six app card fragment injectors can share this
    // builder.
    return new ApplicationPresenter(analyticsTrackerProvider.get());
  }

  private GetProblems createGetFeedbackTopics() {
    // Topic lookup and sending share one cached feedback service but are separate objects; the
    // feedback and rate-us presenters each build a pair.
    return new GetProblems(feedbackServiceProvider.get());
  }

  private SendProblem createSendFeedback() {
    return new SendProblem(feedbackServiceProvider.get());
  }

  @CanIgnoreReturnValue
  private AppInstallAndEarnFragment injectAppInstallAndEarnFragment(
      AppInstallAndEarnFragment instance) {
    // Two presenters: one for install-and-earn analytics and a full app-provider presenter with
    // its own repositories.
    AppInstallAndEarnFragment_MembersInjector.injectPresenter(
        instance, createAppInstallAndEarnPresenter());
    AppInstallAndEarnFragment_MembersInjector.injectAppPresenter(
        instance, createAppProviderPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private OfferCardFragment injectOfferCardFragment(OfferCardFragment instance) {
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, new OfferCardPresenter());
    return instance;
  }

  private ResourceProvider createResourceProvider() {
    return new ResourceProvider(applicationProvider.get());
  }

  private GetProfileStreak createGetProfileStreak() {
    // Streak data comes from UserService with preferences; each seven-day card gets a new use
    // case.
    return new GetProfileStreak(userServiceProvider.get(), preferencesManagerProvider.get());
  }

  private ProfilePresenter createProfilePresenter() {
    // Built through a static PresenterModule method. Worked count: GetUser, the wrapper's
    // UpdateProfile and the direct UpdateProfile give three UserCache objects per profile view,
    // plus one new lock service controller, while the metadata and AppConfig are shared.
    return ProfilePresenterFactory.provideProfilePresenter(presenterModule, createGetUser(), apiMetadataProvider.get(), analyticsTrackerProvider.get(), createServicesInteractor(), appConfigProvider.get(), preferencesManagerProvider.get(), createSense360Wrapper(), createUpdateProfile(), permissionsManagerProvider.get());
  }

  @CanIgnoreReturnValue
  private AppOfDayCardFragment<ApplicationPresenter> injectAppOfDayCardFragment(
      AppOfDayCardFragment<ApplicationPresenter> instance) {
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, createApplicationPresenter());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private OnBoardActivity injectOnBoardActivity(OnBoardActivity instance) {
    // As with LoginActivity, screen tracking and preferences follow the base slots.
    BaseActivity_MembersInjector.injectPresenter(instance, createOnBoardPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    OnBoardActivityInjector.injectScreenTracking(
        instance, createScreenTrackingPresenter());
    OnBoardActivityInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  private AutoStartServiceController createAutoStartReceiverInteractor() {
    // Used by both the auto-start receiver and LockPhoneService; each gets its own controller and
    // service starter.
    return new AutoStartServiceController(createAutoStartServiceStarter());
  }

  private PurchaseInteractor createClaimGift() {
    // Claiming a gift uses the giftshop service and preferences; unlike createSubmitGiftDelivery,
    // no points relay is passed here.
    return new PurchaseInteractor(giftshopServiceProvider.get(), preferencesManagerProvider.get());
  }

  private GiftPurchaseUseCase createSubmitGiftDelivery() {
    // Delivery submission holds the shared points relay alongside the giftshop service.
    return new GiftPurchaseUseCase(giftshopServiceProvider.get(), pointsUpdateRelayProvider.get());
  }

  @CanIgnoreReturnValue
  private AppRandomCardFragment injectAppRandomCardFragment(AppRandomCardFragment instance) {
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, createApplicationPresenter());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PhoneVerifyActivity injectPhoneVerifyActivity(PhoneVerifyActivity instance) {
    // This activity is given a presenter twice: the base slot and PhoneVerifyActivityInjector each
    // receive the result of a separate call, so they are two distinct objects and state set on one
    // is not visible through the other.
    BaseActivity_MembersInjector.injectPresenter(instance, createPhoneVerifyPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    PhoneVerifyActivityInjector.injectPresenter(
        instance, createPhoneVerifyPresenter());
    PhoneVerifyActivityInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    PhoneVerifyActivityInjector.injectPhoneUtils(
        instance, androidUtilsProvider.get());
    PhoneVerifyActivityInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  private AyetProvider createGetProviderSettings() {
    // Wraps the cached provider settings singleton; each app-provider presenter gets a new
    // wrapper.
    return new AyetProvider(providerSettingsProvider.get());
  }

  /**
   * RewardInteractor pairs the giftshop service with a new RewardCache over the shared database.
   */
  private RewardInteractor createRedeemReward() {
    return new RewardInteractor(giftshopServiceProvider.get(), createRewardsStorage());
  }

  private RateUsTracker createRateUsTracker() {
    return new RateUsTracker(analyticsTrackerProvider.get());
  }

  @CanIgnoreReturnValue
  private AppTermsActivity injectAppTermsActivity(AppTermsActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, createAppTermsPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    AppTermsActivityMembersInjector.injectUtils(
        instance, androidUtilsProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PlaytimeCardFragment injectPlaytimeCardFragment(PlaytimeCardFragment instance) {
    // Playtime cards take the inline base presenter plus the shared tracker and nothing else.
    OfferCardFragment_MembersInjector.injectBasePresenter(instance, new OfferCardPresenter());
    PlaytimeCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  private BannerAdsPresenter createBannerAdsPresenter() {
    return new BannerAdsPresenter(createBannerAdsInteractor());
  }

  private RewardCategoryInteractor createGetGiftCategories() {
    return new RewardCategoryInteractor(giftshopServiceProvider.get());
  }

  private RateUsPresenter createRateUsPresenter() {
    // ProblemsMapper is stateless and constructed inline, as in FeedbackPresenter.
    return new RateUsPresenter(createRatingStorage(), createSubmitRating(), createRateUsTracker(), appConfigProvider.get(), createGetFeedbackTopics(), createSendFeedback(), new ProblemsMapper(), preferencesManagerProvider.get());
  }

  @CanIgnoreReturnValue
  private AppUpdateView injectAppUpdateView(AppUpdateView instance) {
    PresenterInjector.injectPresenter(
        instance, createAppUpdatePresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private PlaytimeTabView injectPlaytimeTabView(PlaytimeTabView instance) {
    PresenterInjector.injectPresenter(
        instance, createPlaytimePresenter());
    PlaytimeInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  /**
   * BaseActivityPresenter only needs the singleton MoPubInitializer, so every activity shares ad state
   * through it.
   */
  private BaseActivityPresenter createBaseActivityPresenter() {
    return new BaseActivityPresenter(adsManagerProvider.get());
  }

  private GetRewardedVideo createGetRewardedVideo() {
    // Same body as createGetCardRewardedVideo: each call asks the mediation module's static method
    // for a new use case.
    return ProvidePreferenceAFactory.create(rewardedVideoModule, preferencesManagerProvider.get(), userServiceProvider.get(), androidUtilsProvider.get());
  }

  private RateUsLocalSource createRatingStorage() {
    // Rate-us local data over the database; the deep link parser and the message receiver service
    // also build one.
    return new RateUsLocalSource(appDatabaseProvider.get());
  }

  @CanIgnoreReturnValue
  private AutoStartReceiver injectAutoStartReceiver(AutoStartReceiver instance) {
    AutoStartReceiverMembersInjector.injectReceiverDependency(
        instance, createAutoStartReceiverInteractor());
    return instance;
  }

  @CanIgnoreReturnValue
  private PointsBarView injectPointsBarView(PointsBarView instance) {
    PresenterInjector.injectPresenter(instance, createPointsBarPresenter());
    return instance;
  }

  private NavigationBarPresenter createBonusCountPresenter() {
    // Same body as createNavigationBarPresenter; only the bonus count view uses this builder.
    return new NavigationBarPresenter(appConfigProvider.get(), createBadgeInteractor());
  }

  private GetRewards createGetRewards() {
    return new GetRewards(giftshopServiceProvider.get());
  }

  private RateUsSender createSubmitRating() {
    return new RateUsSender(rateUsServiceProvider.get());
  }

  @CanIgnoreReturnValue
  private AutoStartService injectAutoStartService(AutoStartService instance) {
    // The coordinator slot receives a session refresh built from UserService, the session manager
    // and AppConfig; the service task slot gets a new lock service controller.
    AutoStartServiceMembersInjector.injectCoordinator(instance, createRefreshSession());
    AutoStartServiceMembersInjector.injectServiceTask(
        instance, createServicesInteractor());
    AutoStartServiceMembersInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private ProfileView injectProfileView(ProfileView instance) {
    // Presenter first, then a screen tracking presenter through the fragment injector.
    PresenterInjector.injectPresenter(instance, createProfilePresenter());
    ProfileFragmentMembersInjector.injectScreenTrackingPresenter(
        instance, createScreenTrackingPresenter());
    return instance;
  }

  private BonusStackPresenter createBonusStackPresenter() {
    return new BonusStackPresenter(createGetBonusStack());
  }

  private GetTaboolaAd createGetTaboolaAd() {
    return new GetTaboolaAd(preferencesManagerProvider.get(), appConfigProvider.get());
  }

  private WinPrizeClaimUseCase createClaimPrize() {
    return new WinPrizeClaimUseCase(prizeServiceProvider.get());
  }

  @CanIgnoreReturnValue
  private AyetOfferCardFragment injectAyetOfferCardFragment(AyetOfferCardFragment instance) {
    AppOfDayCardFragment_MembersInjector.injectPresenter(instance, createApplicationPresenter());
    AppOfDayCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private PurchaseHistoryAdapter.PurchaseHistoryViewHolder injectRedeemDialog(PurchaseHistoryAdapter.PurchaseHistoryViewHolder instance) {
    // The view holder gets a RewardInteractor with a fresh RewardCache; nothing else is injected.
    GiftShopInjector.injectInteractor(instance, createRedeemReward());
    return instance;
  }

  private BrightnessPresenter createBrightnessPresenter() {
    // BrightnessPresenter gets a new TimerFactory and DateTimeProvider on each call.
    return new BrightnessPresenter(preferencesManagerProvider.get(), new TimerFactory(), new DateTimeProvider());
  }

  private GetTaboolaNewsFeed createGetTaboolaNewsFeed() {
    return new GetTaboolaNewsFeed(preferencesManagerProvider.get(), appConfigProvider.get());
  }

  private RequestErrorPresenter createRequestErrorPresenter() {
    // Wraps the shared ApiEvent relay, the same one the error interceptor is given.
    return new RequestErrorPresenter(requestErrorRelayProvider.get());
  }

  @CanIgnoreReturnValue
  private BannerAdsView injectBannerAdsView(BannerAdsView instance) {
    PresenterInjector.injectPresenter(instance, createBannerAdsPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private RateUsView injectRateUsView(RateUsView instance) {
    PresenterInjector.injectPresenter(instance, createRateUsPresenter());
    return instance;
  }

  private CardStackAnalytics createCardStackTracker() {
    return new CardStackAnalytics(analyticsTrackerProvider.get());
  }

  private GetUser createGetUser() {
    // Every call yields a new GetUser with its own UserCache, so the UserCache count for one
    // injection equals the number of GetUser and UpdateProfile objects built along its path.
    return new GetUser(userServiceProvider.get(), createUserStorage(), preferencesManagerProvider.get());
  }

  private RewardCache createRewardsStorage() {
    return new RewardCache(appDatabaseProvider.get());
  }

  @CanIgnoreReturnValue
  private BonusCountView injectBonusCountView(BonusCountView instance) {
    PresenterInjector.injectPresenter(
        instance, createBonusCountPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private RewardVideoViewImpl injectRewardVideoView(RewardVideoViewImpl instance) {
    PresenterInjector.injectPresenter(
        instance, createRewardVideoPresenter());
    // Direct field writes: RewardVideoViewImpl sits in another package, so its androidUtils and
    // screenTrackingPresenter fields must be public.
    instance.androidUtils = androidUtilsProvider.get();
    instance.screenTrackingPresenter = createScreenTrackingPresenter();
    return instance;
  }

  private CardStackPresenter createCardStackPresenter() {
    // Combines the seven-part card content builder, two analytics objects and the tooltip relay;
    // CardStackView and CardStackWithCoverView both use it.
    return new CardStackPresenter(createPrepareCardContent(), analyticsTrackerProvider.get(), createCardStackTracker(), offerTooltipRelayProvider.get());
  }

  private WeatherRepository createGetWeather() {
    return new WeatherRepository(weatherServiceProvider.get());
  }

  private RewardVideoPresenter<CardScreenNavigator> createRewardVideoPresenter() {
    // Same inputs as the video card presenter, passed in a different order.
    return new RewardVideoPresenter<>(preferencesManagerProvider.get(), createGetRewardedVideo(), analyticsTrackerProvider.get(), appConfigProvider.get(), createGetUser());
  }

  @CanIgnoreReturnValue
  private BonusStackView injectBonusStackView(BonusStackView instance) {
    PresenterInjector.injectPresenter(
        instance, createBonusStackPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private Sense360Activity injectSense360Activity(Sense360Activity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, createSense360Presenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    // As with the phone-verify activity, a second presenter instance is built for the
    // activity-specific slot.
    Sense360Activity_MembersInjector.injectSense360Presenter(
        instance, createSense360Presenter());
    Sense360Activity_MembersInjector.injectPermissionsManager(
        instance, permissionsManagerProvider.get());
    Sense360Activity_MembersInjector.injectPreferencesManager(
        instance, preferencesManagerProvider.get());
    Sense360Activity_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  private ChangePassword createChangePassword() {
    return new ChangePassword(preferencesManagerProvider.get(), userServiceProvider.get());
  }

  private GifCardPresenter createGifCardPresenter() {
    return new GifCardPresenter(createGetGifReward(), cardEventListenerProvider.get());
  }

  private SaveInterestsUseCase createInterestsStorage() {
    // Saving interests needs only preferences.
    return new SaveInterestsUseCase(preferencesManagerProvider.get());
  }

  @CanIgnoreReturnValue
  private CardStackView injectCardStackView(CardStackView instance) {
    PresenterInjector.injectPresenter(instance, createCardStackPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SevenDayStreakCardFragment injectSevenDayStreakCardFragment(
      SevenDayStreakCardFragment instance) {
    SevenDayStreakCardFragment_MembersInjector.injectPresenter(
        instance, createSevenDayStreakPresenter());
    SevenDayStreakCardFragment_MembersInjector.injectAndroidUtils(
        instance, androidUtilsProvider.get());
    return instance;
  }

  private ChangePasswordPresenter createChangePasswordPresenter() {
    return new ChangePasswordPresenter(createChangePassword());
  }

  private GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView> createGiftDeliveryDetailsPresenter() {
    // GiftDeliveryDetailsScreen calls this twice per injection, and each call builds a GetUser and
    // an UpdateProfile, so one screen ends up with four UserCache objects.
    return new GiftDeliveryDetailsPresenter<>(createSubmitGiftDelivery(), createSaveInAppNotification(), androidUtilsProvider.get(), createGetUser(), createUpdateProfile(), analyticsTrackerProvider.get());
  }

  /**
   * ScreenTracking is built per presenter over the scoped AnalyticsApi.
   */
  private ScreenTracking createScreenTracking() {
    return new ScreenTracking(screenTrackingServiceProvider.get(), createGetUser());
  }

  @CanIgnoreReturnValue
  private CardStackWelcomeScreenView injectCardStackWelcomeScreenView(
      CardStackWelcomeScreenView instance) {
    PresenterInjector.injectPresenter(
        instance, createWelcomeCardStackPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private ShareAndEarnCardFragment injectShareAndEarnCardFragment(
      ShareAndEarnCardFragment instance) {
    ShareAndEarnCardFragment_MembersInjector.injectPresenter(
        instance, createShareAndEarnCardPresenter());
    return instance;
  }

  private ChargingScreenPresenter createChargingScreenPresenter() {
    // Analytics, a per-call ScreenTracking and a session refresh over the shared session manager.
    return new ChargingScreenPresenter(analyticsTrackerProvider.get(), createScreenTracking(), createRefreshSession());
  }

  private GiftloopSurveyPresenter createGiftloopSurveyPresenter() {
    return new GiftloopSurveyPresenter(createGetGiftloopSurvey(), pointsUpdateRelayProvider.get());
  }

  private ScreenTrackingPresenter createScreenTrackingPresenter() {
    // Screen tracking presenters wrap only the main tracker and are created per target, so no two
    // targets share one.
    return new ScreenTrackingPresenter(analyticsTrackerProvider.get());
  }

  @CanIgnoreReturnValue
  private CardStackWithCoverView injectCardStackWithCoverView(CardStackWithCoverView instance) {
    PresenterInjector.injectPresenter(instance, createCardStackPresenter());
    // The cover variant adds a card stack config reader after the presenter.
    CardStackWithCoverView_MembersInjector.injectGetCardStackConfig(
        instance, createGetCardStackConfig());
    return instance;
  }

  @CanIgnoreReturnValue
  private SpecialBonusView injectSpecialBonusView(SpecialBonusView instance) {
    PresenterInjector.injectPresenter(
        instance, createSpecialBonusPresenter());
    // The special bonus view gets a deep link parser in a second slot alongside its presenter, the
    // same kind HomeActivity receives.
    DeeplinkParserMembersInjector.injectPresenter(
        instance, createDeeplinkParserPresenter());
    return instance;
  }

  private CoinsCountDownPresenter createCoinsCountDownPresenter() {
    // A new timer factory per countdown view; the reward source is UserService.
    return new CoinsCountDownPresenter(createGetChargingReward(), new TimerFactory(), preferencesManagerProvider.get(), appConfigProvider.get());
  }

  private GiftshopDetailPresenter createGiftshopDetailPresenter() {
    return new GiftshopDetailPresenter(pointsManagerProvider.get(), createRedeemReward());
  }

  private Sense360Presenter createSense360Presenter() {
    return new Sense360Presenter(createGetUser(), preferencesManagerProvider.get(), createUpdateProfile());
  }

  @CanIgnoreReturnValue
  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, createChangePasswordPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private SplashActivity injectSplashActivity(SplashActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, createSplashPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    // Splash also receives two separate presenter objects, one per slot.
    SplashActivity_MembersInjector.injectPresenter(
        instance, createSplashPresenter());
    return instance;
  }

  private CoinsHistoryPresenter createCoinsHistoryPresenter() {
    return new CoinsHistoryPresenter(createGetCoinsHistory(), analyticsTrackerProvider.get());
  }

  private GiftshopPresenter createGiftshopPresenter() {
    // Five inputs; the notification saver builds its own notification repository.
    return new GiftshopPresenter(createGetRewards(), createGetGiftCategories(), createClaimGift(), createSaveInAppNotification(), preferencesManagerProvider.get());
  }

  private Sense360Wrapper createSense360Wrapper() {
    // The wrapper's UpdateProfile brings its own UserCache on every call.
    return new Sense360Wrapper(preferencesManagerProvider.get(), permissionsManagerProvider.get(), createUpdateProfile());
  }

  @CanIgnoreReturnValue
  private ChargerPay injectChargerPay(ChargerPay instance) {
    // This target receives two usage trackers, each building a GetUser, plus a PointsCache inside
    // the points-goal tracker, so one injection creates two UserCache objects and one PointsCache.
    // appConfigProvider.get() here builds AppConfig if nothing earlier did.
    ChargerPayMembersInjector.setApiRepository(instance, appConfigProvider.get());
    ChargerPayMembersInjector.setSessionManager(instance, createUserProfileTracker());
    ChargerPayMembersInjector.setDataSyncer(instance, analyticsTrackerProvider.get());
    ChargerPayMembersInjector.setMigrationInteractor(instance, createMigrationInteractor());
    ChargerPayMembersInjector.setPreferences(
        instance, preferencesManagerProvider.get());
    ChargerPayMembersInjector.setAnalyticsTracker(instance, createUserStatsTracker());
    ChargerPayMembersInjector.setServiceHelper(instance, createServicesInteractor());
    return instance;
  }

  @CanIgnoreReturnValue
  private StreakView injectStreakView(StreakView instance) {
    StreakViewMembersInjector.injectHelper(instance, androidUtilsProvider.get());
    return instance;
  }

  private ChargingCoinsRepository createCollectCoins() {
    return new ChargingCoinsRepository(userServiceProvider.get());
  }

  private GoToTrialsPresenter createGoToTrialsPresenter() {
    return new GoToTrialsPresenter(analyticsTrackerProvider.get());
  }

  private ServiceManager<AutoStartService> createAutoStartServiceStarter() {
    // Calls the module method on the stored AppModule2 each time, so every controller gets its own
    // auto-start starter.
    return AutoStartServiceFactory.provideAutoStartService(appModule, applicationProvider.get());
  }

  @CanIgnoreReturnValue
  private ChargingScreenActivity injectChargingScreenActivity(ChargingScreenActivity instance) {
    // Base slots, then utils, brightness, screen tracking, preferences and a new lock service
    // controller.
    BaseActivity_MembersInjector.injectPresenter(instance, createChargingScreenPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    ChargingScreenActivity_MembersInjector.injectUtilityHelper(
        instance, androidUtilsProvider.get());
    ChargingScreenActivity_MembersInjector.injectBrightnessPresenter(
        instance, createBrightnessPresenter());
    ChargingScreenActivity_MembersInjector.injectScreenTrackingPresenter(
        instance, createScreenTrackingPresenter());
    ChargingScreenActivity_MembersInjector.injectPreferencesManager(
        instance, preferencesManagerProvider.get());
    ChargingScreenActivity_MembersInjector.injectServiceManager(
        instance, createServicesInteractor());
    return instance;
  }

  @CanIgnoreReturnValue
  private TaboolaAdCardFragment injectTaboolaAdCardFragment(TaboolaAdCardFragment instance) {
    TaboolaAdCardFragment_MembersInjector.injectPresenter(instance, createTaboolaCardPresenter());
    return instance;
  }

  private CollectCoinsPresenter createCollectCoinsPresenter() {
    // Collect coins reads UserService through a new repository and also holds the points relay and
    // preferences.
    return new CollectCoinsPresenter(createCollectCoins(), pointsUpdateRelayProvider.get(), preferencesManagerProvider.get());
  }

  private HangmyTrackingCardPresenter createHangmyTrackingCardPresenter() {
    return new HangmyTrackingCardPresenter(createHangmyTrackingUseCase());
  }

  private ServiceManager<LockPhoneService> createLockPhoneServiceStarter() {
    // This is the same module method that backs lockPhoneServiceStarterProvider, but called
    // directly, so it yields a separate starter per LockPhoneServiceController.
    return LockPhoneServiceFactory.provideLockPhoneService(appModule, applicationProvider.get());
  }

  @CanIgnoreReturnValue
  private CoinsCountDownView injectCoinsCountDownView(CoinsCountDownView instance) {
    PresenterInjector.injectPresenter(
        instance, createCoinsCountDownPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private TaboolaNewsFeedView injectTaboolaNewsFeedView(TaboolaNewsFeedView instance) {
    PresenterInjector.injectPresenter(
        instance, createTaboolaNewsFeedPresenter());
    return instance;
  }

  private CountDownPresenter createCountDownPresenter() {
    // One of eight builders that create a new TimerFactory inline; none of them share a timer
    // factory.
    return new CountDownPresenter(appConfigProvider.get(), new TimerFactory(), analyticsTrackerProvider.get());
  }

  private HangmyTrackingUseCase createHangmyTrackingUseCase() {
    return new HangmyTrackingUseCase(userServiceProvider.get());
  }

  private SevenDayStreakPresenter createSevenDayStreakPresenter() {
    return new SevenDayStreakPresenter(createGetProfileStreak(), appConfigProvider.get());
  }

  @CanIgnoreReturnValue
  private CoinsHistoryView injectCoinsHistoryView(CoinsHistoryView instance) {
    PresenterInjector.injectPresenter(
        instance, createCoinsHistoryPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private UnlockChargingScreenControllerView injectUnlockChargingScreenControllerView(
      UnlockChargingScreenControllerView instance) {
    // Both unlock controller views take a presenter plus utils through the shared
    // UnlockControllerView injector.
    PresenterInjector.injectPresenter(
        instance, createUnlockChargingScreenControllerPresenter());
    UnlockControllerView_MembersInjector.injectUtils(
        instance, androidUtilsProvider.get());
    return instance;
  }

  private EndpointPreferences createApiEndpointRepository() {
    // A second EndpointPreferences path, used by the API switcher; it wraps the same
    // SharedPreferences as the lambda provider in initialize().
    return new EndpointPreferences(sharedPreferencesProvider.get());
  }

  private HomePresenter createHomePresenter() {
    // HomePresenter takes eight inputs: four singletons, AppConfig and three new objects, namely
    // ScreenTracking, a lock service controller and the preferences wrapper.
    return new HomePresenter(analyticsTrackerProvider.get(), preferencesManagerProvider.get(), providerSettingsProvider.get(), networkStateProvider.get(), createScreenTracking(), createServicesInteractor(), appConfigProvider.get(), createUseButtonWrapper());
  }

  private ShareAndEarnCardPresenter createShareAndEarnCardPresenter() {
    // Share-and-earn uses the card share tracker, not the main or invite tracker, plus the shared
    // invite link object.
    return new ShareAndEarnCardPresenter(createIntentHelper(), appConfigProvider.get(), cardShareTrackerProvider.get(), getReferralInviteLinkProvider.get());
  }

  @CanIgnoreReturnValue
  private CollectCoinsView injectCollectCoinsView(CollectCoinsView instance) {
    PresenterInjector.injectPresenter(
        instance, createCollectCoinsPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private UnlockLockScreenControllerView injectUnlockLockScreenControllerView(
      UnlockLockScreenControllerView instance) {
    PresenterInjector.injectPresenter(
        instance, createUnlockLockScreenControllerPresenter());
    UnlockControllerView_MembersInjector.injectUtils(
        instance, androidUtilsProvider.get());
    return instance;
  }

  private UserRepository createRefreshSession() {
    // Session refresh is built from three singletons: UserService, the session manager and
    // AppConfig. The splash presenter, the charging screen presenter and the auto-start service
    // each get their own.
    return new UserRepository(userServiceProvider.get(), sessionManagerProvider.get(), appConfigProvider.get());
  }

  private InstantDeeplinkPresenter createInstantDeeplinkPresenter() {
    return new InstantDeeplinkPresenter(preferencesManagerProvider.get());
  }

  private IntentHelper createIntentHelper() {
    // Intent helpers pair the cached PackageManager with the Application.
    return new IntentHelper(packageManagerProvider.get(), applicationProvider.get());
  }

  @CanIgnoreReturnValue
  private CountDownActivity injectCountDownActivity(CountDownActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, createCountDownPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    CountDownActivity_MembersInjector.injectPreferencesManager(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private UpdateTokenJob injectUpdateTokenJob(UpdateTokenJob instance) {
    // The token job needs only the user service.
    UpdateTokenJob_MembersInjector.injectUserService(instance, userServiceProvider.get());
    return instance;
  }

  private PointsGoalTracker createUserStatsTracker() {
    // The points-goal tracker gets its own PointsCache and GetUser plus install preferences and
    // analytics.
    return new PointsGoalTracker(createPointsStorage(), installPreferencesProvider.get(), createGetUser(), analyticsTrackerProvider.get());
  }

  private InstantPresenter createInstantPresenter() {
    return new InstantPresenter(analyticsTrackerProvider.get(), appConfigProvider.get());
  }

  private SignUp createSignUp() {
    // Sign-up uses the same three singletons as Login plus preferences.
    return new SignUp(userServiceProvider.get(), sessionManagerProvider.get(), appConfigProvider.get(), preferencesManagerProvider.get());
  }

  @CanIgnoreReturnValue
  private DailySpecialsView injectDailySpecialsView(DailySpecialsView instance) {
    PresenterInjector.injectPresenter(
        instance, createDailySpecialsPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private UseButtonCardFragment injectUseButtonCardFragment(UseButtonCardFragment instance) {
    UseButtonCardFragment_MembersInjector.injectPresenter(
        instance, createUseButtonCardPresenter());
    UseButtonCardFragment_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  private DailySpecialsPresenter createDailySpecialsPresenter() {
    return new DailySpecialsPresenter(createDailySpecialsRepository(), createUpdateProfile(), preferencesManagerProvider.get());
  }

  private InstantSectionAppProviderPresenter createInstantSectionAppProviderPresenter() {
    // Same four inputs as createAppProviderPresenter, each built afresh.
    return new InstantSectionAppProviderPresenter(createGetInstantProviders(), createProviderNotifications(), createGetProviderSettings(), analyticsTrackerProvider.get());
  }

  private SpecialBonusPresenter createSpecialBonusPresenter() {
    return new SpecialBonusPresenter(createDailySpecialsRepository(), pointsUpdateRelayProvider.get(), analyticsTrackerProvider.get(), new TimerFactory());
  }

  @CanIgnoreReturnValue
  private DateWeatherSwitcherView injectDateWeatherSwitcherView(DateWeatherSwitcherView instance) {
    PresenterInjector.injectPresenter(
        instance, createDateWeatherSwitcherPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private UseButtonPartnersView injectUseButtonPartnersView(UseButtonPartnersView instance) {
    PresenterInjector.injectPresenter(
        instance, createUseButtonPartnersPresenter());
    UseButtonPartnersView_MembersInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  private DateWeatherSwitcherPresenter createDateWeatherSwitcherPresenter() {
    return new DateWeatherSwitcherPresenter(new TimerFactory());
  }

  private InstantSurveyPresenter createInstantSurveyPresenter() {
    // The instant survey and go-to-surveys presenters are built from identical inputs, including a
    // new survey provider wrapper over the Application.
    return new InstantSurveyPresenter(analyticsTrackerProvider.get(), createGetUser(), createSurveyProviderRepository(), pointsUpdateRelayProvider.get());
  }

  private SplashPresenter createSplashPresenter() {
    // Splash takes preferences, a session refresh and a new lock service controller.
    return new SplashPresenter(preferencesManagerProvider.get(), createRefreshSession(), createServicesInteractor());
  }

  @CanIgnoreReturnValue
  private DeepLinkActivity injectDeepLinkActivity(DeepLinkActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, createDeeplinkPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private VideoCardFragment<VideoCardPresenter> injectVideoCardFragment(
      VideoCardFragment<VideoCardPresenter> instance) {
    VideoCardFragment_MembersInjector.injectPresenter(instance, createVideoCardPresenter());
    return instance;
  }

  private DayUsageTracker createUserProfileTracker() {
    return new DayUsageTracker(analyticsTrackerProvider.get(), preferencesManagerProvider.get(), createGetUser(), installPreferencesProvider.get());
  }

  private InterestPresenter createInterestPresenter() {
    return new InterestPresenter(createGetInterests(), createInterestsStorage(), analyticsTrackerProvider.get());
  }

  private NotificationSaver createSaveInAppNotification() {
    return new NotificationSaver(createInAppNotificationRepository());
  }

  @CanIgnoreReturnValue
  private DevToolsActivity injectDevToolsActivity(DevToolsActivity instance) {
    // The dev tools presenter has no dependencies.
    BaseActivity_MembersInjector.injectPresenter(instance, new DevToolsPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    return instance;
  }

  @CanIgnoreReturnValue
  private CardStackScreen injectWatchView(CardStackScreen instance) {
    // The Watch tab's presenter is the tracker of its time on screen.
    ScreenTrackingInjector.injectPresenter(
        instance, createScreenTrackingPresenter());
    return instance;
  }

  private DeeplinkParserPresenter createDeeplinkParserPresenter() {
    // Built from a rate-us store, utils and preferences; HomeActivity and the special bonus view
    // each get one.
    return new DeeplinkParserPresenter(createRatingStorage(), androidUtilsProvider.get(), preferencesManagerProvider.get());
  }

  private InviteFriendsPresenter createInviteFriendsPresenter() {
    // The invite flow uses the invite share tracker; createShareAndEarnCardPresenter builds the
    // card variant with the card share tracker.
    return new InviteFriendsPresenter(createIntentHelper(), appConfigProvider.get(), inviteShareTrackerProvider.get(), getReferralInviteLinkProvider.get());
  }

  private SurveyProviderPresenter createSurveyProviderPresenter() {
    return new SurveyProviderPresenter(analyticsTrackerProvider.get(), createGetUser(), createSurveyProviderRepository(), pointsUpdateRelayProvider.get());
  }

  @CanIgnoreReturnValue
  private ProfileFields injectEditProfileView(ProfileFields instance) {
    // ProfileFields targets receive the edit-profile presenter and its counts described at
    // createEditProfilePresenter.
    PresenterInjector.injectPresenter(
        instance, createEditProfilePresenter());
    ProfileActivityMembersInjector.injectScreenTrackingPresenter(
        instance, createScreenTrackingPresenter());
    ProfileActivityMembersInjector.injectPreferencesManager(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WeatherView injectWeatherView(WeatherView instance) {
    PresenterInjector.injectPresenter(instance, createWeatherPresenter());
    return instance;
  }

  private DeeplinkPresenter createDeeplinkPresenter() {
    // Deep links reuse the two app content builders, partner offers and app of day.
    return new DeeplinkPresenter(createPartnerOffers(), createGetAppOfDay());
  }

  private LockPhoneServiceController createServicesInteractor() {
    // LockPhoneServiceController is rebuilt on each call. Each instance wraps a newly created
    // LockPhoneService starter along with the shared preferences.
    return new LockPhoneServiceController(preferencesManagerProvider.get(), createLockPhoneServiceStarter());
  }

  private TaboolaCardPresenter createTaboolaCardPresenter() {
    return new TaboolaCardPresenter(createGetTaboolaAd(), cardEventListenerProvider.get(), ProvideTaboolaEventBusFactory.create(taboolaModule));
  }

  @CanIgnoreReturnValue
  private EmailVerifyActivity injectEmailVerifyActivity(EmailVerifyActivity instance) {
    // Email verify follows phone verify: the base slot and the activity-specific slot receive
    // separate presenter objects.
    BaseActivity_MembersInjector.injectPresenter(instance, createEmailVerifyPresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    EmailVerifyActivityInjector.injectPresenter(
        instance, createEmailVerifyPresenter());
    EmailVerifyActivityInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    EmailVerifyActivityInjector.injectAnalyticsTracker(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WebViewCardFragment<WebViewCardPresenter<WebViewCardTarget>, WebViewCardTarget> injectWebViewCardFragment(
      WebViewCardFragment<WebViewCardPresenter<WebViewCardTarget>, WebViewCardTarget> instance) {
    // Web card fragments take a web presenter plus a full app-provider presenter.
    WebViewCardFragment_MembersInjector.injectPresenter(instance, createWebViewCardPresenter());
    WebViewCardFragment_MembersInjector.injectAppPresenter(
        instance, createAppProviderPresenter());
    return instance;
  }

  private EditProfilePresenter createEditProfilePresenter() {
    // Ten inputs. Worked count: GetUser, the direct UpdateProfile and the wrapper's UpdateProfile
    // give three UserCache objects, and the LogoutInteractor adds a new lock service controller
    // with its own starter.
    return new EditProfilePresenter(createGetUser(), preferencesManagerProvider.get(), createUpdateProfile(), photoPickerProvider.get(), permissionsManagerProvider.get(), createLogout(), androidUtilsProvider.get(), analyticsTrackerProvider.get(), createUseButtonWrapper(), createSense360Wrapper());
  }

  private LockScreenRepository createGetUnlockContent() {
    return new LockScreenRepository(lockScreenServiceProvider.get());
  }

  private TaboolaNewsFeedPresenter createTaboolaNewsFeedPresenter() {
    return new TaboolaNewsFeedPresenter(createGetTaboolaNewsFeed(), createTaboolaTracker());
  }

  @CanIgnoreReturnValue
  private FCMReceiverService injectFCMReceiverService(FCMReceiverService instance) {
    // Four slots are filled: a notification saver, a rate-us store in the analytics slot, the user
    // service, and the main tracker in the session manager slot.
    FCMReceiverService_MembersInjector.injectInAppNotifications(
        instance, createSaveInAppNotification());
    FCMReceiverService_MembersInjector.injectAnalytics(instance, createRatingStorage());
    FCMReceiverService_MembersInjector.injectUserService(instance, userServiceProvider.get());
    FCMReceiverService_MembersInjector.injectSessionManager(
        instance, analyticsTrackerProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
    BaseActivity_MembersInjector.injectPresenter(instance, createWelcomePresenter());
    BaseActivity_MembersInjector.injectSessionPresenter(
        instance, createUserSessionPresenter());
    BaseActivity_MembersInjector.injectApiErrorPresenter(
        instance, createApiErrorPresenter());
    BaseActivity_MembersInjector.injectConnectionErrorPresenter(
        instance, createRequestErrorPresenter());
    BaseActivity_MembersInjector.injectBaseActivityPresenter(
        instance, createBaseActivityPresenter());
    // Welcome also receives a second presenter object for its own slot.
    WelcomeActivityInjector.injectPresenter(instance, createWelcomePresenter());
    WelcomeActivityInjector.injectPreferences(
        instance, preferencesManagerProvider.get());
    return instance;
  }

  private EmailVerifyPresenter createEmailVerifyPresenter() {
    return new EmailVerifyPresenter(createVerifyUser(), createGetUser(), createLogout(), preferencesManagerProvider.get(), androidUtilsProvider.get(), analyticsTrackerProvider.get());
  }

  private Login createLogin() {
    return new Login(userServiceProvider.get(), sessionManagerProvider.get(), appConfigProvider.get());
  }

  private TapResearchWrapper createSurveyProviderRepository() {
    // The survey provider wrapper is built from the Application for each survey presenter.
    return new TapResearchWrapper(applicationProvider.get());
  }

  @CanIgnoreReturnValue
  private FeedbackDialog injectFeedbackView(FeedbackDialog instance) {
    // FeedbackDialog's presenter field is written directly from another package, so it must be
    // public.
    instance.presenter = createFeedbackPresenter();
    return instance;
  }

  @CanIgnoreReturnValue
  private WinPrizeDeliveryDetailsScreen injectWinPrizeDeliveryDetailsView(
      WinPrizeDeliveryDetailsScreen instance) {
    // The base presenter slot and the GiftDeliveryDetailsScreen presenter slot are each filled from
    // a separate create call.
    PresenterInjector.injectPresenter(
        instance, createWinPrizeDeliveryDetailsPresenter());
    GiftDeliveryDetailsInjector.injectPresenter(
        instance, createWinPrizeDeliveryDetailsPresenter());
    GiftDeliveryDetailsInjector.injectScreenTracking(
        instance, createScreenTrackingPresenter());
    return instance;
  }

  private FacebookLoginInteractor createFacebookLogin() {
    // Social login interactor with six singleton inputs.
    return new FacebookLoginInteractor(userServiceProvider.get(), sessionManagerProvider.get(), applicationProvider.get(), preferencesManagerProvider.get(), analyticsTrackerProvider.get(), appConfigProvider.get());
  }

  private LoginFacebookPresenter createLoginFacebookPresenter() {
    return new LoginFacebookPresenter(createFacebookLogin());
  }

  private UnlockChargingScreenControllerPresenter createUnlockChargingScreenControllerPresenter() {
    // Both unlock presenters share the tooltip relay but each gets a new lock-screen content
    // repository and timer factory.
    return new UnlockChargingScreenControllerPresenter(createGetUnlockContent(), analyticsTrackerProvider.get(), new TimerFactory(), offerTooltipRelayProvider.get());
  }

  @CanIgnoreReturnValue
  private GifCardFragment injectGifCardFragment(GifCardFragment instance) {
    GifCardFragment_MembersInjector.injectPresenter(instance, createGifCardPresenter());
    return instance;
  }

  private FeedbackPresenter createFeedbackPresenter() {
    return new FeedbackPresenter(createGetFeedbackTopics(), createSendFeedback(), new ProblemsMapper());
  }

  private GoogleLoginInteractor createCompleteOnboarding() {
    // Used by both the login and onboarding presenters; takes five singleton inputs.
    return new GoogleLoginInteractor(sessionManagerProvider.get(), userServiceProvider.get(), preferencesManagerProvider.get(), analyticsTrackerProvider.get(), appConfigProvider.get());
  }

  private UnlockLockScreenControllerPresenter createUnlockLockScreenControllerPresenter() {
    return new UnlockLockScreenControllerPresenter(createGetUnlockContent(), analyticsTrackerProvider.get(), new TimerFactory(), offerTooltipRelayProvider.get());
  }

  @CanIgnoreReturnValue
  private GiftDeliveryDetailsScreen<GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView>, GiftDeliveryDetailsView> injectGiftDeliveryDetailsView(
      GiftDeliveryDetailsScreen<GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView>, GiftDeliveryDetailsView> instance) {
    PresenterInjector.injectPresenter(
        instance, createGiftDeliveryDetailsPresenter());
    GiftDeliveryDetailsInjector.injectPresenter(
        instance, createGiftDeliveryDetailsPresenter());
    GiftDeliveryDetailsInjector.injectScreenTracking(
        instance, createScreenTrackingPresenter());
    return instance;
  }

  /**
   * Public entry points: each override hands the target to one private injector, which fills it in
   * place; nothing is returned to the caller.
   */
  @Override
  public void inject(BonusStackView target) {
    injectBonusStackView(target);
  }

  @Override
  public void inject(InviteFriendsActivity target) {
    injectInviteFriendsActivity(target);
  }

  @Override
  public void inject(DateWeatherSwitcherView target) {
    injectDateWeatherSwitcherView(target);
  }

  @Override
  public void inject(OnBoardActivity target) {
    injectOnBoardActivity(target);
  }

  @Override
  public void inject(AppOfDayCardFragment<ApplicationPresenter> target) {
    injectAppOfDayCardFragment(target);
  }

  @Override
  public void inject(LoginActivity target) {
    injectLoginActivity(target);
  }

  @Override
  public void inject(HangmyTrackingCardFragment target) {
    injectHangmyTrackingCardFragment(target);
  }

  @Override
  public void inject(GifCardFragment target) {
    injectGifCardFragment(target);
  }

  @Override
  public void inject(UseButtonCardFragment target) {
    injectUseButtonCardFragment(target);
  }

  @Override
  public void inject(CardStackWithCoverView target) {
    injectCardStackWithCoverView(target);
  }

  @Override
  public void inject(ChangePasswordActivity target) {
    injectChangePasswordActivity(target);
  }

  @Override
  public void inject(PlaytimeTabView target) {
    injectPlaytimeTabView(target);
  }

  @Override
  public void inject(RateUsView target) {
    injectRateUsView(target);
  }

  @Override
  public void inject(DailySpecialsView target) {
    injectDailySpecialsView(target);
  }

  @Override
  public void inject(CollectCoinsView target) {
    injectCollectCoinsView(target);
  }

  @Override
  public void inject(SevenDayStreakCardFragment target) {
    injectSevenDayStreakCardFragment(target);
  }

  @Override
  public void inject(BannerAdsView target) {
    injectBannerAdsView(target);
  }

  @Override
  public void inject(CountDownActivity target) {
    injectCountDownActivity(target);
  }

  @Override
  public void inject(GiftloopSurveyCardFragment target) {
    injectGiftloopSurveyCardFragment(target);
  }

  @Override
  public void inject(DevToolsActivity target) {
    injectDevToolsActivity(target);
  }

  @Override
  public void inject(HomeActivity target) {
    injectHomeActivity(target);
  }

  @Override
  public void inject(CardStackWelcomeScreenView target) {
    injectCardStackWelcomeScreenView(target);
  }

  /**
   * ProfileFields targets go through the edit-profile injector.
   */
  @Override
  public void inject(ProfileFields target) {
    injectEditProfileView(target);
  }

  @Override
  public void inject(AppTermsActivity target) {
    injectAppTermsActivity(target);
  }

  @Override
  public void inject(Sense360Activity target) {
    injectSense360Activity(target);
  }

  @Override
  public void inject(RewardVideoViewImpl target) {
    injectRewardVideoView(target);
  }

  @Override
  public void inject(PointsBarView target) {
    injectPointsBarView(target);
  }

  @Override
  public void inject(UseButtonPartnersView target) {
    injectUseButtonPartnersView(target);
  }

  @Override
  public void inject(NotificationBarView target) {
    injectNotificationBarView(target);
  }

  @Override
  public void inject(AutoStartService target) {
    injectAutoStartService(target);
  }

  @Override
  public void inject(AyetOfferCardFragment target) {
    injectAyetOfferCardFragment(target);
  }

  @Override
  public void inject(AppFlowContainer target) {
    injectAppFlowContainer(target);
  }

  @Override
  public void inject(CoinsHistoryView target) {
    injectCoinsHistoryView(target);
  }

  @Override
  public void inject(AppFeaturedCardFragment target) {
    injectAppFeaturedCardFragment(target);
  }

  @Override
  public void inject(GiftshopDetailView target) {
    injectGiftshopDetailView(target);
  }

  @Override
  public void inject(SplashActivity target) {
    injectSplashActivity(target);
  }

  @Override
  public void inject(TaboolaAdCardFragment target) {
    injectTaboolaAdCardFragment(target);
  }

  @Override
  public void inject(FeedbackDialog target) {
    injectFeedbackView(target);
  }

  @Override
  public void inject(NativeAdCardFragment target) {
    injectNativeAdCardFragment(target);
  }

  @Override
  public void inject(SeldaraOfferCardFragment target) {
    injectSeldaraOfferCardFragment(target);
  }

  @Override
  public void inject(ApiSwitcherDialog target) {
    injectApiSwitcherInputView(target);
  }

  @Override
  public void inject(MRecBannerCardFragment target) {
    injectMRecBannerCardFragment(target);
  }

  @Override
  public void inject(AppUpdateView target) {
    injectAppUpdateView(target);
  }

  @Override
  public void inject(BonusCountView target) {
    injectBonusCountView(target);
  }

  @Override
  public void inject(GiftshopView target) {
    injectGiftshopView(target);
  }

  @Override
  public void inject(GiftLoopNotificationListenerService target) {
    injectGiftLoopNotificationListenerService(target);
  }

  @Override
  public void inject(GoToSurveysCardFragment target) {
    injectGoToSurveysCardFragment(target);
  }

  @Override
  public void inject(InfoLockScreenCardFragment target) {
    injectInfoLockScreenCardFragment(target);
  }

  @Override
  public void inject(ChargingScreenActivity target) {
    injectChargingScreenActivity(target);
  }

  @Override
  public void inject(AppRandomCardFragment target) {
    injectAppRandomCardFragment(target);
  }

  @Override
  public void inject(VideoCardFragment<VideoCardPresenter> target) {
    injectVideoCardFragment(target);
  }

  @Override
  public void inject(InstantTabView target) {
    injectInstantView(target);
  }

  @Override
  public void inject(WinPrizeDeliveryDetailsScreen target) {
    injectWinPrizeDeliveryDetailsView(target);
  }

  @Override
  public void inject(GoToTrialsCardFragment target) {
    injectGoToTrialsCardFragment(target);
  }

  @Override
  public void inject(OfferCardFragment target) {
    injectOfferCardFragment(target);
  }

  @Override
  public void inject(FCMReceiverService target) {
    injectFCMReceiverService(target);
  }

  /**
   * CardStackScreen targets go through the watch-view injector, which fills only a screen tracking
   * presenter.
   */
  @Override
  public void inject(CardStackScreen target) {
    injectWatchView(target);
  }

  @Override
  public void inject(GiftDeliveryDetailsScreen<GiftDeliveryDetailsPresenter<GiftDeliveryDetailsView>, GiftDeliveryDetailsView> target) {
    injectGiftDeliveryDetailsView(target);
  }

  @Override
  public void inject(ShareAndEarnCardFragment target) {
    injectShareAndEarnCardFragment(target);
  }

  @Override
  public void inject(AppInstallAndEarnFragment target) {
    injectAppInstallAndEarnFragment(target);
  }

  @Override
  public void inject(ChargerPay target) {
    injectChargerPay(target);
  }

  @Override
  public void inject(NotificationListView target) {
    injectNotificationListView(target);
  }

  @Override
  public void inject(WeatherView target) {
    injectWeatherView(target);
  }

  @Override
  public void inject(UpdateTokenJob target) {
    injectUpdateTokenJob(target);
  }

  @Override
  public void inject(StreakView target) {
    injectStreakView(target);
  }

  @Override
  public void inject(TaboolaNewsFeedView target) {
    injectTaboolaNewsFeedView(target);
  }

  @Override
  public void inject(PlaytimeCardFragment target) {
    injectPlaytimeCardFragment(target);
  }

  @Override
  public void inject(ProfileView target) {
    injectProfileView(target);
  }

  @Override
  public void inject(WebViewCardFragment<WebViewCardPresenter<WebViewCardTarget>, WebViewCardTarget> target) {
    injectWebViewCardFragment(target);
  }

  @Override
  public void inject(UnlockChargingScreenControllerView target) {
    injectUnlockChargingScreenControllerView(target);
  }

  @Override
  public void inject(CardStackView target) {
    injectCardStackView(target);
  }

  @Override
  public void inject(PhoneVerifyActivity target) {
    injectPhoneVerifyActivity(target);
  }

  @Override
  public void inject(EmailVerifyActivity target) {
    injectEmailVerifyActivity(target);
  }

  @Override
  public void inject(LoginFacebookButton target) {
    injectLoginFacebookButton(target);
  }

  @Override
  public void inject(WelcomeActivity target) {
    injectWelcomeActivity(target);
  }

  @Override
  public void inject(InterestsActivity target) {
    injectInterestsActivity(target);
  }

  @Override
  public void inject(DeepLinkActivity target) {
    injectDeepLinkActivity(target);
  }

  @Override
  public void inject(CoinsCountDownView target) {
    injectCoinsCountDownView(target);
  }

  @Override
  public void inject(SpecialBonusView target) {
    injectSpecialBonusView(target);
  }

  @Override
  public void inject(GoToAppsCardFragment target) {
    injectGoToAppsCardFragment(target);
  }

  @Override
  public void inject(UnlockLockScreenControllerView target) {
    injectUnlockLockScreenControllerView(target);
  }

  @Override
  public void inject(LockPhoneService target) {
    injectLockPhoneService(target);
  }

  @Override
  public void inject(NavBarView target) {
    injectNavBarView(target);
  }

  @Override
  public void inject(AutoStartReceiver target) {
    injectAutoStartReceiver(target);
  }

  /**
   * View holders of the purchase history adapter receive a reward interactor.
   */
  @Override
  public void inject(PurchaseHistoryAdapter.PurchaseHistoryViewHolder target) {
    injectRedeemDialog(target);
  }

  @Override
  public void inject(AppFeaturedRandomCardFragment target) {
    injectAppFeaturedRandomCardFragment(target);
  }

  /**
   * DailyBonusView has no members to inject, so this call has no effect on the target.
   */
  @Override
  public void inject(DailyBonusView target) {
  }

  /**
   * The Builder collects modules for the component. Only AppModule2 can be set from outside. Every
   * other module is created with its no-argument constructor in build().
   */
  public static final class Builder {
    /**
     * The only module field the caller can set, through appModule2(...).
     */
    private AppModule2 appModule;

    /**
     * Because build() fills these fields itself, calling build() a second time on the same Builder
     * reuses these module objects, while the new component still builds its own cached providers.
     */
    private CardsRepositoryModule storageModule;

    private ApiModule apiModule;

    private PresenterModule presenterModule;

    private DomainModule repositoryModule;

    private MediationModule rewardedVideoModule;

    private FiberModule partnerApiModule;

    private CardModule cardEventModule;

    private TaboolaModule taboolaModule;

    private NotificationModule notificationModule;

    private WeatherModule weatherModule;

    /**
     * Private, so builder() is the only way to obtain a Builder.
     */
    private Builder() {
    }

    public Builder appModule2(AppModule2 appModule) {
      // A null module is rejected here with an exception at set time, not later in build().
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppInjector build() {
      // Building without AppModule2 fails here, because the application, database and ads manager
      // all come from it.
      Preconditions.checkBuilderRequirement(appModule, AppModule2.class);
      if (storageModule == null) {
        this.storageModule = new CardsRepositoryModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (presenterModule == null) {
        this.presenterModule = new PresenterModule();
      }
      if (repositoryModule == null) {
        this.repositoryModule = new DomainModule();
      }
      if (rewardedVideoModule == null) {
        this.rewardedVideoModule = new MediationModule();
      }
      if (partnerApiModule == null) {
        this.partnerApiModule = new FiberModule();
      }
      if (cardEventModule == null) {
        this.cardEventModule = new CardModule();
      }
      if (taboolaModule == null) {
        this.taboolaModule = new TaboolaModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      if (weatherModule == null) {
        this.weatherModule = new WeatherModule();
      }
      // The argument order matches the constructor's parameter list, so a new module must be added
      // at the same position in both.
      return new CakeComponent(appModule,
      storageModule, apiModule, presenterModule, repositoryModule,
      rewardedVideoModule, partnerApiModule, cardEventModule, taboolaModule,
      notificationModule, weatherModule);
    }
  }
}
