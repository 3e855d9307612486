package co.talnenex.cake.common.network

/**
 * A handler told when the network connection has changed
 */
interface ConnectionListener {

    /**
     * Called every time the network connection is restored. So word 'every' means zero or more.
     */
    fun onNetworkConnectionRestored()

    /**
     * Called every time the network connection is lost. So word 'every' means zero or more.
     */
    fun onNetworkConnectionLost()
}
