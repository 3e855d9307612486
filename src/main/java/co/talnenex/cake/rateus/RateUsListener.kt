/*
 * Callbacks that RateUsDialog invokes for its buttons, rating changes and problem reports, plus a
 * dismiss callback whenever the dialog closes.
 */
package co.talnenex.cake.rateus

import android.content.DialogInterface

import co.talnenex.cake.api.feedback.model.ApiProblemRequest

interface RateUsListener : DialogInterface.OnDismissListener {

    fun onNotNowClicked()
    fun onActionClicked()
    fun onProblemClicked()
    fun onRatingChanged(rating: Float)
    fun sendProblem(apiProblemRequest: ApiProblemRequest)
}
