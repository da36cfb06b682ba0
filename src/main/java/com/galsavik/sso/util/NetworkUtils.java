/*
 * Answers connectivity questions through the Android system services. Two methods ask
 * ConnectivityManager whether Wi-Fi or mobile data is connected, and one asks whether the active
 * network is a connected Wi-Fi network. Another asks WifiManager whether the device is associated
 * with a Wi-Fi network, and two report whether the Wi-Fi radio is switched on. Each method uses
 * its Context only to look up a service and keeps no state. Each returns false when the service or
 * the network info it reads is null.
 */
package com.galsavik.sso.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public class NetworkUtils {

    /**
     * On API 27 and above, this is true when the active network is mobile or Wi-Fi and in the
     * CONNECTED state. Below API 27 it is true when any mobile or Wi-Fi network is CONNECTED.
     */
    public static boolean checkWiFiOrMobileConnection(Context context) {

        // On API 27 and above only the active network is checked. Below that, every network from
        // getAllNetworks is scanned, so a connected Wi-Fi or mobile network that is not the active
        // one still counts.
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { //API 27 and above

            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } else {
            //below API 27

            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                // The scan runs only when some active network exists, so with no active network
                // the result is false even if another network reports CONNECTED.
                Network[] networkArray = connectivityManager.getAllNetworks();
                for (Network network : networkArray) {
                    NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(network);
                    // Null entries are skipped. A network counts only if it is Wi-Fi or mobile and
                    // in state CONNECTED, so a CONNECTING or SUSPENDED network does not count.
                    if (activeNetwork != null && (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI || activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) &&
                            activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when the active network is Wi-Fi and isConnected reports true. An active mobile
     * network, a null service or no active network all give false.
     */
    public static boolean checkWifiConnection(Context context) {

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Asks WifiManager rather than ConnectivityManager. getNetworkId returns -1 when the device is
     * not associated with a Wi-Fi network, so any other id counts as connected.
     */
    public static boolean isDeviceConnectedToWiFi(Context context) {

        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo != null && wifiInfo.getNetworkId() != -1) {
                return true; //Connected to WIFI
            }
        }
        return false;
    }

    /**
     * Same as checkWiFiOrMobileConnection.
     */
    public static boolean isDeviceConnectedToWiFiOrMobileData(Context context) {
        // Gives the same result as checkWiFiOrMobileConnection on both API branches. The only
        // difference is that the below-27 loop skips a null NetworkInfo with continue instead of
        // folding that check into one condition.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) { //API 27 and above
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        } else {
            //below API 27

            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                Network[] networkArray = connectivityManager.getAllNetworks();
                for (Network network : networkArray) {
                    NetworkInfo activeNetwork = connectivityManager.getNetworkInfo(network);
                    if (activeNetwork == null) {
                        continue;
                    }
                    if ((activeNetwork.getType() == ConnectivityManager.TYPE_WIFI &&
                            activeNetwork.getState() == NetworkInfo.State.CONNECTED) || (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE &&
                            activeNetwork.getState() == NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * This method is used to check if the System Wifi is enabled or not.
     *
     * @param context The context from which this is called.
     *
     * @return True if the system wifi is enabled. False if system wifi is disabled.
     */
    public static boolean isWiFiEnabled(Context context) {
        // Reports whether the Wi-Fi radio is switched on, not whether it is connected.
        // isWifiEnabled below returns the same value.
        WifiManager wifiManager =
                (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }

        return false;
    }

    /**
     * This method is to check if Wifi is enabled or not
     *
     * @param context to get the service
     * @return true is enabled otherwise false
     */
    public static boolean isWifiEnabled(Context context) {
        // Starts as false, so a null WifiManager gives false, matching isWiFiEnabled.
        boolean enabled = false;
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            enabled = wifi.isWifiEnabled();
        }
        return enabled;
    }

}
