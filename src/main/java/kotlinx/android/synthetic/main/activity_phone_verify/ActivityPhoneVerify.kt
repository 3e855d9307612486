// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/activity_phone_verify.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.activity_phone_verify

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import co.giftloop.R

val Activity.whiteBack: ImageView get() = findViewById(R.id.whiteBack)
val Activity.verify_phone: EditText get() = findViewById(R.id.verify_phone)
val Activity.verify_next: RelativeLayout get() = findViewById(R.id.verify_next)
val Activity.phone_next_text: TextView get() = findViewById(R.id.phone_next_text)
