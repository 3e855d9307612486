/*
 * View contract that is also a LifecycleOwner; it displays a list of interests and can finish
 * itself.
 */
package co.talnenex.cake.interestview

import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.interest.UserInterest

interface InterestView : LifecycleOwner {
    fun showUserInterests(interests: ArrayList<UserInterest>)
    fun finish()
}
