// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/activity_interestsview.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.activity_interestsview

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R

val Activity.close_button: ImageView get() = findViewById(R.id.close_button)
val Activity.interest_RecyclerView: RecyclerView get() = findViewById(R.id.interest_RecyclerView)
val Activity.button_save: Button get() = findViewById(R.id.button_save)
