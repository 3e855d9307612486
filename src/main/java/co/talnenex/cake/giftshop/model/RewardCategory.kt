/*
 * Immutable category whose id selects the gifts that GetRewards requests.
 */
package co.talnenex.cake.giftshop.model

import androidx.annotation.Keep

@Keep
data class RewardCategory(
    val id: Int,
    val name: String
)
