/*
 * Maps each named analytics event to the fixed text label handed out for it, and callers read that
 * label through getEventName. The label is set in each constant's constructor call and is
 * read-only after that. The constant identifier and the label are therefore independent: renaming
 * a constant leaves its label as it was, while editing a string changes the label that
 * getEventName returns. Labels follow no single format, mixing underscores, spaces and casing, and
 * they are returned exactly as written. The enum holds nothing else, so there is no shared state
 * and no required order of calls.
 */
package co.talnenex.cake.analytics

/**
 * eventName is private, so getEventName is the only way to read a label. Kotlin's built-in name
 * and valueOf work on the identifier instead, so AnalyticsEvent.valueOf("SIGNUP") returns SIGNUP,
 * while valueOf("Sign_Up") throws IllegalArgumentException.
 */
enum class AnalyticsEvent(private val eventName: String) {
    /**
     * Navigation labels capitalise each word and join the words with underscores; for example,
     * WIN_NAV_BUTTON.getEventName() returns "Win_Nav_Button".
     */
    WIN_NAV_BUTTON("Win_Nav_Button"),
    BONUS_NAV_BUTTON("Bonus_Nav_Button"),
    GIFTS_NAV_BUTTON("Gifts_Nav_Button"),
    PROFILE_NAV_BUTTON("Profile_Nav_Button"),
    /**
     * The DAILYSPECIAL_ prefix does not appear in these labels, which start with "Bonus_".
     * DAILYSPECIAL_APP_OF_DAY_COLLECT even yields "Bonus_daily_login", so to trace a label back to
     * its constant, search the strings rather than the identifiers.
     */
    DAILYSPECIAL_WIN_SECTION_CLICK("Bonus_win_section_click"),
    DAILYSPECIAL_APP_OF_DAY_COLLECT("Bonus_daily_login"),
    DAILYSPECIAL_BONUS_VIDEO("Bonus_video_click"),
    DAILYSPECIAL_AYET_APP_BONUS_CLICK("Bonus_ayet_apps_bonus_click"),
    DAILYSPECIAL_SELDARA_APP_BONUS_CLICK("Bonus_seldara_apps_bonus_click"),
    DAILYSPECIAL_MEGA_BONUS_SURVEY_CLICK("Bonus_mega_bonus_survey_click"),
    DAILYSPECIAL_GIGA_BONUS_CLICK("Bonus_giga_bonus_click"),
    /**
     * Impression labels are space-separated phrases with lowercase words after the first. Since
     * getEventName does no normalising, "Native card impression" never equals a variant such as
     * "Native_card_impression".
     */
    NATIVE_CARD_IMPRESSION("Native card impression"),
    HOUSE_CARD_IMPRESSION("House card impression"),
    TABOOLA_CARD_IMPRESSION("Taboola card impression"),
    VIDEO_CARD_IMPRESSION("Video card impression"),
    GIPHY_CARD_IMPRESSION("Giphy card impression"),
    INFO_CARD_IMPRESSION("Info card impression"),
    TAP_RESEARCH_CARD_IMPRESSION("Tap research card impression"),
    APP_OFFER_WALL_CARD_IMPRESSION("App offer wall card impression"),
    APP_SELDARA_CARD_IMPRESSION("App seldara card impression"),
    APP_AYET_CARD_IMPRESSION("App ayet card impression"),
    APP_OF_THE_DAY_CARD_IMPRESSION("App of the day card impression"),
    APP_RANDOM_CARD_IMPRESSION("App random card impression"),
    APP_FEATURED_CARD_IMPRESSION("App featured card impression"),
    SEVEN_DAY_STREAK_CARD_IMPRESSION("Seven day streak card impression"),
    INVITE_AND_EARN_CARD_IMPRESSION("Invite and earn card impression"),
    GO_TO_APPS_CARD_IMPRESSION("Go to apps card impression"),
    GO_TO_SURVEYS_CARD_IMPRESSION("Go to surveys card impression"),
    GO_TO_TRIALS_CARD_IMPRESSION("Go to trials card impression"),
    /**
     * Most sign-up and log-in labels use underscores, but LOGIN_GOOGLE and SIGNUP_GOOGLE use
     * spaces ("Log in Google"), so a case-sensitive match on the "Log_In" prefix finds
     * LOGIN_FACEBOOK and misses LOGIN_GOOGLE.
     */
    SIGNUP("Sign_Up"),
    SIGNUP_ERROR_MESSAGE("Signup_errorMessage"),
    LOGIN("Log_In"),
    LOGIN_ERROR_MESAGE("Login_errorMessage"),
    LOGIN_FACEBOOK("Log_In_Facebook"),
    SIGNUP_FACEBOOK("Sign_Up_Facebook"),
    LOGIN_GOOGLE("Log in Google"),
    SIGNUP_GOOGLE("Sign up Google"),
    APP_LAUNCHED_FIRST_TIME("Install_App_Launch"),
    SIGNUP_PRIVACY_POLICY_CLICK("Signup_privacyPolicy_Click"),
    SIGNUP_TERMS_CLICK("Signup_Terms_Click"),
    LOGIN_FORGOT_PASSWORD_CLICK("Login_forgotPassword_Click"),
    /**
     * The labels pluralise where the identifiers do not: INSTANT_VIDEO_CLICK gives
     * "Instant_Videos_Click", and INSTANT_SURVEY_CLICK gives "Instant_Surveys_Click".
     */
    INSTANT_VIDEO_CLICK("Instant_Videos_Click"),
    INSTANT_APPS_CLICK("Instant_Apps_Click"),
    INSTANT_SURVEY_CLICK("Instant_Surveys_Click"),
    INSTANT_MORE_CLICK("Instant_More_Click"),
    INSTANT_SELDARA_CLICK("Instant_SeldaRa_Click"),
    /**
     * CHOOSE_SECTION_VIDEO_CLICK yields only "Videos_Click", without the section wording, while
     * its error sibling switches to the spaced style.
     */
    CHOOSE_SECTION_VIDEO_CLICK("Videos_Click"),
    CHOOSE_SECTION_VIDEO_ERROR("Choose section video error"),
    PROFILE_FAQ_CLICK("Profile_FAQs_Click"),
    PROFILE_CONTACTUS_CLICK("Profile_contactUs_Click"),
    EDITPROFILE_LOGOUT_CLICK("EditProfile_Logout_Click"),
    /**
     * The card-click labels mostly end in "card click", but VIEW_APPS_CARD_CLICK gives "View apps
     * click on install and earn", which contains no "card" at all.
     */
    NATIVE_AD_CARD_CLICK("Native ad card click"),
    TABOOLA_CARD_CLICK("Taboola card click"),
    PLAY_VIDEO_CARD_CLICK("Play video card click"),
    VIEW_APPS_CARD_CLICK("View apps click on install and earn"),
    APP_OF_THE_DAY_CARD_CLICK("App of the day card click"),
    APP_RANDOM_CARD_CLICK("App random card click"),
    APP_FEATURED_CARD_CLICK("App featured card click"),
    APP_RANDOM_FEATURED_CARD_CLICK("App random featured card click"),
    APP_AYET_CARD_CLICK("App ayet card click"),
    APP_SELDARA_CARD_CLICK("App seldara card click"),
    TRIALS_CARD_CLICK("Trials card click"),
    APPS_CARD_CLICK("Apps card click"),
    APPLICATION_CARD_CLICK("Application card click"),
    SURVEYS_CARD_CLICK("Surveys card click"),
    MORE_CARD_CLICK("More card click"),
    /**
     * This label shares no word with its identifier, so a lookup by words in the identifier would
     * not find "App Install API Fallback".
     */
    APPS_CARD_EMPTY_LIST("App Install API Fallback"),
    /**
     * These two related constants use different formats: underscores in
     * "Win_Section_Play_Video_Pressed" and spaces in "Win section video error".
     */
    WIN_SECTION_PLAY_VIDEO_PRESSED("Win_Section_Play_Video_Pressed"),
    WIN_SECTION_VIDEO_ERROR("Win section video error"),
    /**
     * The time-on-screen constants carry only a "Time on ..." label. The enum stores no duration
     * or other value alongside it.
     */
    TIME_ON_SCREEN_PROFILE("Time on Profile"),
    TIME_ON_SCREEN_GIFTS_SHOP("Time on Gifts shop"),
    TIME_ON_SCREEN_WIN_SECTION("Time on Win section"),
    TIME_ON_SCREEN_SWIPE_AND_EARN("Time on Swipe and earn"),
    TIME_ON_SCREEN_OFFER_WALL("Time on Offer wall"),
    TIME_ON_SCREEN_REWARDED_VIDEOS("Time on Rewarded video"),
    TIME_ON_SCREEN_ARTICLES("Time on Articles"),
    TIME_ON_SCREEN_COIN_EARNING_HISTORY("Time on Coin earning history"),
    TIME_ON_SCREEN_GIFT_DETAILS("Time on Gift details"),
    TIME_ON_SCREEN_EDIT_PROFILE("Time on Edit profile"),
    TIME_ON_SCREEN_LOCK("Time on Lock screen"),
    TIME_ON_SCREEN_CHARGING("Time on Charging screen"),
    TIME_ON_SCREEN_GIFT_DELIVERY_DETAILS("Time on Gift delivery details screen"),
    /**
     * The wording is crossed between these two: TIME_ON_SCREEN_ONBOARDING gives "Time on Sign up
     * screen", while TIME_ON_SCREEN_WELCOME gives "Time on Onboarding stack". Check the string
     * before choosing either one.
     */
    TIME_ON_SCREEN_ONBOARDING("Time on Sign up screen"),
    TIME_ON_SCREEN_WELCOME("Time on Onboarding stack"),
    TIME_ON_SCREEN_LOG_IN("Time on Log in screen"),
    /**
     * Every label in this run has the form "Time on Onboarding ... card", so these labels can be
     * told apart only by the middle words.
     */
    TIME_ON_ONBOARDING_WELCOME_CARD("Time on Onboarding welcome card"),
    TIME_ON_ONBOARDING_TRY_LOCK_SCREEN_CARD("Time on Onboarding try lock screen card"),
    TIME_ON_ONBOARDING_EARN_WHILE_CHARGING_CARD("Time on Onboarding earn while charging card"),
    TIME_ON_ONBOARDING_EARN_IN_APP_CARD("Time on Onboarding earn in app card"),
    TIME_ON_ONBOARDING_GET_PAID_CARD("Time on Onboarding get paid card"),
    /**
     * START_EARNING's label contains a spaced hyphen ("Start earning - end of onboarding"), and an
     * exact comparison must include both spaces around it.
     */
    NEXT_ON_ONBOARDING_CARD("Click next on onboarding card"),
    SWIPE_BACK_ONBOARDING_CARD("Swipe back onboarding card"),
    SWIPE_FORWARD_ONBOARDING_CARD("Swipe forward onboarding card"),
    SUCCESSFUL_ONBOARDING("Onboarding all steps successful passed"),
    START_EARNING("Start earning - end of onboarding"),
    /**
     * TIME_ON_APP_OFFER_WALL_CARD gives "Time on Offer wall card", and TIME_ON_SCREEN_OFFER_WALL
     * gives "Time on Offer wall". A startsWith test on the shorter label therefore also matches
     * the longer one.
     */
    TIME_ON_VIDEO_CARD("Time on Video card"),
    TIME_ON_INTERSTITIAL_CARD("Time on Interstitial card"),
    TIME_ON_NATIVE_CARD("Time on Native card"),
    TIME_ON_TABOOLA_CARD("Time on Taboola card"),
    TIME_ON_HOUSE_CARD("Time on House card"),
    TIME_ON_GIF_CARD("Time on Gif card"),
    TIME_ON_INFO_CARD("Time on Info card"),
    TIME_ON_INVITE_EARN_CARD("Time on Invite and earn card"),
    TIME_ON_SEVEN_DAY_STREAK_CARD("Time on Seven day streak card"),
    TIME_ON_APP_OF_DAY_CARD("Time on App of the day card"),
    TIME_ON_SELDARA_CARD("Time on seldara card"),
    TIME_ON_AYET_CARD("Time on ayet card"),
    TIME_ON_APP_OFFER_WALL_CARD("Time on Offer wall card"),
    TIME_ON_APP_RANDOM_CARD("Time on App random card"),
    TIME_ON_TAP_RESEARCH_CARD("Time on Tap research card"),
    TIME_ON_APP_FEATURED_CARD("Time on App featured card"),
    TIME_ON_APP_RANDOM_FEATURED_CARD("Time on App random featured card"),
    TIME_ON_GO_TO_TRIALS("Time on Go to trials"),
    TIME_ON_GO_TO_APPS_CARD("Time on Go to apps card"),
    /**
     * This label is singular ("Time on Go to survey card") even though the identifier says
     * SURVEYS.
     */
    TIME_ON_GO_TO_SURVEYS_CARD("Time on Go to survey card"),
    TIME_ON_SWIPE_LEFT_CARD("Time on Swipe left card"),
    TIME_ON_MREC_BANNER_CARD("Time on Mrec banner card"),
    TIME_ON_INFO_LOCKSCREEN_CARD("Time on Info lockscreen card"),
    /**
     * The identifier is singular (AD), but the label is plural ("Banner ads click").
     */
    BANNER_AD_CLICK("Banner ads click"),
    TURN_ON_WEATHER("Weather turn on"),
    TURN_ON_NOTIFICATION("Notification turn on"),
    INVITE_AND_EARN_OPENED("Invite Friends & Earn screen opened"),
    COINS_EARNING_HISTORY_CLICK("Click coins earning history"),
    CLICK_INVITE_AND_EARN_IN_PROFILE("Click invite and earn in profile"),
    /**
     * All six rate-us labels start with "Rate us dialog", so that prefix alone selects exactly
     * this group.
     */
    RATE_US_DIALOG_IS_OPENED("Rate us dialog is opened"),
    RATE_US_DIALOG_REVIEW_CLICK("Rate us dialog send review button click"),
    RATE_US_DIALOG_STAR_CLICK("Rate us dialog star click"),
    RATE_US_DIALOG_FEEDBACK_CLICK("Rate us dialog send feedback button click"),
    RATE_US_DIALOG_NOT_NOW_REVIEW_BUTTON_CLICK("Rate us dialog not now review button click"),
    RATE_US_DIALOG_NOT_NOW_FEEDBACK_BUTTON_CLICK("Rate us dialog not now feedback button click"),
    /**
     * CLICK_COPY_REFERRAL_URL returns "Click to copy referral link", which says link, not URL.
     */
    CLICK_COPY_REFERRAL_URL("Click to copy referral link"),
    CLICK_ON_FACEBOOK_SHARE("Click on facebook to share"),
    CLICK_ON_EMAIL_SHARE("Click on email to share"),
    CLICK_ON_OTHER_SHARE("Click on other to share"),
    CLICK_ON_SMS_SHARE("Click on sms to share"),
    CLICK_ON_FB_MESSENGER_SHARE("Click on FB messenger to share"),
    /**
     * The share-card variants append " on cardstack share card" to their plain counterparts. The
     * copy variant also starts with "Tap" instead of "Click", so it does not share the plain
     * label's prefix.
     */
    CLICK_ON_COPY_REFERRAL_LINK_ON_SHARE_CARD("Tap to copy referral link on cardstack share card"),
    CLICK_ON_FACEBOOK_SHARE_ON_SHARE_CARD("Click on facebook to share on cardstack share card"),
    CLICK_ON_EMAIL_SHARE_ON_SHARE_CARD("Click on email to share on cardstack share card"),
    CLICK_ON_OTHER_ON_SHARE_CARD("Click on other to share on cardstack share card"),
    CLICK_ON_SMS_SHARE_CARD("Click on sms to share on cardstack share card"),
    CLICK_ON_FB_MESSENGER_SHARE_CARD("Click on FB messenger to share on cardstack share card"),
    /**
     * The open and close labels name the feed differently from these identifiers, while the
     * article-click label keeps "News Feed".
     */
    NEWS_FEED_OPENED("Open taboola feed"),
    NEWS_FEED_CLOSED("Close taboola feed"),
    NEWS_FEED_ARTICLE_CLICK("Click on News Feed article"),
    CONNECTION_TIMEOUT("Connection timeout"),
    LOCK_SCREEN_NOTIFICATION_CLICK("Click notification on lock screen"),
    LOCK_SCREEN_OPEN_APPLICATION_CLICK("Click open application on lock screen"),
    CHARGING_SCREEN_NOTIFICATION_CLICK("Click notification on charging screen"),
    CHARGING_SCREEN_OPEN_APPLICATION_CLICK("Click open application on charging screen"),
    CHARGING_SCREEN_SPECIAL_BONUS_CLICK("Click special bonus on charging screen"),
    /**
     * Each toggle is split into a separate Enable constant and Disable constant rather than one
     * event with a flag. For example, CHARGING_SCREEN_WIFI_ONLY_ENABLE returns
     * "ChargingScreen_WiFi_Only_Enable".
     */
    LOCK_SCREEN_ENABLE("LockScreen_Enable"),
    LOCK_SCREEN_DISABLE("LockScreen_Disable"),
    LOCK_SCREEN_OPEN_OFFER("Swipe to open offer on lock screen"),
    LOCK_SCREEN_UNLOCK_PHONE("Swipe to unlock lock screen"),
    CHARGING_SCREEN_ENABLE("ChargingScreen_Enable"),
    CHARGING_SCREEN_DISABLE("ChargingScreen_Disable"),
    CHARGING_SCREEN_WIFI_ONLY_ENABLE("ChargingScreen_WiFi_Only_Enable"),
    CHARGING_SCREEN_WIFI_ONLY_DISABLE("ChargingScreen_WiFi_Only_Disable"),
    CHARGING_SCREEN_NIGHT_MODE_ENABLE("ChargingScreen_NightMode_Enable"),
    CHARGING_SCREEN_NIGHT_MODE_DISABLE("ChargingScreen_NightMode_Disable"),
    CHARGING_SCREEN_OPEN_OFFER("Swipe to open offer on charging screen"),
    CHARGING_SCREEN_UNLOCK_PHONE("Swipe to unlock on charging screen"),
    SENSE_360_ENABLE("Sense360_Enable"),
    SENSE_360_DISABLE("Sense360_Disable"),
    /**
     * DAY_ONE_USAGE spells out the word ("Day one usage CPE"), while the later labels use digits
     * ("Day 3 usage CPE").
     */
    DAY_ONE_USAGE("Day one usage CPE"),
    DAY_THREE_USAGE("Day 3 usage CPE"),
    DAY_SEVEN_USAGE("Day 7 usage CPE"),
    DAY_FOURTEEN_USAGE("Day 14 usage CPE"),
    CLICK_ON_CANCEL_CHARGING_COUNT_DOWN_SCREEN("Click cancel on count down charging screen"),
    /**
     * The number in each identifier is repeated at the end of its label; for example,
     * COINS_GOAL_1000 returns "Coins goal reached 1000". There is no numeric field, so the
     * threshold can only be obtained by parsing the label.
     */
    COINS_GOAL_100("Coins goal reached 100"),
    COINS_GOAL_250("Coins goal reached 250"),
    COINS_GOAL_500("Coins goal reached 500"),
    COINS_GOAL_1000("Coins goal reached 1000"),
    COINS_GOAL_5000("Coins goal reached 5000"),
    COINS_GOAL_20000("Coins goal reached 20000"),
    COINS_GOAL_50000("Coins goal reached 50000"),
    COINS_GOAL_70000("Coins goal reached 70000"),
    COINS_GOAL_100000("Coins goal reached 100000"),
    FIRST_GIFT_PURCHASED("First gift purchased"),
    SECOND_GIFT_PURCHASED("Second gift purchased"),
    LAUNCH_CHARGING_SCREEN("Launch charging screen"),
    LAUNCH_LOCK_SCREEN("Launch lock screen"),
    /**
     * These labels switch to lowercase and underscores, except for "Button_gotooffer", which keeps
     * a capital B and runs words together.
     */
    LOCK_BUTTON_IMPRESSION("lock_button_impression"),
    BUTTON_GO_TO_OFFER("Button_gotooffer"),
    CHOOSE_BUTTON_OPEN("choose_Button_open"),
    /**
     * The MREC and native groups each have a loaded, disposed and error label in the same order
     * and with parallel wording.
     */
    GET_MREC_BANNER_LOADED("get_mrec_banner_loaded"),
    GET_MREC_DISPOSED("get_mrec_disposed"),
    GET_MREC_ERROR("get_mrec_error"),
    GET_NATIVE_BANNER_LOADED("get_native_banner_loaded"),
    GET_NATIVE_DISPOSED("get_native_disposed"),
    GET_NATIVE_ERROR("get_native_error"),

    /**
     * VERIFY_CURRENT_MAIL_DONE and VERIFY_CURRENT_MAIL_FAIL drop "current" from their labels
     * ("verify_mail_done"), unlike the other labels in this block.
     */
    VERIFY_MAIL_NEW_USER_START("verify_mail_new_user_start"),
    VERIFY_MAIL_EXISTING_USER_START("verify_mail_existing_user_start"),
    VERIFY_INCORRECT_MAIL_START("verify_incorrect_mail_start"),
    VERIFY_MAIL_NEW_USER_SKIP("verify_mail_new_user_skip"),
    VERIFY_MAIL_EXISTING_USER_SKIP("verify_mail_existing_user_skip"),
    VERIFY_INCORRECT_MAIL_SKIP("verify_incorrect_mail_skip"),
    VERIFY_CURRENT_MAIL_DONE("verify_mail_done"),
    VERIFY_CURRENT_MAIL_FAIL("verify_mail_fail"),
    VERIFY_NEW_MAIL_DONE("verify_new_mail_done"),
    VERIFY_NEW_MAIL_FAIL("verify_new_mail_fail"),
    VERIFY_MAIL_RESEND_LINK("verify_mail_resend_link"),
    VERIFY_MAIL_RESEND_LINK_FAIL("verify_mail_resend_link_fail"),

    /**
     * In this block, each label equals its identifier in lowercase; for example, VERIFY_PHONE_DONE
     * gives "verify_phone_done". This does not hold for the enum as a whole.
     */
    VERIFY_PHONE_NEW_USER_START("verify_phone_new_user_start"),
    VERIFY_PHONE_EXISTING_USER_START("verify_phone_existing_user_start"),
    VERIFY_PHONE_DONE("verify_phone_done"),
    VERIFY_PHONE_FAIL("verify_phone_fail"),
    VERIFY_PHONE_NEW_USER_SKIP("verify_phone_new_user_skip"),
    VERIFY_PHONE_EXISTING_USER_SKIP("verify_phone_existing_user_skip"),

    /**
     * Here too each label is the lowercased identifier, and the new-user triple mirrors the
     * existing-user triple below.
     */
    NEW_USER_SENSE_360_START("new_user_sense_360_start"),
    NEW_USER_SENSE_360_SKIP("new_user_sense_360_skip"),
    NEW_USER_SENSE_360_WATCHED("new_user_sense_360_watched"),

    EXISTING_USER_SENSE_360_START("existing_user_sense_360_start"),
    EXISTING_USER_SENSE_360_SKIP("existing_user_sense_360_skip"),
    EXISTING_USER_SENSE_360_WATCHED("existing_user_sense_360_watched"),

    /**
     * These labels are identical to their identifiers, so name and getEventName() return the same
     * string for DAO_GET_CONFIG_SUCCESS.
     */
    DAO_GET_CONFIG_SUCCESS("DAO_GET_CONFIG_SUCCESS"),
    DAO_GET_CONFIG_EXCEPTION("DAO_GET_CONFIG_EXCEPTION"),
    DAO_GET_ITEM_SUCCESS("DAO_GET_ITEM_SUCCESS"),
    DAO_GET_ITEM_EXCEPTION("DAO_GET_ITEM_EXCEPTION"),
    /**
     * From here to the end, each label is the identifier in lowercase; for example,
     * USER_COMPLETE_SURVEY gives "user_complete_survey".
     */
    USER_CHARGES_PHONE_WITH_CHARGE_SCREEN("user_charges_phone_with_charge_screen"),
    USER_COMPLETE_SURVEY("user_complete_survey"),
    USER_TURNS_ON_PLAYTIME("user_turns_on_playtime"),
    USER_DOWNLOADS_APP_OF_THE_DAY("user_downloads_app_of_the_day"),
    USER_COMPLETES_OFFER_FROM_OFFERWALL("user_completes_offer_from_offerwall"),
    USER_INSTALLS_OTHER_APPS("user_installs_other_apps"),
    USER_COMPLETES_CASH_BACK_OFFERS("user_completes_cash_back_offers"),
    /**
     * Kotlin requires this semicolon because the enum body declares a member after its entries. To
     * add a constant, change this semicolon to a comma and put a semicolon after the new last
     * entry.
     */
    USER_CONNECTED_PHONE_TO_CHARGE("user_connected_phone_to_charge");

    /**
     * Returns the constructor string unchanged. Its inferred type is a non-null String, because
     * eventName is declared as a non-null String.
     */
    fun getEventName() = eventName
}
