/*
 * Android view that fulfils the RateUsView2 contract by forwarding each call to a single
 * RateUsDialog, which is built from this view's context and presenter. Two calls act outside the
 * dialog: one opens a URL through an ACTION_VIEW intent, and the other starts a support email from
 * the hosting activity. The init block runs injection when the view is constructed, before any
 * call can touch the dialog.
 */
package co.talnenex.cake.rateus.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import co.giftloop.R
import co.talnenex.cake.ChargerPay
import co.talnenex.cake.common.view.BaseMvpView
import co.talnenex.cake.extensions.sendSupportEmail
import co.talnenex.cake.feedback.model.Problem
import co.talnenex.cake.rateus.RateUsDialog
import co.talnenex.cake.rateus.view2.RateUsView2
import co.talnenex.cake.rateus.presenter.RateUsPresenter

open class RateUsView(context: Context, attr: AttributeSet?) :
  BaseMvpView<RateUsPresenter, RateUsView2>(context, attr), RateUsView2 {
  /**
   * The lazy delays building the dialog, and reading the presenter it receives, until the first
   * call that needs it, which comes after init's injection.
   */
  private val rateUsDialogLazy = lazy { RateUsDialog(context, presenter) }

  init {
    ChargerPay.getAppComponent().inject(this)
  }

  override fun hideLoading() {
    rateUsDialog.showFeedbackLayout()
  }

  override fun showLoading() {
    rateUsDialog.showNotNowFeedbackButton()
  }

  override fun finishScreen() {
    rateUsDialog.makeRatingReadOnly()
  }

  override fun showErrorDialog(actionButtonText: String, notNowButtonText: String) {
    rateUsDialog.setButtonLabels(actionButtonText, notNowButtonText)
  }

  override fun showToast(url: String) {
    // Parses the string and starts whichever activity handles ACTION_VIEW for it, using the view's
    // context.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
  }

  override fun showSubmitSuccess() {
    rateUsDialog.show()
  }

  override fun setFeedbackButton(flag: Boolean) {
    rateUsDialog.setProblemButtonVisible(flag)
  }

  override fun setListOfProblems(list: List<Problem>) {
    rateUsDialog.setProblems(list)
  }

  open fun setRating(rating: Float) {
    rateUsDialog.setRatingBarValue(rating)
  }

  override fun setSubTitle(subTitle: String) {
    rateUsDialog.setSubtitleText(subTitle)
  }

  override fun setTitle(title: String) {
    rateUsDialog.setTitleText(title)
  }

  /**
   * Casts context to Activity, so this view must be inflated with an Activity context or the cast
   * throws ClassCastException.
   */
  override fun hideKeyboard() {
    (context as Activity).sendSupportEmail(R.string.feedback_email_title)
  }

  /**
   * Every call above reaches the dialog through this getter, which builds the dialog on the first
   * read and reuses it afterwards.
   */
  private val rateUsDialog: RateUsDialog
    get() {
      return rateUsDialogLazy.value
    }
}
