// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/coins_count_down_view.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.coins_count_down_view.view

import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import co.giftloop.R

val View.coin_progress_bar: ProgressBar get() = findViewById(R.id.coin_progress_bar)
val View.countdown_text_view: TextView get() = findViewById(R.id.countdown_text_view)
val View.coins_count_text_view: TextView get() = findViewById(R.id.coins_count_text_view)
val View.collect_button: Button get() = findViewById(R.id.collect_button)
