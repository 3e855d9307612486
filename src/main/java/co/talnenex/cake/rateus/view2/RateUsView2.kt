/*
 * Contract a rate-us feedback screen implements: problem list, titles, loading state, toasts,
 * error dialog, success, keyboard and closing. Extending LifecycleOwner lets callers tie work to
 * the screen's lifecycle.
 */
package co.talnenex.cake.rateus.view2

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.feedback.model.Problem

interface RateUsView2 : LifecycleOwner {

    fun finishScreen()
    fun setListOfProblems(listOfProblem: List<Problem>)
    fun showLoading()
    fun hideLoading()
    fun setTitle(title: String)
    fun setSubTitle(subTitle: String)
    fun setFeedbackButton(isEnable: Boolean)
    fun showToast(message: String)
    fun showErrorDialog(heading: String, message: String)
    fun showSubmitSuccess()
    fun hideKeyboard()
}
