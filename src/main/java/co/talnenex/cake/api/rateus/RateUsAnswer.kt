/*
 * Maps each rate-us answer to its Int code: 0, 1 or 2.
 */
package co.talnenex.cake.api.rateus

import androidx.annotation.Keep

@Keep
enum class RateUsAnswer(val rateUs: Int) {
    NEVER(0),
    YES(1),
    LATER(2)
}
