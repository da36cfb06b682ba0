/*
 * Callback reporting whether a new event is available.
 */
package com.galsavik.jss.uitls;

public interface EventNotificationCallback {
    void isNewEventAvailable(boolean isEvent);
}
