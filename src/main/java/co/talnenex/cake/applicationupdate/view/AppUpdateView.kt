package co.talnenex.cake.applicationupdate.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.applicationupdate.presenter.AppUpdatePresenter
import co.talnenex.cake.common.view.BaseMvpView

/**
 * Notice that the installed version is no longer supported, with a button to the store page.
 */
class AppUpdateView(context: Context, attrs: AttributeSet?) :
    BaseMvpView<AppUpdatePresenter, AppUpdateView>(context, attrs) {

    init {
        visibility = GONE
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            addView(TextView(context).apply { setText(R.string.current_card_second_title) })
            addView(Button(context).apply {
                setText(R.string.current_card_button_text)
                setOnClickListener { openStorePage() }
            })
        })
        if (!isInEditMode) {
            ChargerPay.getAppComponent().inject(this)
        }
    }

    fun setUpdateRequired(required: Boolean) {
        visibility = if (required) VISIBLE else GONE
    }

    private fun openStorePage() {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
