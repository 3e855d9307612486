/*
 * Process-wide in-memory debug switch, turned on by the debug deep link.
 */
package co.talnenex.cake.devtools

internal object DebugFlags {

    var enabled: Boolean = false

}
