package com.galsavik.jss.ui.events.core

import android.content.Context
import android.net.ConnectivityManager

/**
 * Asks the ConnectivityManager whether the device has a usable network.
 */
class ConnectionDetector {

    /**
     * True when there is an active network and it is connected.
     */
    fun isConnectingToInternet(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
