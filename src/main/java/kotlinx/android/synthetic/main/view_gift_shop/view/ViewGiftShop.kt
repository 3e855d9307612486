// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/view_gift_shop.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.view_gift_shop.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import com.google.android.material.tabs.TabLayout

val View.toolbar_title: TextView get() = findViewById(R.id.toolbar_title)
val View.history_button: TextView get() = findViewById(R.id.history_button)
val View.tab_layout: TabLayout get() = findViewById(R.id.tab_layout)
val View.flippy: ViewFlipper get() = findViewById(R.id.flippy)
val View.giftsRecycler: RecyclerView get() = findViewById(R.id.giftsRecycler)
val View.progress_bar: ProgressBar get() = findViewById(R.id.progress_bar)
