package co.giftloop;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.appcompat.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    /**
     * Each layout whose view classes are in the build, then the ids that the code looks up in it. A layout with
     * custom views of the app joins this table when those classes come into the build.
     */
    private static final int[][] LAYOUTS = {
            {R.layout.activity_app_terms, R.id.close, R.id.toolbar_header, R.id.faqs_RecyclerView,
                    R.id.af_txt_support},
            {R.layout.activity_changepassword, R.id.closeButton, R.id.submitButton, R.id.inputCurrentPassword,
                    R.id.inputNewPassword, R.id.inputConfirmPassword},
            {R.layout.activity_deeplink},
            {R.layout.activity_email_verify, R.id.iv_back, R.id.back_email_verify, R.id.verify_email_describe,
                    R.id.et_update_verify_email, R.id.tv_verify_email_timer, R.id.edit_verify_email,
                    R.id.tv_edit_verify_email, R.id.update_resend_verify_email, R.id.tv_update_resend_verify_email,
                    R.id.update_verify_email, R.id.verify_next},
            {R.layout.activity_interestsview, R.id.close_button, R.id.interest_RecyclerView, R.id.button_save},
            {R.layout.activity_phone_verify, R.id.whiteBack, R.id.verify_phone, R.id.verify_next,
                    R.id.phone_next_text},
            {R.layout.activity_splash},
            {R.layout.activity_video_player, R.id.root_layout, R.id.video_view, R.id.timer_text, R.id.progress_bar,
                    R.id.skip_button},
            {R.layout.activity_welcome, R.id.sign_up_layout, R.id.login},
            {R.layout.animationitem_points_bar_plus_points},
            {R.layout.api_switcher_input, R.id.endpointEditText, R.id.cancelButton, R.id.submitEndpointButton},
            {R.layout.coins_count_down_view, R.id.coin_progress_bar, R.id.countdown_text_view,
                    R.id.coins_count_text_view, R.id.collect_button},
            {R.layout.daily_bonus_view, R.id.title_text_view, R.id.first_message_text_view,
                    R.id.second_message_text_view, R.id.coins_count_text_view, R.id.post_scriptum_text_view,
                    R.id.collect_coins_button},
            {R.layout.daily_specials_view, R.id.title_text_View, R.id.daily_special_progress_bar,
                    R.id.empty_state_msg_text_view, R.id.daily_special_container},
            {R.layout.dialog_edit_phone_number, R.id.dialog_input_phone},
            {R.layout.fragment_bottom_sheet, R.id.signup_bottomsheet_camera, R.id.signup_bottomsheet_gallery},
            {R.layout.fragment_card_web_view, R.id.web_view},
            {R.layout.fragment_onboarding_categories, R.id.onboardingTitle, R.id.onboardingBody,
                    R.id.categoriesFooter},
            {R.layout.fragment_onboarding_charging, R.id.onboardingTitle, R.id.onboardingBody, R.id.chargingFooter},
            {R.layout.fragment_onboarding_get_paid, R.id.onboardingTitle, R.id.onboardingBody},
            {R.layout.fragment_onboarding_welcome, R.id.welcomeTitle, R.id.welcomeBody},
            {R.layout.item_child_coins_history_list, R.id.txt_item_icon, R.id.item_title_text,
                    R.id.item_description_line1_text, R.id.item_description_line2_text, R.id.bank_item},
            {R.layout.item_faqs, R.id.headerPanel, R.id.header_text, R.id.question, R.id.answer},
            {R.layout.item_gift_shop, R.id.gift_image_view, R.id.header_title_text_view,
                    R.id.reward_description_text_view, R.id.gift_value, R.id.gift_coins_txt, R.id.giftTouchTarget},
            {R.layout.item_notification_list, R.id.icon_notification, R.id.name_notification,
                    R.id.description_notification, R.id.time_notification},
            {R.layout.item_parent_coins_history_list, R.id.date_text, R.id.total_bank_text},
            {R.layout.item_progress_view, R.id.profileView_streak_progress},
            {R.layout.item_streak_view, R.id.isv_day_number},
            {R.layout.item_usebutton_partners, R.id.impressionView, R.id.partnerPreview, R.id.title, R.id.btnGo},
            {R.layout.layout_radio_button_giftloop_survey},
            {R.layout.layout_sense360_page_1, R.id.tvSense360Page1Title, R.id.sense360Next},
            {R.layout.layout_sense360_page_6, R.id.sense360Enable, R.id.privatePolicyTextView},
            {R.layout.no_offer_available, R.id.img_close, R.id.txt_info},
            {R.layout.spinner_dropdown_item},
            {R.layout.spinner_item},
            {R.layout.tabs_bg, R.id.tabs_text},
            {R.layout.video_overlay},
            {R.layout.view_coins_history, R.id.vch_root_view, R.id.toolbar_header, R.id.vch_progress,
                    R.id.coins_history_list},
            {R.layout.view_collect_coins, R.id.vcc_tv_congrats, R.id.vcc_tv_you_earned, R.id.vcc_tv_coins_count,
                    R.id.vcc_tv_coins, R.id.vcc_btn_collect},
            {R.layout.view_edit_profile, R.id.mainLayout, R.id.arrow_back_2, R.id.title_toolbar_text_view,
                    R.id.profile_picture_image_view, R.id.first_name_relative_layout, R.id.first_name_text_view,
                    R.id.last_name_relative_layout, R.id.last_name_text_vew, R.id.user_profile_email_relative_layout,
                    R.id.email_text_view, R.id.phone_relative_layout, R.id.phone_text_view,
                    R.id.address_relative_layout, R.id.address_text_view,
                    R.id.user_profile_change_password_relative_layout, R.id.logout_panel},
            {R.layout.view_giftloop_progress, R.id.progressImage},
            {R.layout.view_inapp_notification, R.id.notificationText},
            {R.layout.view_instant_tab, R.id.container_error_message, R.id.apps_ayet_button, R.id.apps_ayet_text_view,
                    R.id.apps_ayet_offers_coins, R.id.apps_seldara_button, R.id.apps_seldara_text_view,
                    R.id.apps_seldara_offers_coins, R.id.surveys_button, R.id.surveys_text_view,
                    R.id.surveys_offers_coins, R.id.more_button, R.id.more_text_view, R.id.more_offers_coins,
                    R.id.offerwall_button, R.id.video_button, R.id.use_button_partners_button},
            {R.layout.view_login_facebook, R.id.sign_up_with_facebook_text_view},
            {R.layout.view_notification_list, R.id.clear_all_button, R.id.close_button,
                    R.id.permission_msg_linear_layout, R.id.enable_notifications_button, R.id.notifications_list},
            {R.layout.view_playtime_tab, R.id.container_error_message, R.id.playtime_button},
            {R.layout.view_points_bar, R.id.bankCoins, R.id.bank_points_text_view, R.id.open_close_ceh_text_view},
            {R.layout.view_profile, R.id.profile_scroll_view, R.id.profile_edit_layout, R.id.vp_img_user_pic,
                    R.id.vp_username, R.id.gift_and_invite, R.id.invite_friends_button, R.id.user_interests_layout,
                    R.id.interests_button, R.id.vg_charging_screen, R.id.charging_screen_layout,
                    R.id.vp_switch_charging_screen, R.id.vg_lock_screen, R.id.lock_screen_layout,
                    R.id.vp_switch_lock_screen, R.id.wifi_only_container, R.id.switch_only_wifi,
                    R.id.night_mode_container, R.id.switch_night_mode, R.id.vp_switch_sense_360, R.id.faq_button,
                    R.id.feedback_button, R.id.feedback_description_tv},
            {R.layout.view_purchase_history, R.id.historyRecycler},
            {R.layout.view_unlock_charging_screen_controller, R.id.offer_tooltip_text_view, R.id.timer_text,
                    R.id.open_offer_image_view, R.id.offer_coins_text, R.id.left_arrow, R.id.right_arrow,
                    R.id.unlock_image_view, R.id.unlock_coins_text},
            {R.layout.view_unlock_lock_screen_controller, R.id.offer_tooltip_text_view, R.id.timer_text,
                    R.id.open_offer_image_view, R.id.offer_coins_text, R.id.left_arrow, R.id.right_arrow,
                    R.id.unlock_image_view, R.id.unlock_coins_text},
            {R.layout.view_weather, R.id.weather_icon, R.id.weather_degrees, R.id.turn_on_location},
            {R.layout.activity_dev_tools},
            {R.layout.activity_sense_360, R.id.viewPagerSense360, R.id.ind_sense_360},
            {R.layout.dialog_forgot_password, R.id.dialog_input_layout_email, R.id.dialog_input_email},
            {R.layout.feedback_layout, R.id.title_text_view, R.id.content_text_view, R.id.rating_bar,
                    R.id.problem_spinner, R.id.problem_edit_text, R.id.not_now_button, R.id.review_button,
                    R.id.send_problem_button},
            {R.layout.fragment_app_featured_card_application, R.id.view_card_application,
                    R.id.iv_corner_icon_earn_faster, R.id.iv_application_icon, R.id.btn_install_application},
            {R.layout.fragment_card_video, R.id.textViewEarn, R.id.textViewNow, R.id.textViewXCoins,
                    R.id.coinsView, R.id.rewardVideoCardPlay, R.id.rewardVideoPlaybutton, R.id.animationView,
                    R.id.progressBar, R.id.rewardVideoMessage, R.id.interstitialOverlayView},
            {R.layout.fyber_offer, R.id.img_close, R.id.img_offer, R.id.txt_offer_title, R.id.txt_offer_action,
                    R.id.btn_open_offer},
            {R.layout.item_purchase_history, R.id.purchaseImage, R.id.purchaseName, R.id.purchasePrice},
            {R.layout.list_item_feed_news, R.id.feed_taboola_widget},
            {R.layout.news_feed_view, R.id.app_bar_layout, R.id.close_image_view, R.id.toolbar_label_text_view,
                    R.id.progress_bar, R.id.news_feed_recycler_view, R.id.bottom_progress_bar},
            {R.layout.rate_us, R.id.title_text_view, R.id.content_text_view, R.id.rating_bar, R.id.problem_spinner,
                    R.id.problem_edit_text, R.id.action_button, R.id.have_a_problem_button,
                    R.id.send_problem_button, R.id.not_now_button, R.id.not_now_feedback_button},
            {R.layout.special_bonus_view, R.id.daily_special_root, R.id.title_text_view,
                    R.id.description_text_view, R.id.coins_image_view, R.id.reward_text_view,
                    R.id.star1_image_view, R.id.star2_image_view, R.id.star3_image_view, R.id.expire_text_view,
                    R.id.action_button, R.id.black_cover_view, R.id.special_bonus_progress_bar},
            {R.layout.special_bonus_view_app_of_day, R.id.daily_special_root, R.id.coins_image_view,
                    R.id.title_text_view, R.id.description_text_view, R.id.reward_text_view, R.id.star1_image_view,
                    R.id.star2_image_view, R.id.star3_image_view, R.id.expire_text_view, R.id.action_button,
                    R.id.black_cover_view, R.id.special_bonus_progress_bar},
            {R.layout.view_card_application, R.id.layout_card, R.id.layout_application_card,
                    R.id.image_view_application, R.id.image_view_app_icon, R.id.iv_application_icon,
                    R.id.text_view_app_name, R.id.text_view_app_instruction, R.id.text_view_coins,
                    R.id.text_view_app_note, R.id.btn_install_application},
            {R.layout.view_card_application_install_and_earn, R.id.text_view_app_name, R.id.btn_open_apps},
            {R.layout.view_card_gif, R.id.gif_card_container, R.id.gif_image, R.id.progress_bar,
                    R.id.gif_collect_coins_button},
            {R.layout.view_card_giftloop_survey, R.id.title_text_view, R.id.question_text_view,
                    R.id.answers_radio_group, R.id.submit_button},
            {R.layout.view_card_stack, R.id.card_stack_view_pager, R.id.progress_bar},
            {R.layout.view_card_stack_with_cover, R.id.card_stack_view_pager, R.id.card_stack_cover_layout,
                    R.id.progress_bar},
            {R.layout.view_gift_delivery_details, R.id.giftDeliveryDetailsBackButton,
                    R.id.giftDeliveryDetailsHeaderTitle, R.id.giftDeliveryDetailsIcon,
                    R.id.giftDeliveryDetailsTitle, R.id.giftDeliveryDetailsFirstNameTitle,
                    R.id.giftDeliveryDetailsFirstName, R.id.giftDeliveryDetailsLastNameTitle,
                    R.id.giftDeliveryDetailsLastName, R.id.giftDeliveryDetailsPhoneTitle,
                    R.id.giftDeliveryDetailsPhone, R.id.giftDeliveryDetailsAddressTitle,
                    R.id.giftDeliveryDetailsAddress, R.id.giftDeliveryDetailsHelpAddress,
                    R.id.giftDeliveryDetailsProgressBar, R.id.giftDeliveryDetailsRedeemButton},
            {R.layout.view_gift_shop, R.id.toolbar_title, R.id.history_button, R.id.tab_layout, R.id.flippy,
                    R.id.giftsRecycler, R.id.progress_bar},
            {R.layout.view_gift_shop_detail, R.id.close_button, R.id.toolbar_title, R.id.card_image,
                    R.id.reward_title_text_view, R.id.short_description_text_view, R.id.cost_label_text_view,
                    R.id.details_text_view, R.id.long_description_text_view, R.id.redeem_button},
            {R.layout.view_rewarded_video, R.id.toolbar_back, R.id.toolbar_header, R.id.header_playandearn,
                    R.id.rewardVideo_cardPlay, R.id.rewardVideo_playbutton, R.id.animation_view, R.id.progress_bar,
                    R.id.rewardVideo_message},
    };

    @Test
    public void eachLayoutInflatesWithTheViewsTheCodeLooksUp() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (int[] row : LAYOUTS) {
            String layout = context.getResources().getResourceEntryName(row[0]);
            View root = inflater.inflate(row[0], new FrameLayout(context), false);
            for (int i = 1; i < row.length; i++) {
                assertNotNull(layout + " lacks " + context.getResources().getResourceEntryName(row[i]),
                        root.findViewById(row[i]));
            }
        }
    }
}
