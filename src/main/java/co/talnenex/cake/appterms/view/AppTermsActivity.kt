/*
 * Shows the FAQ, privacy policy or terms of use as a list of category headers with their question
 * and answer entries. The screen also has a close button and an underlined support link. The
 * launch intent carries the mode's ordinal, and onCreate turns it back into a mode for the
 * presenter. The presenter then calls showErrorMessage to set the title and showAppTerms to fill
 * the list. Tapping the support text goes through the presenter back to hideLoading, which starts
 * a support email.
 */
package co.talnenex.cake.appterms.view

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.appterms.faq.FaqAdapter
import co.talnenex.cake.appterms.model.AppTermHeader
import co.talnenex.cake.appterms.presenter.AppTermsMode
import co.talnenex.cake.appterms.presenter.AppTermsPresenter
import co.talnenex.cake.appterms.view2.AppTermsView
import co.talnenex.cake.common.BaseActivity
import co.talnenex.cake.extensions.sendSupportEmail
import co.talnenex.cake.utils.AndroidUtils
import javax.inject.Inject

class AppTermsActivity : BaseActivity<AppTermsPresenter, AppTermsView>(), AppTermsView {
    @Inject lateinit var androidUtils: AndroidUtils
    /**
     * Underlines only the send-us-a-message phrase inside the still-have-question text and makes
     * that phrase call the presenter. The phrase must occur in the full text; otherwise indexOf
     * returns -1 and the span bounds are invalid.
     */
    private fun setupSupportLink() {
        val messageText = SpannableString(getString(R.string.still_have_question))
        val clickable = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
            }

            override fun onClick(textView: View) {
                presenter.contactSupport()
            }
        }
        messageText.setSpan(clickable, messageText.indexOf(getString(R.string.send_us_a_message)),
            messageText.indexOf(getString(R.string.send_us_a_message)) + getString(R.string.send_us_a_message).length, 0)

        findViewById<TextView>(R.id.af_txt_support).text = messageText
    }

    companion object {
        private const val MODE_KEY = "MODE_KEY"

        fun createIntent(context: Context, mode: AppTermsMode): Intent =
            Intent(context, AppTermsActivity::class.java).apply {
                // Only the ordinal is stored, so onCreate must look the mode up by the same enum
                // order.
                putExtra(MODE_KEY, mode.ordinal)
            }
    }

    override fun showAppTerms(list: List<AppTermHeader>) {
        findViewById<RecyclerView>(R.id.faqs_RecyclerView).apply {
            // The space_16 integer is treated as a dp value and converted to pixels for the item
            // spacing.
            val margin = androidUtils.dpToPx(this@AppTermsActivity.resources.getInteger(R.integer.space_16))
            addItemDecoration(SpacingItemDecoration(margin))
            adapter = FaqAdapter(this@AppTermsActivity, list)
        }
    }

    override fun inject() {
        ChargerPay.getAppComponent()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<RecyclerView>(R.id.faqs_RecyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<ImageView>(R.id.close).setOnClickListener {
            presenter.onBackButtonClick()
        }
        findViewById<TextView>(R.id.af_txt_support).setOnClickListener {
            presenter.contactSupport()
        }
        // A missing extra defaults to 0, which is FAQ, and an ordinal outside the enum's range
        // throws.
        presenter.showMode(AppTermsMode.values()[intent.getIntExtra(MODE_KEY, 0)])
        setupSupportLink()
    }

    override fun getViewResourceId(): Int = R.layout.activity_app_terms

    /**
     * The presenter's contactSupport calls this, and it passes the feedback email title to
     * sendSupportEmail.
     */
    override fun hideLoading() {
        sendSupportEmail(R.string.feedback_email_title)
    }

    /**
     * Used by the presenter only to set the toolbar title for the current mode.
     */
    override fun showErrorMessage(@StringRes text: Int) {
        findViewById<TextView>(R.id.toolbar_header).text = getString(text)
    }

    /**
     * Gives each item the margin on the left and right and twice the margin on top. Both branches
     * set the same top. For example, a margin of 16 px gives 16 left, 16 right and 32 top.
     */
    class SpacingItemDecoration(private val margin: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)

            with(outRect) {
                left = margin
                right = margin

                if (parent.getChildAdapterPosition(view) == 0) {
                    top = margin + margin
                } else {
                    top = margin + margin
                }
            }
        }
    }
}
