// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/activity_welcome.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.activity_welcome

import android.app.Activity
import android.widget.LinearLayout
import co.giftloop.R

val Activity.sign_up_layout: LinearLayout get() = findViewById(R.id.sign_up_layout)
val Activity.login: LinearLayout get() = findViewById(R.id.login)
