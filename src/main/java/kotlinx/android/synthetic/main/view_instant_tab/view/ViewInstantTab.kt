// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/view_instant_tab.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.view_instant_tab.view

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import co.giftloop.R

val View.container_error_message: CoordinatorLayout get() = findViewById(R.id.container_error_message)
val View.apps_ayet_button: LinearLayout get() = findViewById(R.id.apps_ayet_button)
val View.apps_ayet_text_view: TextView get() = findViewById(R.id.apps_ayet_text_view)
val View.apps_ayet_offers_coins: TextView get() = findViewById(R.id.apps_ayet_offers_coins)
val View.apps_seldara_button: LinearLayout get() = findViewById(R.id.apps_seldara_button)
val View.apps_seldara_text_view: TextView get() = findViewById(R.id.apps_seldara_text_view)
val View.apps_seldara_offers_coins: TextView get() = findViewById(R.id.apps_seldara_offers_coins)
val View.surveys_button: LinearLayout get() = findViewById(R.id.surveys_button)
val View.surveys_text_view: TextView get() = findViewById(R.id.surveys_text_view)
val View.surveys_offers_coins: TextView get() = findViewById(R.id.surveys_offers_coins)
val View.more_button: LinearLayout get() = findViewById(R.id.more_button)
val View.more_text_view: TextView get() = findViewById(R.id.more_text_view)
val View.more_offers_coins: TextView get() = findViewById(R.id.more_offers_coins)
val View.offerwall_button: Button get() = findViewById(R.id.offerwall_button)
val View.video_button: Button get() = findViewById(R.id.video_button)
val View.use_button_partners_button: Button get() = findViewById(R.id.use_button_partners_button)
