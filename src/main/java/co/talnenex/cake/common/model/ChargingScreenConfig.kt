/*
 * Charging screen settings with a per-session coin cap of 999 unless given; toString shows the
 * cap.
 */
package co.talnenex.cake.common.model

open class ChargingScreenConfig(
    open val maxCoinsPerSession: Int = 999
) {
    override fun toString(): String {
        return "ChargingScreenConfig(" +
                "maxCoinsPerSession = $maxCoinsPerSession" +
                ")"
    }
}
