/*
 * A null section or a missing rating gives the default minimum of 5.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.rateus.ApiRateUsConfig

fun ApiRateUsConfig?.fromApi(): RateUsConfig =
    RateUsConfig(
        this?.minRatingForAppReview ?: 5
    )
