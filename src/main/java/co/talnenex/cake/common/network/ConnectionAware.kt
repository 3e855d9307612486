package co.talnenex.cake.common.network

/**
 * Implemented by a component that tells its listeners about network connection changes.
 */
interface ConnectionAware {

    /**
     * Adds a listener that will be called when the network connection changes.
     */
    fun listenConnectionChanges(listener: ConnectionListener)

    /**
     * Removes a listener that won't be called anymore when the network connection changes.
     */
    fun ignoreConnectionChanges(listener: ConnectionListener)
}
