/*
 * Fans analytics calls out to a set of tracking back ends through one injected singleton. All
 * setup runs during construction: the constructor adds six trackers to one set, subscribes to the
 * user-update and API-status relays, and asks for a fresh user once when a token and user id are
 * saved. Most public methods pick an AnalyticsEvent or UserProperty and pass it to trackEvent or
 * setUserProperty, which loop over that set. A few calls go to one tracker only. Persisted flags
 * and counters decide the one-shot events, and an in-memory set pairs timer starts with their
 * stops.
 */
package co.talnenex.cake.analytics

import com.jakewharton.rxrelay2.PublishRelay
import co.talnenex.cake.api.ApiStatus
import co.talnenex.cake.api.card.AppCard
import co.talnenex.cake.api.card.CardInterface
import co.talnenex.cake.camera.PhotoListener
import co.talnenex.cake.cardstack.CardStackPlacement
import co.talnenex.cake.common.model.User
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.session.UserUpdate
import co.talnenex.cake.tracking.TrackerSink
import co.talnenex.cake.utils.AppPreferences
import co.talnenex.cake.utils.PermissionManager
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.functions.Consumer
import timber.log.Timber
import java.net.HttpURLConnection
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope matters because the init block subscribes to shared relays; a second instance
 * would add a second subscriber and every relayed update or status would be tracked twice.
 */
@Singleton
class AnalyticsTracker @Inject constructor(
    private val crashlyticsTracker: FirebaseTracker,
    private val facebookManager: FacebookTracker,
    private val firebaseProvider: FirebaseProvider,
    private val flurryProvider: FlurryProvider,
    private val kochavaProvider: KochavaTracker,
    private val customerIOTracker: CustomerIoTracker,
    private val preferencesManager: PreferencesManager,
    private val userUpdateRelay: PublishRelay<UserUpdate>,
    private val permissionsManager: PermissionManager,
    private val apiStatusPublishRelay: PublishRelay<ApiStatus>,
    private val getUser: GetUser,
    private val trackingPreferencesManager: AppPreferences
) : TrackerSink, PhotoListener, EventTracker {

    /**
     * Public and mutable, so code outside this class can add or remove listeners, and every
     * fan-out loop below sees the change. Being a HashSet, it visits trackers in no fixed order,
     * and an object equal to one already present is stored once.
     */
    val trackers: HashSet<AnalyticsListener> = HashSet()
    /**
     * Holds the events whose timer has started and not yet stopped. It lives only in memory, so a
     * pending start is forgotten when this object is gone.
     */
    private val timedEvents: HashSet<AnalyticsEvent> = HashSet()

    /**
     * The trackers are added before the subscriptions below, so the first relayed update or loaded
     * user reaches all six listeners.
     */
    init {
        trackers.add(crashlyticsTracker)
        trackers.add(facebookManager)
        trackers.add(firebaseProvider)
        trackers.add(flurryProvider)
        trackers.add(kochavaProvider)
        trackers.add(customerIOTracker)

        // Runs for every UserUpdate pushed on the shared relay for as long as the process lives;
        // the returned Disposable is not kept, so this subscription is never cancelled from here.
        // Errors are only logged by Timber.
        userUpdateRelay.subscribe(
            Consumer { userUpdate ->
                for (tracker in trackers) {
                    // Converts the API user once per tracker, so with six trackers User.fromApi
                    // runs six times for each update.
                    tracker.updateProfile(User.fromApi(userUpdate.apiUser), userUpdate.updateProfileReason)
                }

                // Re-sends the saved settings after each profile update. The setters also fire
                // enable or disable events, so each UserUpdate produces a burst of those events on
                // top of the property values.
                applySavedSettings()
            },
            Consumer<Throwable>(Timber::e)
        )

        // Runs only once, at construction; a login that happens later does not reach setUser
        // through this path.
        loadUserIfLoggedIn()
        // Only a 408 status leads to tracking (see trackHttpStatus); every other status is
        // received and dropped.
        apiStatusPublishRelay
            .subscribe(Consumer(::trackHttpStatus), Consumer<Throwable>(Timber::e))
    }

    /**
     * Public entry to the same routine the user-update subscription runs, for callers that changed
     * a preference and want the properties and events sent again.
     */
    fun refreshSettings() = applySavedSettings()

    /**
     * The order of calls decides the order in which properties and events reach the trackers:
     * charging-screen settings first, then lock-screen settings.
     */
    private fun applySavedSettings() {
        setChargingScreenEnabled(preferencesManager.chargingScreenEnabled)
        setChargingScreenWifiOnly(preferencesManager.chargingScreenOnWifiOnlyEnabled)
        setChargingScreenNightMode(preferencesManager.chargingScreenNightModeEnabled)

        setLockScreenEnabled(preferencesManager.lockScreenEnabled)
        // These two values come from live permission checks rather than saved preferences, so they
        // reflect the device state at the moment of the call.
        setLockScreenNotification(permissionsManager.isNotificationListenerEnabled())
        setLockScreenWeatherEnabled(permissionsManager.hasFineLocationPermission())
    }

    /**
     * Needs both a saved token and a non-empty user id; if either is missing, no request is made
     * and the trackers get no user from this path.
     */
    private fun loadUserIfLoggedIn() {
        if (preferencesManager.hasToken && preferencesManager.userId.isNotEmpty()) {
            // firstElement takes only the first emission, so if refreshUser later emits again,
            // those users are not passed to the trackers. An error ends the chain and is only
            // logged.
            getUser.refreshUser().firstElement()
                .subscribe(
                    Consumer { user ->
                        for (tracker in trackers) {
                            tracker.setUser(user)
                        }
                    },
                    Consumer<Throwable>(Timber::e)
                )
        }
    }

    /**
     * Reaches the one tracker in facebookManager and passes null details; the other trackers never
     * see this event.
     */
    fun sendFacebookEvent(analyticsEvent: AnalyticsEvent) {
        facebookManager.trackEvent(analyticsEvent, null)
    }

    /**
     * Sends a free-form event name to kochavaProvider alone, bypassing the AnalyticsEvent fan-out.
     */
    fun trackCustomEvent(eventName: String) {
        kochavaProvider.sendCustomEvent(eventName)
    }

    /**
     * Despite its name, this calls trackSimpleEvent on every tracker; stopTimeTrack uses it to
     * close a timed event.
     */
    fun dispatchEventTimed(event: AnalyticsEvent, eventDetails: Map<String, String>? = null) {
        for (tracker in trackers) {
            tracker.trackSimpleEvent(event, eventDetails)
        }
    }

    /**
     * Calls trackAdjustedEvent on every tracker; startTimeTrack uses it to open a timed event.
     */
    fun dispatchEventLogged(event: AnalyticsEvent, eventDetails: Map<String, String>? = null) {
        for (tracker in trackers) {
            tracker.trackAdjustedEvent(event, eventDetails)
        }
    }

    /**
     * The main path for one-off events: each tracker in the set gets the same event and details
     * map, which may be null.
     */
    override fun trackEvent(event: AnalyticsEvent, eventDetails: Map<String, String>?) {
        for (tracker in trackers) {
            tracker.trackEvent(event, eventDetails)
        }
    }

    /**
     * Every value reaches the trackers as a String, so callers turn numbers and booleans into text
     * first.
     */
    fun setUserProperty(property: UserProperty, value: String) {
        for (tracker in trackers) {
            tracker.setUserProperty(property, value)
        }
    }

    /**
     * Fires the event only while the saved flag is false, and sets the flag to true before firing.
     * After that, later calls do nothing, even across restarts, because the flag is persisted.
     */
    fun trackFirstLaunchIfNeeded() {
        if (!trackingPreferencesManager.isFirstTimeAppLaunch) {
            trackingPreferencesManager.isFirstTimeAppLaunch = true
            trackEvent(AnalyticsEvent.APP_LAUNCHED_FIRST_TIME)
        }
    }

    /**
     * Sends the count as text; for example, 12 becomes the property value "12".
     */
    fun setActiveDays(activeDays: Int) {
        setUserProperty(UserProperty.ACTIVE_DAYS, activeDays.toString())
    }

    /**
     * A null event or one already started is ignored, so calling start twice sends one dispatch. A
     * second start is accepted only after stopTimeTrack has removed the event.
     */
    fun startTimeTrack(event: AnalyticsEvent?) {
        if (event != null && !timedEvents.contains(event)) {
            timedEvents.add(event)
            dispatchEventLogged(event)
            val message = "Time track start (" + event.getEventName() + ")"
        }
    }

    /**
     * A stop without a matching start, or a null event, sends nothing. A successful stop removes
     * the event, so a second stop in a row is ignored.
     */
    fun stopTimeTrack(event: AnalyticsEvent?) {
        if (event != null && timedEvents.contains(event)) {
            timedEvents.remove(event)
            dispatchEventTimed(event)
            val message = "Time track stop (" + event.getEventName() + ")"
        }
    }

    /**
     * Only crashlyticsTracker gets the timeout event, with the request URL as the single detail.
     */
    fun trackHttpStatus(status: ApiStatus) {
        when (status.statusCode) {
            // HTTP_CLIENT_TIMEOUT is status 408; a 500 or 404 matches no branch and is not
            // tracked.
            HttpURLConnection.HTTP_CLIENT_TIMEOUT -> {
                crashlyticsTracker.trackEvent(
                    AnalyticsEvent.CONNECTION_TIMEOUT,
                    mapOf("url" to status.url.toString())
                )
            }
        }
    }

    /**
     * Sends the property first and then an enable or disable event, so every call produces both,
     * even when the value has not changed since the last call.
     */
    override fun setChargingScreenEnabled(enabled: Boolean) {
        setUserProperty(UserProperty.CHARGING_SCREEN_ENABLED, enabled.toString())
        if (enabled) {
            trackChargingScreenEnable()
        } else {
            trackChargingScreenDisable()
        }
    }

    override fun setChargingScreenWifiOnly(enabled: Boolean) {
        setUserProperty(UserProperty.CHARGING_SCREEN_WIFI_ONLY, enabled.toString())
        if (enabled) {
            trackChargingScreenWifiOnlyEnable()
        } else {
            trackChargingScreenWifiOnlyDisable()
        }
    }

    override fun setChargingScreenNightMode(enabled: Boolean) {
        setUserProperty(UserProperty.CHARGING_SCREEN_NIGHT_MODE, enabled.toString())
        if (enabled) {
            trackChargingScreenNightModeEnable()
        } else {
            trackChargingScreenNightModeDisable()
        }
    }

    /**
     * Follows the same property-then-event pattern as the charging-screen setters;
     * applySavedSettings calls it with the saved lock-screen preference.
     */
    fun setLockScreenEnabled(enabled: Boolean) {
        setUserProperty(UserProperty.LOCK_SCREEN_ENABLED, enabled.toString())
        if (enabled) {
            trackLockScreenEnable()
        } else {
            trackLockScreenDisable()
        }
    }

    /**
     * This setter and setLockScreenNotification only set a property and fire no event.
     */
    fun setLockScreenWeatherEnabled(enabled: Boolean) {
        setUserProperty(UserProperty.LOCK_SCREEN_WEATHER_ENABLED, enabled.toString())
    }

    fun setLockScreenNotification(enabled: Boolean) {
        setUserProperty(UserProperty.LOCK_SCREEN_NOTIFICATION, enabled.toString())
    }

    /**
     * Not called by applySavedSettings, so its property is only sent when a caller invokes it
     * directly.
     */
    override fun setSense360Enabled(enabled: Boolean) {
        setUserProperty(UserProperty.SENSE_360_ENABLED, enabled.toString())
        if (enabled) {
            trackSense360Enable()
        } else {
            trackSense360Disable()
        }
    }

    /**
     * The value is passed through unchanged as text, so the caller decides its format.
     */
    fun updateCurrentCoins(coins: String) {
        setUserProperty(UserProperty.CURRENT_COINS, coins)
    }

    /**
     * Maps the card's type string to an impression event; for example, "video" becomes
     * VIDEO_CARD_IMPRESSION and is sent with the placement's map. An unlisted type such as
     * "app_featured_random" yields null.
     */
    fun trackCardImpression(card: CardInterface, placement: CardStackPlacement) {
        val event: AnalyticsEvent? = when (card.type) {
            "house" -> AnalyticsEvent.HOUSE_CARD_IMPRESSION

            "go_to_trials" -> AnalyticsEvent.GO_TO_TRIALS_CARD_IMPRESSION

            "app_featured" -> AnalyticsEvent.APP_FEATURED_CARD_IMPRESSION

            "seldara_offer" -> AnalyticsEvent.APP_SELDARA_CARD_IMPRESSION

            "app_day" -> AnalyticsEvent.APP_OF_THE_DAY_CARD_IMPRESSION

            "app_sdk" -> AnalyticsEvent.APP_OFFER_WALL_CARD_IMPRESSION

            "ayet_offer" -> AnalyticsEvent.APP_AYET_CARD_IMPRESSION

            "app_random" -> AnalyticsEvent.APP_RANDOM_CARD_IMPRESSION

            "taboola" -> AnalyticsEvent.TABOOLA_CARD_IMPRESSION

            "video" -> AnalyticsEvent.VIDEO_CARD_IMPRESSION

            "gif" -> AnalyticsEvent.GIPHY_CARD_IMPRESSION

            "infocard" -> AnalyticsEvent.INFO_CARD_IMPRESSION

            "native" -> AnalyticsEvent.NATIVE_CARD_IMPRESSION

            "day_streak" -> AnalyticsEvent.SEVEN_DAY_STREAK_CARD_IMPRESSION

            "invite_earn" -> AnalyticsEvent.INVITE_AND_EARN_CARD_IMPRESSION
            "go_to_surveys" -> AnalyticsEvent.GO_TO_SURVEYS_CARD_IMPRESSION
            "go_to_apps" -> AnalyticsEvent.GO_TO_APPS_CARD_IMPRESSION
            else -> null
        }
        // A null event means the type was not recognised, and nothing is sent for that card.
        if (event != null) {
            trackEvent(event, placement.toMapProperty())
        }

        val message = "Track impression " + event
    }

    /**
     * Only "application" and "more" map to events; any other view type sends nothing.
     */
    fun trackCardClickByType(viewType: String, placementType: CardStackPlacement){
        val event: AnalyticsEvent? = when (viewType) {
            "application" -> AnalyticsEvent.APPLICATION_CARD_CLICK
            "more" -> AnalyticsEvent.MORE_CARD_CLICK
            else -> null
        }
        if (event != null) {
            trackEvent(event, placementType.toMapProperty())
        }
    }

    /**
     * Unlike trackCardImpression, this has no silent case: any type not listed, including
     * "app_day" or an unknown string, is counted as APP_OF_THE_DAY_CARD_CLICK.
     */
    fun trackAppCardClick(card: AppCard, placementType: CardStackPlacement) {
        when (card.type) {
            "seldara_offer" -> trackEvent(
                AnalyticsEvent.APP_SELDARA_CARD_CLICK,
                placementType.toMapProperty()
            )

            "ayet_offer" -> trackEvent(
                AnalyticsEvent.APP_AYET_CARD_CLICK,
                placementType.toMapProperty()
            )

            "app_random" -> trackEvent(
                AnalyticsEvent.APP_RANDOM_CARD_CLICK,
                placementType.toMapProperty()
            )

            "app_featured" -> trackEvent(
                AnalyticsEvent.APP_FEATURED_CARD_CLICK,
                placementType.toMapProperty()
            )

            "app_featured_random" -> trackEvent(
                AnalyticsEvent.APP_RANDOM_FEATURED_CARD_CLICK,
                placementType.toMapProperty()
            )

            else -> trackEvent(
                AnalyticsEvent.APP_OF_THE_DAY_CARD_CLICK,
                placementType.toMapProperty()
            )
        }
    }

    /**
     * This method and the card-click helpers below each send one fixed event, with the placement's
     * map as the details.
     */
    fun trackAppsCardClick(placementType: CardStackPlacement) {
        trackEvent(AnalyticsEvent.APPS_CARD_CLICK, placementType.toMapProperty())
    }

    fun trackViewAppsCardClick(placementType: CardStackPlacement) {
        trackEvent(
            AnalyticsEvent.VIEW_APPS_CARD_CLICK,
            placementType.toMapProperty()
        )
    }

    fun trackNativeAdCardClick(placementType: CardStackPlacement) {
        trackEvent(
            AnalyticsEvent.NATIVE_AD_CARD_CLICK,
            placementType.toMapProperty()
        )
    }

    fun trackTaboolaCardClick(placementType: CardStackPlacement) {
        trackEvent(
            AnalyticsEvent.TABOOLA_CARD_CLICK,
            placementType.toMapProperty()
        )
    }

    fun trackSurveysCardClick(placementType: CardStackPlacement) {
        trackEvent(
            AnalyticsEvent.SURVEYS_CARD_CLICK,
            placementType.toMapProperty()
        )
    }

    fun trackGoToTrialsClick(placementType: CardStackPlacement) {
        trackEvent(AnalyticsEvent.TRIALS_CARD_CLICK, placementType.toMapProperty())
    }

    fun trackPlayVideoCardClick(placementType: CardStackPlacement) {
        trackEvent(
            AnalyticsEvent.PLAY_VIDEO_CARD_CLICK,
            placementType.toMapProperty()
        )
    }

    /**
     * The login, signup and verification helpers from here on send one fixed event each, with no
     * details.
     */
    fun trackLoginFacebook() {
        trackEvent(AnalyticsEvent.LOGIN_FACEBOOK)
    }

    fun trackLoginGoogle() {
        trackEvent(AnalyticsEvent.LOGIN_GOOGLE)
    }

    fun trackLogin() {
        trackEvent(AnalyticsEvent.LOGIN)
    }

    fun trackSignupFacebook() {
        trackEvent(AnalyticsEvent.SIGNUP_FACEBOOK)
    }

    fun trackSignupGoogle() {
        trackEvent(AnalyticsEvent.SIGNUP_GOOGLE)
    }

    fun trackSignup() {
        trackEvent(AnalyticsEvent.SIGNUP)
    }

    fun trackSignupPrivacyPolicyClick() {
        trackEvent(AnalyticsEvent.SIGNUP_PRIVACY_POLICY_CLICK)
    }

    fun trackSignupTermsClick() {
        trackEvent(AnalyticsEvent.SIGNUP_TERMS_CLICK)
    }

    fun trackLockButtonImpression() {
        trackEvent(AnalyticsEvent.LOCK_BUTTON_IMPRESSION)
    }

    fun trackVerifyNewMailDone() {
        trackEvent(AnalyticsEvent.VERIFY_NEW_MAIL_DONE)
    }

    fun trackVerifyCurrentMailDone() {
        trackEvent(AnalyticsEvent.VERIFY_CURRENT_MAIL_DONE)
    }

    fun trackVerifyPhoneDone() {
        trackEvent(AnalyticsEvent.VERIFY_PHONE_DONE)
    }

    fun trackVerifyIncorrectMailStart() {
        trackEvent(AnalyticsEvent.VERIFY_INCORRECT_MAIL_START)
    }

    fun trackVerifyIncorrectMailSkip() {
        trackEvent(AnalyticsEvent.VERIFY_INCORRECT_MAIL_SKIP)
    }

    fun trackVerifyNewMailFail() {
        trackEvent(AnalyticsEvent.VERIFY_NEW_MAIL_FAIL)
    }

    fun trackVerifyCurrentMailFail() {
        trackEvent(AnalyticsEvent.VERIFY_CURRENT_MAIL_FAIL)
    }

    fun trackVerifyPhoneFail() {
        trackEvent(AnalyticsEvent.VERIFY_PHONE_FAIL)
    }

    fun trackVerifyMailNewUserStart() {
        trackEvent(AnalyticsEvent.VERIFY_MAIL_NEW_USER_START)
    }

    fun trackVerifyMailNewUserSkip() {
        trackEvent(AnalyticsEvent.VERIFY_MAIL_NEW_USER_SKIP)
    }

    fun trackVerifyMailExistingUserStart() {
        trackEvent(AnalyticsEvent.VERIFY_MAIL_EXISTING_USER_START)
    }

    fun trackVerifyMailExistingUserSkip() {
        trackEvent(AnalyticsEvent.VERIFY_MAIL_EXISTING_USER_SKIP)
    }

    fun trackVerifyPhoneNewUserStart() {
        trackEvent(AnalyticsEvent.VERIFY_PHONE_NEW_USER_START)
    }

    fun trackVerifyPhoneNewUserSkip() {
        trackEvent(AnalyticsEvent.VERIFY_PHONE_NEW_USER_SKIP)
    }

    fun trackVerifyPhoneExistingUserStart() {
        trackEvent(AnalyticsEvent.VERIFY_PHONE_EXISTING_USER_START)
    }

    fun trackVerifyPhoneExistingUserSkip() {
        trackEvent(AnalyticsEvent.VERIFY_PHONE_EXISTING_USER_SKIP)
    }

    fun trackVerifyMailResendLink() {
        trackEvent(AnalyticsEvent.VERIFY_MAIL_RESEND_LINK)
    }

    fun trackVerifyMailResendLinkFail() {
        trackEvent(AnalyticsEvent.VERIFY_MAIL_RESEND_LINK_FAIL)
    }

    fun trackLoginForgotPasswordClick() {
        trackEvent(AnalyticsEvent.LOGIN_FORGOT_PASSWORD_CLICK)
    }

    fun trackLoginErrorMessage() {
        trackEvent(AnalyticsEvent.LOGIN_ERROR_MESAGE)
    }

    fun trackSignupErrorMessage() {
        trackEvent(AnalyticsEvent.SIGNUP_ERROR_MESSAGE)
    }

    fun trackTurnOnWeather() {
        trackEvent(AnalyticsEvent.TURN_ON_WEATHER)
    }

    fun trackTurnOnNotification() {
        trackEvent(AnalyticsEvent.TURN_ON_NOTIFICATION)
    }

    /**
     * Uses the timer pair above, so a second start before the stop is ignored.
     */
    fun startCoinEarningHistoryTimer() {
        startTimeTrack(AnalyticsEvent.TIME_ON_SCREEN_COIN_EARNING_HISTORY)
    }

    fun stopCoinEarningHistoryTimer() {
        stopTimeTrack(AnalyticsEvent.TIME_ON_SCREEN_COIN_EARNING_HISTORY)
    }

    fun trackLockScreenEnable() {
        trackEvent(AnalyticsEvent.LOCK_SCREEN_ENABLE)
    }

    fun trackLockScreenDisable() {
        trackEvent(AnalyticsEvent.LOCK_SCREEN_DISABLE)
    }

    fun trackUserTurnsOnPlaytime() {
        trackEvent(AnalyticsEvent.USER_TURNS_ON_PLAYTIME)
    }

    fun trackGiftsNavButton() {
        trackEvent(AnalyticsEvent.GIFTS_NAV_BUTTON)
    }

    fun trackWinNavButton() {
        trackEvent(AnalyticsEvent.WIN_NAV_BUTTON)
    }

    fun trackBonusNavButton() {
        trackEvent(AnalyticsEvent.BONUS_NAV_BUTTON)
    }

    fun trackProfileNavButton() {
        trackEvent(AnalyticsEvent.PROFILE_NAV_BUTTON)
    }

    fun trackScreenOpened() {
        trackEvent(AnalyticsEvent.INVITE_AND_EARN_OPENED)
    }

    fun trackCopyLinkClick() {
        trackEvent(AnalyticsEvent.CLICK_COPY_REFERRAL_URL)
    }

    fun trackShareEmailClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_EMAIL_SHARE)
    }

    fun trackShareFacebookClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_FACEBOOK_SHARE)
    }

    fun trackShareMessengerClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_FB_MESSENGER_SHARE)
    }

    fun trackShareSmsClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_SMS_SHARE)
    }

    fun trackShareMoreClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_OTHER_SHARE)
    }

    fun trackCoinsEarningHistoryClick() {
        trackEvent(AnalyticsEvent.COINS_EARNING_HISTORY_CLICK)
    }

    fun trackProfileContactUsClick() {
        trackEvent(AnalyticsEvent.PROFILE_CONTACTUS_CLICK)
    }

    /**
     * Sends PROFILE_FAQ_CLICK to all trackers each time this override is called.
     */
    override fun onPhotoReady() {
        trackEvent(AnalyticsEvent.PROFILE_FAQ_CLICK)
    }

    fun trackEditProfileLogoutClick() {
        trackEvent(AnalyticsEvent.EDITPROFILE_LOGOUT_CLICK)
    }

    fun trackInstantSurveyClick() {
        trackEvent(AnalyticsEvent.INSTANT_SURVEY_CLICK)
    }

    fun trackInstantSeldaraClick() {
        trackEvent(AnalyticsEvent.INSTANT_SELDARA_CLICK)
    }

    fun trackInstantMoreClick() {
        trackEvent(AnalyticsEvent.INSTANT_MORE_CLICK)
    }

    /**
     * Sends the same MORE_CARD_CLICK event that trackCardClickByType sends for the "more" view
     * type.
     */
    fun trackMoreCardClick(placementType: CardStackPlacement) {
        trackEvent(AnalyticsEvent.MORE_CARD_CLICK, placementType.toMapProperty())
    }

    fun trackInstantAppsClick() {
        trackEvent(AnalyticsEvent.INSTANT_APPS_CLICK)
    }

    fun trackSense360Enable() {
        trackEvent(AnalyticsEvent.SENSE_360_ENABLE)
    }

    fun trackSense360Disable() {
        trackEvent(AnalyticsEvent.SENSE_360_DISABLE)
    }

    /**
     * The paired enable and disable helpers here are what the settings setters above call,
     * depending on the boolean passed in.
     */
    fun trackChargingScreenEnable() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_ENABLE)
    }

    fun trackChargingScreenDisable() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_DISABLE)
    }

    fun trackChargingScreenNightModeEnable() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_NIGHT_MODE_ENABLE)
    }

    fun trackChargingScreenNightModeDisable() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_NIGHT_MODE_DISABLE)
    }

    fun trackChargingScreenWifiOnlyEnable() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_WIFI_ONLY_ENABLE)
    }

    fun trackChargingScreenWifiOnlyDisable() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_WIFI_ONLY_DISABLE)
    }

    fun trackExistingUserSense360Start() {
        trackEvent(AnalyticsEvent.EXISTING_USER_SENSE_360_START)
    }

    fun trackExistingUserSense360Watched() {
        trackEvent(AnalyticsEvent.EXISTING_USER_SENSE_360_WATCHED)
    }

    fun trackExistingUserSense360Skip() {
        trackEvent(AnalyticsEvent.EXISTING_USER_SENSE_360_SKIP)
    }

    fun trackNewUserSense360Start() {
        trackEvent(AnalyticsEvent.NEW_USER_SENSE_360_START)
    }

    fun trackNewUserSense360Watched() {
        trackEvent(AnalyticsEvent.NEW_USER_SENSE_360_WATCHED)
    }

    fun trackNewUserSense360Skip() {
        trackEvent(AnalyticsEvent.NEW_USER_SENSE_360_SKIP)
    }

    fun trackDailySpecialBonusVideo() {
        trackEvent(AnalyticsEvent.DAILYSPECIAL_BONUS_VIDEO)
    }

    fun trackDailySpecialAyetAppBonusClick() {
        trackEvent(AnalyticsEvent.DAILYSPECIAL_AYET_APP_BONUS_CLICK)
    }

    fun trackDailySpecialMegaBonusSurveyClick() {
        trackEvent(AnalyticsEvent.DAILYSPECIAL_MEGA_BONUS_SURVEY_CLICK)
    }

    fun trackDailySpecialAppOfDayCollect() {
        trackEvent(AnalyticsEvent.DAILYSPECIAL_APP_OF_DAY_COLLECT)
    }

    fun trackDailySpecialWinSectionClick() {
        trackEvent(AnalyticsEvent.DAILYSPECIAL_WIN_SECTION_CLICK)
    }

    fun trackDailySpecialGigaBonusClick() {
        trackEvent(AnalyticsEvent.DAILYSPECIAL_GIGA_BONUS_CLICK)
    }

    fun trackDailySpecialSeldaraAppBonusClick() {
        trackEvent(AnalyticsEvent.DAILYSPECIAL_SELDARA_APP_BONUS_CLICK)
    }

    fun trackUserConnectedPhoneToCharge() {
        trackEvent(AnalyticsEvent.USER_CONNECTED_PHONE_TO_CHARGE)
    }

    fun trackUserCompleteSurvey() {
        trackEvent(AnalyticsEvent.USER_COMPLETE_SURVEY)
    }

    fun trackUserChargesPhoneWithChargeScreen() {
        trackEvent(AnalyticsEvent.USER_CHARGES_PHONE_WITH_CHARGE_SCREEN)
    }

    fun trackCancelChargingCountdownClick() {
        trackEvent(AnalyticsEvent.CLICK_ON_CANCEL_CHARGING_COUNT_DOWN_SCREEN)
    }

    fun trackChargingScreenOpenOffer() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_OPEN_OFFER)
    }

    fun trackChargingScreenUnlockPhone() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_UNLOCK_PHONE)
    }

    fun trackChargingScreenNotificationClick() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_NOTIFICATION_CLICK)
    }

    fun trackChargingScreenOpenApplicationClick() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_OPEN_APPLICATION_CLICK)
    }

    fun trackSpecialBonusClick() {
        trackEvent(AnalyticsEvent.CHARGING_SCREEN_SPECIAL_BONUS_CLICK)
    }

    fun trackLaunchChargingScreen() {
        trackEvent(AnalyticsEvent.LAUNCH_CHARGING_SCREEN)
    }

    fun trackButtonGoToOffer() {
        trackEvent(AnalyticsEvent.BUTTON_GO_TO_OFFER)
    }

    fun trackLockScreenUnlockPhone() {
        trackEvent(AnalyticsEvent.LOCK_SCREEN_UNLOCK_PHONE)
    }

    fun trackLockScreenOpenOffer() {
        trackEvent(AnalyticsEvent.LOCK_SCREEN_OPEN_OFFER)
    }

    fun trackGetNativeError() {
        trackEvent(AnalyticsEvent.GET_NATIVE_ERROR)
    }

    fun trackGetMrecError() {
        trackEvent(AnalyticsEvent.GET_MREC_ERROR)
    }

    fun trackGetNativeBannerLoaded() {
        trackEvent(AnalyticsEvent.GET_NATIVE_BANNER_LOADED)
    }

    fun trackGetMrecBannerLoaded() {
        trackEvent(AnalyticsEvent.GET_MREC_BANNER_LOADED)
    }

    fun trackGetNativeDisposed() {
        trackEvent(AnalyticsEvent.GET_NATIVE_DISPOSED)
    }

    fun trackGetMrecDisposed() {
        trackEvent(AnalyticsEvent.GET_MREC_DISPOSED)
    }

    fun trackChooseSectionVideoError() {
        trackEvent(AnalyticsEvent.CHOOSE_SECTION_VIDEO_ERROR)
    }

    fun trackChooseSectionVideoClick() {
        trackEvent(AnalyticsEvent.CHOOSE_SECTION_VIDEO_CLICK)
    }

    fun trackChooseButtonOpen() {
        trackEvent(AnalyticsEvent.CHOOSE_BUTTON_OPEN)
    }

    /**
     * Counts purchases in persisted preferences, so the numbering continues across app restarts.
     */
    fun trackGiftPurchased() {
        // The increment is saved before it is read back below, so two calls in a row cannot both
        // report the first purchase.
        trackingPreferencesManager.giftsOrdered = trackingPreferencesManager.giftsOrdered + 1
        // Only counts 1 and 2 fire events. For example, a counter at 0 becomes 1 and sends
        // FIRST_GIFT_PURCHASED; the next call sends SECOND_GIFT_PURCHASED, and from the third
        // purchase on nothing is sent, though the counter keeps rising.
        when (trackingPreferencesManager.giftsOrdered) {
            1 -> {
                trackEvent(AnalyticsEvent.FIRST_GIFT_PURCHASED)
            }
            2 -> {
                trackEvent(AnalyticsEvent.SECOND_GIFT_PURCHASED)
            }
        }
    }
}
