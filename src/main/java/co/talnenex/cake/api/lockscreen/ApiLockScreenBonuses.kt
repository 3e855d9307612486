/*
 * Gson model that pairs the active lock-screen bonus with the next one. Either may stay null when
 * the JSON omits it, and equality compares both using ApiLockScreenBonus's own equals.
 */
package co.talnenex.cake.api.lockscreen

import com.google.gson.annotations.SerializedName

class ApiLockScreenBonuses {
    @SerializedName("active")
    val active: ApiLockScreenBonus? = null

    @SerializedName("next")
    val next: ApiLockScreenBonus? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiLockScreenBonuses) return false

        if (active != other.active) return false
        if (next != other.next) return false

        return true
    }

    override fun hashCode(): Int {
        // A null bonus hashes as 0, which matches equals treating two nulls as equal.
        var result = active?.hashCode() ?: 0
        result = 31 * result + (next?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApiLockScreenBonuses(active=$active, next=$next)"
    }
}
