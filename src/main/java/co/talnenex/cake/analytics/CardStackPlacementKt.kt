/*
 * Wraps the placement's toString in a one-entry map under "placement".
 */
package co.talnenex.cake.analytics

import co.talnenex.cake.cardstack.CardStackPlacement

fun CardStackPlacement.toMapProperty() = mapOf("placement" to this.toString())
