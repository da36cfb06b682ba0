/*
 * Single-method callback whose only method, ok, takes no arguments.
 */
package com.galsavik.jss.uitls;

public interface ExceptionInterface {
    void ok();
}
