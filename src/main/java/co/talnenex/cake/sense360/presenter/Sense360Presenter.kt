/*
 * Drives the onboarding screens. It loads the user to set up the pager, records on the profile
 * whether the feature is active and whether onboarding was watched, and then routes the user
 * onward. Each Rx call is registered with addSubscription. Calling onboardWasShow ends the flow,
 * because both of its outcomes call handleSense360State, which routes and then calls onDestroy.
 */
package co.talnenex.cake.sense360.presenter

import android.util.Log

import co.talnenex.cake.Route
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.profile.view.ProfileFields.ProfileField.SENSE360_ACTIVE
import co.talnenex.cake.profile.view.ProfileFields.ProfileField.SENSE360_WATCHED
import co.talnenex.cake.sense360.target.Sense360Target
import co.talnenex.cake.utils.PreferencesManager

import io.reactivex.functions.Consumer

import javax.inject.Inject

class Sense360Presenter @Inject constructor(val getUser: GetUser, val preferencesManager: PreferencesManager, private val updateProfile: UpdateProfile) : BasePresenter<Sense360Target>() {

    // Routes to the first step the user has not completed yet
    private fun handleSense360State() {
        // The checks run in order and the first one that fails wins. For example, with a token and
        // a verified email but no verified phone, the route is PHONE_VERIFY. Only when all three
        // pass does control fall through to HOME.
        when {
            !preferencesManager.hasToken -> {
                target?.rout(Route.WELCOME_SCREEN)
                onDestroy()
                return
            }
            preferencesManager.hasToken && !preferencesManager.verifyEmail -> {
                target?.rout(Route.EMAIL_VERIFY)
                onDestroy()
                return
            }
            preferencesManager.hasToken && !preferencesManager.verifyPhone -> {
                target?.rout(Route.PHONE_VERIFY)
                onDestroy()
                return
            }
        }
        target?.rout(Route.HOME)
        onDestroy()
    }

    fun getUser() {
        Log.d("CheckParseTime", "getUser()")
        val disposable  = getUser
                .execute()
                .subscribe(Consumer<User> {

                    Log.d("CheckParseTime", "it ${it.getName()} isOldUser - ${it.isOldUser}")
                    // The view gets the name and the old-user flag together as one Pair.
                    val result = Pair(it.getName(), it.isOldUser)

                    target?.initViewPager(result)
                }, Consumer<Throwable> {
                    // Failures are only logged, so initViewPager is not called.
                    Log.d("CheckParseTime", "ERROR ${it.message}")
                })

        addSubscription(disposable)
    }

    fun onboardActive(
        isEnableSense: Boolean
    ) {
        // Stored locally before the request, so the preference holds the new value even if the
        // profile update fails.
        preferencesManager.isSense360Active = isEnableSense

        val disposable = updateProfile
            .execute(
                UpdateProfile.Body(SENSE360_ACTIVE, isEnableSense.toString())
            )
            .subscribe({
                Log.d("Sense360Test", "onboardActive SUCCESS")
            }, {
                Log.d("Sense360Test", "onboardActive ERROR ${it.message}")
            })

        addSubscription(disposable)
    }

    fun onboardWasShow(
        wasWatched: Boolean
    ) {
        val disposable = updateProfile
            .execute(
                UpdateProfile.Body(SENSE360_WATCHED, wasWatched.toString())
            )
            .subscribe({
                Log.d("Sense360Test", "onboardWasShow SUCCESS")
                handleSense360State()
            }, {
                // Routing happens on error too, so the user moves on whether or not the profile
                // update succeeded.
                handleSense360State()
                Log.d("Sense360Test", "onboardWasShow ERROR ${it.message}")
            })

        addSubscription(disposable)
    }
}
