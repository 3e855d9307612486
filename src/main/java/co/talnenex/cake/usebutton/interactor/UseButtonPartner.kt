/*
 * Fetches one partner by merchant id from UserService. It emits the first element of the returned
 * list and applies the shared scheduler transformer.
 */
package co.talnenex.cake.usebutton.interactor

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.usebutton.model.MerchantResponse
import io.reactivex.Observable
import javax.inject.Inject

class UseButtonPartner @Inject constructor(private val userService: UserService) {
    fun execute(merchantId: String): Observable<MerchantResponse> {
        // it[0] throws on an empty list, and RxJava passes that exception downstream as an error.
        return userService.getPartner(merchantId)
            .map { it[0] }
            .compose(ApiSchedulerTransformer())
    }

}
