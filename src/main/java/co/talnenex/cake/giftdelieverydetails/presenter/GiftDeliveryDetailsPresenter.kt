/*
 * Drives a gift delivery-details form: it pre-fills the fields from the current user, checks
 * phone, address and names as they change, and turns the confirm button on only while all four
 * pass. On submit it compares the form with the stored user, sends one profile update per changed
 * field, and then shows the redeem dialog. `purchase` buys the loaded reward and leaves the screen
 * with a success notification. `loadReward` must run after the view is attached and before
 * `purchase`, because it sets `reward` and reads change streams from `target`. `beginSubmit` and
 * `endSubmit` share the button and loading indicator across every request.
 */
package co.talnenex.cake.giftdelieverydetails.presenter

import android.telephony.PhoneNumberUtils
import androidx.annotation.StringRes
import co.giftloop.R
import co.talnenex.cake.analytics.AnalyticsTracker
import co.talnenex.cake.common.BasePresenter
import co.talnenex.cake.common.model.User
import co.talnenex.cake.purchase.GiftPurchaseUseCase
import co.talnenex.cake.deliverydetails.view.GiftDeliveryDetailsView
import co.talnenex.cake.giftshop.model.Reward
import co.talnenex.cake.inappnotification.interactor.NotificationSaver
import co.talnenex.cake.inappnotification.model.Notification as InAppNotification
import co.talnenex.cake.profile.interactor.GetUser
import co.talnenex.cake.profile.interactor.UpdateProfile
import co.talnenex.cake.profile.view.ProfileFields
import co.talnenex.cake.utils.AndroidUtils
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.functions.Function4
import timber.log.Timber
import javax.inject.Inject

open class GiftDeliveryDetailsPresenter<T : GiftDeliveryDetailsView> @Inject constructor(private val purchaseReward: GiftPurchaseUseCase,
                                                                                         private val storeNotification: NotificationSaver,
                                                                                         private val androidUtils: AndroidUtils,
                                                                                         private val getUser: GetUser,
                                                                                         private val updateProfile: UpdateProfile,
                                                                                         val analyticsTracker: AnalyticsTracker):
        BasePresenter<T>() {
    /**
     * Set only by `loadReward`, so calling `purchase` before it throws
     * `UninitializedPropertyAccessException`.
     */
    protected lateinit var reward: Reward

    /**
     * Email has no flag here, so an invalid or empty email never disables the confirm button.
     */
    private object FormValidityCombiner : Function4<Boolean, Boolean, Boolean, Boolean, Boolean> {
        override fun apply(validPhone: Boolean, validAddress: Boolean,
                           validFirstName: Boolean, validLastName: Boolean): Boolean {
            return validPhone && validAddress && validFirstName && validLastName
        }
    }

    private object AddressNotEmptyMapper : Function<String, Boolean> {
        override fun apply(t: String) = t.isNotEmpty()
    }

    private object FirstNameNotEmptyMapper : Function<String, Boolean> {
        override fun apply(t: String) = t.isNotEmpty()
    }

    private object LastNameNotEmptyMapper : Function<String, Boolean> {
        override fun apply(t: String) = t.isNotEmpty()
    }

    /**
     * An empty string gives false, so a cleared phone field disables the button.
     */
    private object PhoneValidityMapper : Function<String, Boolean> {
        override fun apply(t: String): Boolean {
            return PhoneNumberUtils.isGlobalPhoneNumber(t)
        }
    }

    /**
     * Passes the zipped results through unchanged, because only the success of the combined
     * updates matters and not the returned users.
     */
    private object IdentityArrayMapper : Function<Array<Any>, Array<Any>> {
        override fun apply(t: Array<Any>) = t
    }

    /**
     * The button and loader switch off while the current user is read. The diff against that user
     * then decides between sending updates and going straight to the redeem dialog. If the user
     * stream completes without a value, `firstOrError` fails and the error is only logged.
     */
    fun submitDetails(details: DeliveryDetails) {
        addSubscription(
                getUser.execute()
                        .firstOrError()
                        .doOnSubscribe { beginSubmit() }
                        .doOnSuccess { endSubmit() }
                        .map { user -> collectUpdateRequests(details, user) }
                        .subscribe({
                                    // RxJava's `Single.zip` fails on an empty source list, so the
                                    // case with no changes must skip it.
                                    if (it.isNotEmpty()) {
                                        updateChangedFields(it)
                                    } else {
                                        target?.showRedeemDialog()
                                    }
                                }, Timber::e)
        )
    }

    private fun updateChangedFields(fieldsThatNeedToUpdate: List<Single<User>>) {
        // The zip succeeds only when every update succeeds. One failure fails the whole zip, so
        // the error is logged and no dialog appears, while `doFinally` still restores the button.
        val combinedUpdateRequests = Single.zip(fieldsThatNeedToUpdate, IdentityArrayMapper)
                .doOnSubscribe { beginSubmit() }
                .doFinally { endSubmit() }
        addSubscription(
                combinedUpdateRequests.subscribe({ target?.showRedeemDialog() }, Timber::e)
        )
    }

    private fun beginSubmit() {
        target?.setConfirmButtonEnabled(false)
        target?.showPurchaseLoading(true)
    }

    private fun endSubmit() {
        target?.setConfirmButtonEnabled(true)
        target?.showPurchaseLoading(false)
    }

    /**
     * Each field whose form value differs from the user's adds exactly one request, in the order
     * first name, last name, email, phone, address. For example, if only the phone changed from
     * "123" to "456", the list holds a single PHONE request.
     */
    private fun collectUpdateRequests(details: DeliveryDetails, user: User): List<Single<User>> {
        val updateRequests = mutableListOf<Single<User>>()
        if (details.firstName != user.firstName) {
            updateRequests.add(updateProfile.execute(UpdateProfile.Body(ProfileFields.ProfileField.FIRST_NAME, details.firstName)))
        }
        if (details.lastName != user.lastName) {
            updateRequests.add(updateProfile.execute(UpdateProfile.Body(ProfileFields.ProfileField.LAST_NAME, details.lastName)))
        }
        if (details.email != user.email) {
            updateRequests.add(updateProfile.execute(UpdateProfile.Body(ProfileFields.ProfileField.EMAIL, details.email)))
        }
        if (details.phone != user.phone) {
            updateRequests.add(updateProfile.execute(UpdateProfile.Body(ProfileFields.ProfileField.PHONE, details.phone)))
        }
        if (details.address != user.address) {
            updateRequests.add(updateProfile.execute(UpdateProfile.Body(ProfileFields.ProfileField.ADDRESS, details.address)))
        }
        return updateRequests
    }

    /**
     * The loading transformer disables the button for the whole request. On success the purchase
     * is tracked before the notification is saved and the screen closes. Failures are only logged.
     */
    internal open fun purchase() {
        addSubscription(
                purchaseReward.purchaseGift(reward.id)
                        .compose(applyLoadingTransformer())
                        .subscribe({
                            analyticsTracker.trackGiftPurchased()
                            showMessageAndGoBack(R.string.purchase_success)
                           }, Timber::e)
        )
    }

    /**
     * Open so that subclasses can show other reward details.
     */
    protected open fun bindReward(reward: Reward) {
        target?.setGiftImage(reward.thumbnail)
        target?.setGiftDescription(reward.title)
    }

    protected open fun showTitleHeader() {
        target?.setTitleHeaderText(R.string.item_with_colon)
    }

    /**
     * `reward` is stored before anything else so that later purchases can read its id.
     */
    internal fun loadReward(reward: Reward) {
        this.reward = reward
        bindReward(reward)

        // `firstElement` pre-fills once. If the user stream completes empty, the fields stay as
        // they are.
        addSubscription(getUser.execute()
                .firstElement()
                .subscribe({ applyUserFields(it) }, Timber::e)
        )
        getDetailsChangeObservable()
        // `combineLatest` emits only after each of the four fields has emitted at least once. From
        // then on, every keystroke recomputes whether the button is enabled.
        addSubscription(getDetailsChangeObservable().subscribe { enabled -> target?.setConfirmButtonEnabled(enabled) })
        showTitleHeader()
    }

    private fun applyUserFields(user: User) {
        target?.setLastName(user.lastName)
        target?.setFirstName(user.firstName)
        target?.setEmail(user.email)
        target?.setPhone(user.phone)
        target?.setAddress(user.address)
    }

    /**
     * Each field stream recolours its title on every new text as a side effect, and then maps the
     * text to a validity flag for the combiner.
     */
    private fun getDetailsChangeObservable(): Observable<Boolean> {
        val validPhoneNumbers = target?.getPhoneChangeObservable()
                ?.doOnNext { target?.setPhoneTitleTextColor(titleColorOf(it)) }
                ?.map(PhoneValidityMapper)

        val notEmptyAddresses = target?.getAddressChangeObservable()
                ?.doOnNext { target?.setAddressTitleTextColor(titleColorOf(it)) }
                ?.map(AddressNotEmptyMapper)
        val notEmptyFirstNames = target?.getFirstNameChangeObservable()
                ?.doOnNext { target?.setFirstNameTitleTextColor(titleColorOf(it)) }
                ?.map(FirstNameNotEmptyMapper)

        val notEmptyLastNames = target?.getLastNameChangeObservable()
                ?.doOnNext { target?.setLastNameTitleTextColor(titleColorOf(it)) }
                ?.map(LastNameNotEmptyMapper)

        return Observable.combineLatest(
                validPhoneNumbers,
                notEmptyAddresses,
                notEmptyFirstNames,
                notEmptyLastNames,
                FormValidityCombiner)
    }

    /**
     * Empty text gets `white`, and any non-empty text gets `white_70`.
     */
    private fun titleColorOf(it: String) = if (it.isEmpty()) R.color.white else R.color.white_70

    /**
     * The notification is stored with the GOOD style and the "GiftshopDetailView" tag before the
     * screen is closed.
     */
    protected fun showMessageAndGoBack(@StringRes message: Int) {
        storeNotification.save(InAppNotification(
                messageRes = message,
                styleValue = InAppNotification.NotificationStyle.GOOD.value,
                viewTag = "GiftshopDetailView"))
        target?.goToPreviousScreen()
    }

    /**
     * `doAfterTerminate` restores the button after either completion or error, but not when the
     * subscription is disposed early.
     */
    protected fun <T> applyLoadingTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it
                    .doOnSubscribe { beginSubmit() }
                    .doAfterTerminate { endSubmit() }
        }
    }

    internal fun onHelpClicked() {
        target?.showEmailHelp()
    }

    internal fun onBackClicked() {
        target?.goToPreviousScreen()
    }
}
