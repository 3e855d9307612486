/*
 * Holds app-flow settings: forceOnBoardingLoading defaults to false, and toString prints that
 * single field.
 */
package co.talnenex.cake.common.model

open class AppFlowConfig(
    open val forceOnBoardingLoading: Boolean = false,
) {
    override fun toString(): String {
        return "AppFlowConfig(" +
                "forceOnBoardingLoading = $forceOnBoardingLoading" +
                ")"
    }
}
