// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/news_feed_view.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.news_feed_view

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import com.google.android.material.appbar.AppBarLayout

val View.app_bar_layout: AppBarLayout get() = findViewById(R.id.app_bar_layout)
val View.close_image_view: ImageView get() = findViewById(R.id.close_image_view)
val View.toolbar_label_text_view: TextView get() = findViewById(R.id.toolbar_label_text_view)
val View.progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)
val View.news_feed_recycler_view: RecyclerView get() = findViewById(R.id.news_feed_recycler_view)
val View.bottom_progress_bar: ProgressBar get() = findViewById(R.id.bottom_progress_bar)
