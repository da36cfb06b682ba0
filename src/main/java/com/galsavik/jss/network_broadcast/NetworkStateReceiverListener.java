package com.galsavik.jss.network_broadcast;

/**
 * Name: NetworkStateReceiverListener.java
 * Description: Network Receiver Listener.
 * The Listener For getting on Network Availability Change callback
 */
public interface NetworkStateReceiverListener {

    /**
     * Called when the network becomes reachable; networkUnavailable covers the loss.
     */
    void networkAvailable();

    void networkUnavailable();
}
