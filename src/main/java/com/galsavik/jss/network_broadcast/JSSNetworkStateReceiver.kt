/*
 * On each connectivity broadcast, ConnectionDetector is asked once whether the internet is
 * reachable, and that one answer goes to every listener in the order they were added. Wi-Fi
 * listeners are served only when at least one is registered, and only then is the
 * ConnectivityManager consulted. Both sets are LinkedHashSets, so adding the same listener twice
 * has no effect.
 */
package com.galsavik.jss.network_broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.galsavik.jss.uitls.IWifiConnectivityCheck
import com.galsavik.jss.ui.events.core.ConnectionDetector

/**
 * Registered for android.net.conn.CONNECTIVITY_CHANGE; on each change tells its listeners whether
 * a network is available, and its Wi-Fi listeners whether the active network is Wi-Fi.
 */
class JSSNetworkStateReceiver : BroadcastReceiver() {

    private val listeners = LinkedHashSet<NetworkStateReceiverListener>()
    private val wifiListeners = LinkedHashSet<IWifiConnectivityCheck>()

    fun addListener(listener: NetworkStateReceiverListener) {
        listeners.add(listener)
    }

    fun addWifiConnectionListener(listener: IWifiConnectivityCheck) {
        wifiListeners.add(listener)
    }

    override fun onReceive(context: Context, intent: Intent?) {
        val connected = ConnectionDetector().isConnectingToInternet(context)
        listeners.forEach { if (connected) it.networkAvailable() else it.networkUnavailable() }
        if (wifiListeners.isNotEmpty()) {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // This is false whenever connected is false, even on Wi-Fi. It is also false when the
            // service cast or activeNetworkInfo yields null, since null never equals TYPE_WIFI.
            val wifi = connected && manager?.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
            wifiListeners.forEach { it.isWifiConnected(wifi) }
        }
    }
}
