/*
 * Callback that reports the position of a clicked item as a plain int.
 */
package com.galsavik.jss.uitls.custom_popup;

public interface CameraClickListener {
    void onItemClick(int position);
}
