// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/view_gift_shop_detail.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.view_gift_shop_detail.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.TextGradientButton
import com.makeramen.roundedimageview.RoundedImageView

val View.close_button: ImageView get() = findViewById(R.id.close_button)
val View.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val View.card_image: RoundedImageView get() = findViewById(R.id.card_image)
val View.reward_title_text_view: TextView get() = findViewById(R.id.reward_title_text_view)
val View.short_description_text_view: TextView get() = findViewById(R.id.short_description_text_view)
val View.cost_label_text_view: TextView get() = findViewById(R.id.cost_label_text_view)
val View.details_text_view: TextView get() = findViewById(R.id.details_text_view)
val View.long_description_text_view: TextView get() = findViewById(R.id.long_description_text_view)
val View.redeem_button: TextGradientButton get() = findViewById(R.id.redeem_button)
