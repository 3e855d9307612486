/*
 * Updates one profile property at a time on the server and keeps local state in line. Body maps a
 * ProfileField to the property name the server uses. execute sends the value as plain text,
 * converts the returned user, sets a new image cache salt, caches the user and updates the reward
 * video count. notifyCurrentInstalled calls one of two endpoints depending on the flag and stores
 * the returned reward state and user.
 */
package co.talnenex.cake.profile.interactor

import androidx.annotation.Keep
import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.common.cache.UserCache
import co.talnenex.cake.common.model.User
import co.talnenex.cake.profile.view.ProfileFields.ProfileField
import co.talnenex.cake.utils.PreferencesManager
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

@Keep
class UpdateProfile @Inject constructor(
    val userService: UserService,
    val preferencesManager: PreferencesManager,
    private val userRepository: UserCache
) {
    companion object {
        const val PARSE_TYPE = "text/plain"
    }

    @Keep
    data class Body(var type: ProfileField, var value: String) {
        /**
         * The when covers the enum with no else branch, so adding a ProfileField value will not
         * compile until it gets a property name here.
         */
        val property: String
            get() {
                return when (type) {
                    ProfileField.EMAIL -> "email"
                    ProfileField.FIRST_NAME -> "first_name"
                    ProfileField.LAST_NAME -> "last_name"
                    ProfileField.IMAGE -> "image"
                    ProfileField.PHONE -> "phone_number"
                    ProfileField.ADDRESS -> "address"
                    // The two SENSE360 fields map to keys that do not follow their field names;
                    // for example, Body(SENSE360_WATCHED, "true") updates "unbord_was_show".
                    ProfileField.SENSE360_WATCHED -> "unbord_was_show"
                    ProfileField.SENSE360_ACTIVE -> "unbord_active"
                    ProfileField.LOCK_SCREEN -> "lock_screen"
                    ProfileField.CHARGING_SCREEN -> "charging_screen"
                    ProfileField.WIFI -> "wifi_only"
                    ProfileField.NIGHT_MODE -> "night_mode"
                }
            }
    }

    /**
     * Every successful update stores a new random UUID as the salt, whichever field changed, so
     * the stored salt always differs from the earlier one.
     */
    private fun invalidateGlideCache() {
        preferencesManager.glideProfileCacheSignatureSalt = UUID.randomUUID().toString()
    }

    fun execute(body: Body): Single<User> {
        // The value goes as a raw text/plain body, not as JSON or form fields.
        val requestBody = RequestBody.create(PARSE_TYPE.toMediaTypeOrNull(), body.value)
        return userService.changeUserProperty(preferencesManager.userId, body.property, requestBody)
            .subscribeOn(Schedulers.io())
            .map { User.fromApi(it) }
            .doOnNext { invalidateGlideCache() }
            .doOnNext {  userRepository.saveUser(it) }
            .doOnNext { it.canWatch?.let { canWatch -> preferencesManager.rewardVideoCount = canWatch.toInt()  } }

            .observeOn(AndroidSchedulers.mainThread())
            .singleOrError()
    }

    fun notifyCurrentInstalled(isInstalled: Boolean): Observable<User> {
        // The lambda's parameter shadows the method's parameter, and the lambda is called once
        // with it; its only job is choosing the endpoint, since both branches store rewardState
        // and save the user the same way.
        val shouldGetUser = rcallback@{ isInstalled: Boolean ->
         if (isInstalled) {
                return@rcallback userService.notifyCurrentInstalled().compose(ApiSchedulerTransformer()).map {
                    User.fromApi(it)
                }
                 .doOnNext {
                     preferencesManager.rewardState = it.rewardState
                     userRepository.saveUser(it)
                 }
            } else  {
                return@rcallback userService.notifyCurrentNotInstalled().compose(ApiSchedulerTransformer()).map {
                    User.fromApi(it)
                }
                 .doOnNext{
                    preferencesManager.rewardState = it.rewardState
                    userRepository.saveUser(it)
                }
        }
        }

        return shouldGetUser.invoke(isInstalled)
    }


}
