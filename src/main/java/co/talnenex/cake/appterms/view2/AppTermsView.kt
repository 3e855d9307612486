/*
 * Screen contract for term documents: show the loaded sections, report an error as a string
 * resource, hide loading and close.
 */
package co.talnenex.cake.appterms.view2

import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.appterms.model.AppTermHeader
import co.talnenex.cake.common.view.BaseView

interface AppTermsView: LifecycleOwner, BaseView {
    fun showAppTerms(appTerms: List<AppTermHeader>)
    fun showErrorMessage(@StringRes messageId: Int)
    fun hideLoading()
    fun finish()
}
