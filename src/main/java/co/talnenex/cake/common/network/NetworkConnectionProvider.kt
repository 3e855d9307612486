package co.talnenex.cake.common.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/**
 * Watches the connectivity broadcast for the given context and tells the listeners when the
 * connection is lost or restored. The receiver is registered with the first listener; release
 * unregisters it and drops all listeners.
 */
class NetworkConnectionProvider(private val context: Context) : ConnectionAware {

    private val listeners = LinkedHashSet<ConnectionListener>()
    private var connected: Boolean? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val now = isConnected()
            // The sticky broadcast delivered on registration only records the current state.
            if (connected != null && connected != now) {
                listeners.toList().forEach {
                    if (now) it.onNetworkConnectionRestored() else it.onNetworkConnectionLost()
                }
            }
            connected = now
        }
    }

    @Suppress("DEPRECATION")
    private fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    override fun listenConnectionChanges(listener: ConnectionListener) {
        listeners.add(listener)
        if (!registered) {
            registered = true
            @Suppress("DEPRECATION")
            context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
    }

    override fun ignoreConnectionChanges(listener: ConnectionListener) {
        listeners.remove(listener)
    }

    fun release() {
        listeners.clear()
        if (registered) {
            registered = false
            context.unregisterReceiver(receiver)
        }
    }
}
