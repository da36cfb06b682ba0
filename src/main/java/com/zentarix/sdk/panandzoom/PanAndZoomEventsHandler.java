package com.zentarix.sdk.panandzoom;

/**
 * Receives what PanAndZoomDetector reads from the gestures: the crop to show and the taps.
 */
public interface PanAndZoomEventsHandler {
    /**
     * @param left   left side of the visible part, in video pixels
     * @param top    top side of the visible part, in video pixels
     * @param right  right side of the visible part, in video pixels
     * @param bottom bottom side of the visible part, in video pixels
     */
    void cropSidesToZoom(int left, int top, int right, int bottom);

    int getVideoWidth();

    int getVideoHeight();

    boolean isZoomEnabled();

    void onPanAndZoomClick();

    void onLandscapeSideTap();

    void onLandscapeDoubleTap();

    void onLandscapeFling();
}
