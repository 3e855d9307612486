// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/view_collect_coins.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.view_collect_coins.view

import android.view.View
import android.widget.Button
import android.widget.TextView
import co.giftloop.R

val View.vcc_tv_congrats: TextView get() = findViewById(R.id.vcc_tv_congrats)
val View.vcc_tv_you_earned: TextView get() = findViewById(R.id.vcc_tv_you_earned)
val View.vcc_tv_coins_count: TextView get() = findViewById(R.id.vcc_tv_coins_count)
val View.vcc_tv_coins: TextView get() = findViewById(R.id.vcc_tv_coins)
val View.vcc_btn_collect: Button get() = findViewById(R.id.vcc_btn_collect)
