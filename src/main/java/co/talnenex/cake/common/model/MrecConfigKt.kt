/*
 * A null section yields no stop codes and a 10 second delay.
 */
package co.talnenex.cake.common.model

import co.talnenex.cake.api.ad.ApiMrecConfig

fun ApiMrecConfig?.fromApi(): MrecConfig =
    MrecConfig(
        this?.mopubErrorsToStopRequest?.toString() ?: "",
        this?.stopRequestsDelaySeconds ?: 10
    )
