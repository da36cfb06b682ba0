/*
 * Checks ConnectionDetector.isConnectingToInternet against three states of the shadowed
 * ConnectivityManager's active network: connected Wi-Fi, disconnected Wi-Fi and no network at all.
 * Each case replaces the active NetworkInfo on the same manager and builds a fresh detector, which
 * reads it through the Context it is given.
 */
package com.galsavik.jss.ui.events.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.StandInRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The check every screen makes before calling the server. */
@RunWith(StandInRunner.class)
@Config(application = Application.class)
public class ConnectionDetectorTest {

    @Test
    public void connectedOnlyWithAConnectedActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(new ConnectionDetector().isConnectingToInternet(context));

        // Same network type and availability as above, so only the DISCONNECTED state separates
        // the two answers.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(new ConnectionDetector().isConnectingToInternet(context));

        // A null active network is the no-network case, and it must read as not connected.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertFalse(new ConnectionDetector().isConnectingToInternet(context));
    }
}
