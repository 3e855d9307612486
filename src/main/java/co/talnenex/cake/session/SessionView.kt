/*
 * Screen that ApiErrorPresenter asks to display an API error message.
 */
package co.talnenex.cake.session

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.api.ApiError

interface SessionView : LifecycleOwner {

    fun showApiErrorMessage(error: ApiError)

}
