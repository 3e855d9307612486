/*
 * Room entity for a user's purchase. fromApi copies the group, creation time and reward from the
 * API object and always sets type to 1.
 */
package co.talnenex.cake.giftshop.model

import androidx.room.Entity
import co.talnenex.cake.api.giftshop.ApiPurchase

@Entity
open class Purchase(
    var type: Int,
    var groupId: Int,
    var createdAt: Int,
    var reward: Int
) {

    constructor(): this(1, -1, 0, -1)

    companion object {
        fun fromApi(apiPurchase: ApiPurchase) : Purchase {
            return Purchase(1, apiPurchase.groupId, apiPurchase.createdAt, apiPurchase.reward)
        }
    }
}
