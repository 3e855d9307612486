// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/view_welcome_card_stack.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.view_welcome_card_stack

import android.view.View
import android.widget.ImageView
import co.giftloop.R
import co.talnenex.cake.TextGradientButton
import co.talnenex.cake.common.view.RichViewPager
import me.relex.circleindicator.CircleIndicator

val View.coin_image_view: ImageView get() = findViewById(R.id.coin_image_view)
val View.welcome_cardstack_view_pager: RichViewPager get() = findViewById(R.id.welcome_cardstack_view_pager)
val View.indicator: CircleIndicator get() = findViewById(R.id.indicator)
val View.action_gradient_button: TextGradientButton get() = findViewById(R.id.action_gradient_button)
