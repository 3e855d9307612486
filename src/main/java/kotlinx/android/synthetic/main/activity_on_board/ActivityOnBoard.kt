// Stands for the view properties that the kotlinx.android.synthetic compiler plugin made from
// res/layout/activity_on_board.xml: each one finds the view of the same id.
package kotlinx.android.synthetic.main.activity_on_board

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.onboarding.view.LoginFacebookButton

val Activity.sign_up_with_email_text_view: TextView get() = findViewById(R.id.sign_up_with_email_text_view)
val Activity.first_name_edit_text: EditText get() = findViewById(R.id.first_name_edit_text)
val Activity.email_edit_text: EditText get() = findViewById(R.id.email_edit_text)
val Activity.password_edit_text: EditText get() = findViewById(R.id.password_edit_text)
val Activity.submit_sign_up_layout: LinearLayout get() = findViewById(R.id.submit_sign_up_layout)
val Activity.facebook_login_button: LoginFacebookButton get() = findViewById(R.id.facebook_login_button)
val Activity.google_sign_in_layout: LinearLayout get() = findViewById(R.id.google_sign_in_layout)
val Activity.login_linear_layout: LinearLayout get() = findViewById(R.id.login_linear_layout)
val Activity.privacy_policy_text_view: TextView get() = findViewById(R.id.privacy_policy_text_view)
val Activity.terms_of_use_text_view: TextView get() = findViewById(R.id.terms_of_use_text_view)
