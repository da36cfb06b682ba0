/*
 * Checked exception with no fields; only the implicit no-argument constructor exists.
 */
package com.galsavik.jss.model;

public final class CameraOfflineException extends Exception {
}
