// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/activity_charging_screen.xml (and activity_lock_screen.xml, its lock-screen twin): each one
// finds the view of the same id.
package kotlinx.android.synthetic.main.activity_charging_screen

import android.app.Activity
import android.widget.ImageView
import android.widget.TextClock
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.bannerads.view.BannerAdsView
import co.talnenex.cake.cardstack.view.CardStackWithCoverView
import co.talnenex.cake.notificationview.view.NotificationListView
import co.talnenex.cake.unlockcontroller.view.UnlockControllerView
import co.talnenex.cake.weather.view.WeatherView

val Activity.activity_screen_back_btn: ImageView get() = findViewById(R.id.activity_screen_back_btn)
val Activity.text_time: TextClock get() = findViewById(R.id.text_time)
val Activity.activity_screen_bonus_count: TextView get() = findViewById(R.id.activity_screen_bonus_count)
val Activity.activity_screen_weather: WeatherView get() = findViewById(R.id.activity_screen_weather)
val Activity.notification_recycle_view: NotificationListView get() = findViewById(R.id.notification_recycle_view)
val Activity.activity_screen_card_stack_view: CardStackWithCoverView get() = findViewById(R.id.activity_screen_card_stack_view)
val Activity.banner_view: BannerAdsView get() = findViewById(R.id.banner_view)
val Activity.activity_screen_unlock_view: UnlockControllerView<*> get() = findViewById(R.id.activity_screen_unlock_view)
