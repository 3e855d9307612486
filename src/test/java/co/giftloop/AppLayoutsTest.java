package co.giftloop;

import co.talnenex.cake.BackendApp;
import co.talnenex.cake.homescreen.activity.HomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BackendApp.class)
public class AppLayoutsTest {
    /**
     * Each layout whose views inject from the started app's component or take their activity's roles (lifecycle,
     * navigator, card stack) from their context, then the ids that the code looks up in it.
     */
    private static final int[][] LAYOUTS = {
            {R.layout.activity_charging_screen, R.id.activity_screen_back_btn, R.id.text_time,
                    R.id.activity_screen_bonus_count, R.id.activity_screen_weather, R.id.notification_recycle_view,
                    R.id.activity_screen_card_stack_view, R.id.banner_view, R.id.activity_screen_unlock_view},
            {R.layout.activity_home, R.id.cl_main, R.id.points_bar_view, R.id.back_stack_container, R.id.af_container,
                    R.id.rateUsView, R.id.iv_coin, R.id.nb_navigation_bar, R.id.cl_connection_error_container},
            {R.layout.activity_lock_screen, R.id.activity_screen_back_btn, R.id.text_time,
                    R.id.activity_screen_bonus_count, R.id.activity_screen_weather, R.id.notification_recycle_view,
                    R.id.activity_screen_card_stack_view, R.id.banner_view, R.id.activity_screen_unlock_view},
            {R.layout.activity_login, R.id.login_close_image_view, R.id.login_coinblur_image_view, R.id.signup_title,
                    R.id.login_facebook_button, R.id.sign_up_with_facebook_text_view, R.id.google_login_button,
                    R.id.login_with_email_text_view, R.id.login_et_email_hint, R.id.login_et_email,
                    R.id.login_tv_password_hint, R.id.login_et_password, R.id.password_toggle_text_view,
                    R.id.error_message_text_view, R.id.forgot_password_text_view, R.id.login_button},
            {R.layout.activity_on_board, R.id.sign_up_with_email_text_view, R.id.first_name_edit_text,
                    R.id.email_edit_text, R.id.password_edit_text, R.id.submit_sign_up_layout,
                    R.id.facebook_login_button, R.id.google_sign_in_layout, R.id.login_linear_layout,
                    R.id.privacy_policy_text_view, R.id.terms_of_use_text_view},
            {R.layout.view_card_seven_day_streak, R.id.seven_day_streak_view, R.id.seven_day_streak_instruction},
            {R.layout.view_date_weather_switcher, R.id.text_date_month_day, R.id.text_date_day, R.id.weather_view},
    };

    @Test
    public void eachLayoutInflatesInTheAppWithTheViewsTheCodeLooksUp() {
        // the home activity, built but not started, takes every role that these views ask of their context
        LayoutsTest.inflateEach(Robolectric.buildActivity(HomeActivity.class).get(), LAYOUTS);
    }
}
