/*
 * Declares four action callbacks, which Sense360Target inherits.
 */
package co.talnenex.cake.sense360.target

 interface Sense360Listener {

    fun startEarning()
    fun enableSense360()
    fun showPrivatePolicy()
    fun next()
}
