// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/daily_bonus_view.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.daily_bonus_view.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import co.giftloop.R

val View.title_text_view: TextView get() = findViewById(R.id.title_text_view)
val View.first_message_text_view: TextView get() = findViewById(R.id.first_message_text_view)
val View.second_message_text_view: TextView get() = findViewById(R.id.second_message_text_view)
val View.coins_count_text_view: TextView get() = findViewById(R.id.coins_count_text_view)
val View.post_scriptum_text_view: TextView get() = findViewById(R.id.post_scriptum_text_view)
val View.collect_coins_button: Button get() = findViewById(R.id.collect_coins_button)
