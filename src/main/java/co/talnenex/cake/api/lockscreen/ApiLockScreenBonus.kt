/*
 * Gson model of one lock-screen bonus: its coin amount, the seconds left and whether a timer is
 * shown. Hand-written value equality compares all three fields.
 */
package co.talnenex.cake.api.lockscreen

import com.google.gson.annotations.SerializedName

class ApiLockScreenBonus {

    /**
     * Gson sets these vals by reflection, so a key missing from the JSON keeps the initializer's 0
     * or false.
     */
    @SerializedName("coins")
    val coins: Int = 0

    @SerializedName("timeLeftSeconds")
    val timeLeftSeconds: Long = 0L

    @SerializedName("showTimer")
    val showTimer: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiLockScreenBonus) return false

        if (coins != other.coins) return false
        if (timeLeftSeconds != other.timeLeftSeconds) return false
        if (showTimer != other.showTimer) return false

        return true
    }

    override fun hashCode(): Int {
        var result = coins
        result = 31 * result + timeLeftSeconds.hashCode()
        // Each field is folded in with multiplier 31, so bonuses that equals() matches also hash
        // alike.
        result = 31 * result + (if (showTimer) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ApiLockScreenBonus(coins=$coins, timeLeftSeconds=$timeLeftSeconds, showTimer=$showTimer)"
    }
}
