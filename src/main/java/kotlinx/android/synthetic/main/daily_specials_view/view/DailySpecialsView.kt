// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/daily_specials_view.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.daily_specials_view.view

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import co.giftloop.R

val View.title_text_View: TextView get() = findViewById(R.id.title_text_View)
val View.daily_special_progress_bar: ProgressBar get() = findViewById(R.id.daily_special_progress_bar)
val View.empty_state_msg_text_view: TextView get() = findViewById(R.id.empty_state_msg_text_view)
val View.daily_special_container: LinearLayout get() = findViewById(R.id.daily_special_container)
