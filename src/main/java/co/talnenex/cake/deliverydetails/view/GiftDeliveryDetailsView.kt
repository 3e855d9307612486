/*
 * Declares what a delivery details presenter can do to its screen: fill fields, colour field
 * titles, enable confirming, stream typed text, and show dialogs or loading. Colour arguments are
 * colour resource ids and the header is a string resource id, not literal values.
 */
package co.talnenex.cake.deliverydetails.view

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.lifecycle.LifecycleOwner
import co.talnenex.cake.common.view.dialog.BaseView
import io.reactivex.Observable

interface GiftDeliveryDetailsView : LifecycleOwner, BaseView {

    fun setAddress(address: String)
    fun setAddressTitleTextColor(@ColorRes color: Int)
    fun setConfirmButtonEnabled(enabled: Boolean)
    fun setEmail(email: String)
    fun setFirstName(firstName: String)
    fun setFirstNameTitleTextColor(@ColorRes color: Int)
    fun setGiftDescription(shortDescription: String)
    fun setGiftImage(giftImage: String)
    fun setLastName(lastName: String)
    fun setLastNameTitleTextColor(@ColorRes color: Int)
    fun setPhone(phone: String)
    fun setPhoneTitleTextColor(@ColorRes color: Int)
    fun setTitleHeaderText(@StringRes headerText: Int)

    /**
     * Each observable emits the field's whole text as a String.
     */
    fun getAddressChangeObservable(): Observable<String>
    fun getFirstNameChangeObservable(): Observable<String>
    fun getLastNameChangeObservable(): Observable<String>
    fun getPhoneChangeObservable(): Observable<String>

    fun showRedeemDialog()
    fun showEmailHelp()
    fun showPurchaseLoading(loading: Boolean)
}
