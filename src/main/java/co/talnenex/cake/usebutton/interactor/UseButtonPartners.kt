/*
 * Fetches one page of partners from UserService by page and limit. The list is emitted unchanged
 * except for the shared scheduler transformer.
 */
package co.talnenex.cake.usebutton.interactor

import co.talnenex.cake.api.ApiSchedulerTransformer
import co.talnenex.cake.api.user.UserService
import co.talnenex.cake.usebutton.model.MerchantResponse
import io.reactivex.Observable
import javax.inject.Inject

class UseButtonPartners @Inject constructor(private val userService: UserService) {
    fun execute(page: Int, limit: Int): Observable<List<MerchantResponse>> {
        return userService.getPartners(page, limit)
            .compose(ApiSchedulerTransformer())
    }

}
