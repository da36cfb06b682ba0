/*
 * Holds two private string constants: a camera id key and a type key.
 */
package com.galsavik.jss.ui.smart_event;

public final class AddLineFragmentKt {
    private static final String CAMERA_ID = "Camera_id";
    private static final String TYPE = "type";
}
