/*
 * Drives the terms screen. showMode sets the view's title for the chosen mode, then fetches that
 * mode's headers from the repository behind a progress dialog and passes them to showAppTerms.
 * Load errors are only logged through Timber. contactSupport calls the view's hideLoading, which
 * the activity uses to send a support email, and logs the click.
 */
package co.talnenex.cake.appterms.presenter

import co.giftloop.R
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.appterms.data.AppTermsRepository
import co.talnenex.cake.appterms.model.AppTermHeader
import co.talnenex.cake.appterms.view2.AppTermsView
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.utils.ProgressDialogObservableTransformer
import javax.inject.Inject

class AppTermsPresenter @Inject constructor(private val getAppTerms: AppTermsRepository,
                                            private val analyticsTracker: AnalyticsTracker) : BasePresenter<AppTermsView>() {
    private fun loadAppTerms(mode: AppTermsMode) {
        // The subscription is handed to addSubscription, and a null target is skipped through the
        // safe call.
        addSubscription(
            getAppTerms.getAppTerms(mode)
                .compose(ProgressDialogObservableTransformer<List<AppTermHeader>>(target))
                .subscribe({ target?.showAppTerms(it) }, { timber.log.Timber.e(it) })
        )
    }

    fun onBackButtonClick() {
        target?.finish()
    }

    fun contactSupport() {
        target?.hideLoading()
        analyticsTracker.trackProfileContactUsClick()
    }

    fun showMode(mode: AppTermsMode) {
        // The view's showErrorMessage receives the title for the mode, which the activity writes
        // into its toolbar header. For example, FAQ passes R.string.support_faqs.
        target?.showErrorMessage(when (mode) {
            AppTermsMode.PRIVACY_POLICY -> R.string.privacy_policy
            AppTermsMode.FAQ -> R.string.support_faqs
            AppTermsMode.TERMS_OF_USE -> R.string.terms_of_use
        })
        loadAppTerms(mode)
    }
}
