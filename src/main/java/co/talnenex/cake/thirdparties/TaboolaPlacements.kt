package co.talnenex.cake.thirdparties

import co.talnenex.cake.cardstack.CardStackPlacement
import com.taboola.android.api.TBPlacement

/**
 * The config names a card stack placement in lower case ("lock_screen"); any other name is none.
 */
fun String.toCardStackPlacement(): CardStackPlacement? =
    CardStackPlacement.values().firstOrNull { it.name.equals(this, ignoreCase = true) }

fun TBPlacement.getPlacementName(): String = name
