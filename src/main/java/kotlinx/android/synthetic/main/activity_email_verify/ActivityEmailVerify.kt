// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/activity_email_verify.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.activity_email_verify

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import co.giftloop.R

val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.back_email_verify: ImageView get() = findViewById(R.id.back_email_verify)
val Activity.verify_email_describe: TextView get() = findViewById(R.id.verify_email_describe)
val Activity.et_update_verify_email: EditText get() = findViewById(R.id.et_update_verify_email)
val Activity.tv_verify_email_timer: TextView get() = findViewById(R.id.tv_verify_email_timer)
val Activity.edit_verify_email: LinearLayout get() = findViewById(R.id.edit_verify_email)
val Activity.tv_edit_verify_email: TextView get() = findViewById(R.id.tv_edit_verify_email)
val Activity.update_resend_verify_email: LinearLayout get() = findViewById(R.id.update_resend_verify_email)
val Activity.tv_update_resend_verify_email: TextView get() = findViewById(R.id.tv_update_resend_verify_email)
val Activity.update_verify_email: Button get() = findViewById(R.id.update_verify_email)
val Activity.verify_next: Button get() = findViewById(R.id.verify_next)
