/*
 * An ApiEvent subtype that only passes its Throwable to the parent.
 */
package co.talnenex.cake.api

import androidx.annotation.Keep

@Keep
class ConnectionError(error: Throwable) : ApiEvent(error)
