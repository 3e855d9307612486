/*
 * Carries two loading switches read from remote JSON, both off unless the payload sets them to
 * true.
 */
package co.talnenex.cake.api.config

import com.google.gson.annotations.SerializedName

class ApiAppFlowConfig(
    @SerializedName("FORCE_ONBOARDING_LOADING") val forceOnBoardingLoading: Boolean = false,
    @SerializedName("FORCE_FORTUNE_WHEEL_LOADING") val forceFortuneWheelLoading: Boolean = false)
