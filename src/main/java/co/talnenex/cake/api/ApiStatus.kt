/*
 * Pairs a status code with the URL it belongs to.
 */
package co.talnenex.cake.api

import androidx.annotation.Keep
import java.net.URL

@Keep
data class ApiStatus(val statusCode: Int, val url: URL)
