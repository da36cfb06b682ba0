/*
 * Checks the two routes into ServerErrorResponse from AnyExtKt. parseError reads a JSON error body
 * into success, code and message and leaves the exception null. getServerError wraps a thrown
 * exception and keeps that very instance.
 */
package com.galsavik.jss.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.galsavik.jss.ext.AnyExtKt;

import org.junit.Test;

/** Failed calls reach the screens as a ServerErrorResponse: the server's error body, or the exception. */
public class ServerErrorResponseTest {

    @Test
    public void errorBodyIsReadIntoCodeAndMessage() {
        ServerErrorResponse error = AnyExtKt.parseError(
                "{\"success\":false,\"code\":\"CAMERA_NOT_FOUND\",\"message\":\"Camera not found\"}");
        assertFalse(error.getSuccess());
        assertEquals("CAMERA_NOT_FOUND", error.getCode());
        assertEquals("Camera not found", error.getMessage());
        assertNull(error.getException());
    }

    @Test
    public void failedCallKeepsItsException() {
        Exception cause = new java.io.IOException("timeout");
        ServerErrorResponse error = AnyExtKt.getServerError(cause);
        // assertSame checks identity, so the same exception object must be kept, not an equal one.
        assertSame(cause, error.getException());
    }
}
