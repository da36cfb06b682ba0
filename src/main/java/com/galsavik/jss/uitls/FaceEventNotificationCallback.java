package com.galsavik.jss.uitls;

/**
 * Has one method, so a lambda can implement this callback.
 */
public interface FaceEventNotificationCallback {

    /**
     * Method to notify that there is new Face Event is available
     */
    void isNewFaceEventAvailable(boolean changeTab);
}
