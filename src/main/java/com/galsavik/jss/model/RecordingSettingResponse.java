/*
 * Response subtype with no fields beyond inherited success, message and code.
 */
package com.galsavik.jss.model;

public final class RecordingSettingResponse extends Response {
}
