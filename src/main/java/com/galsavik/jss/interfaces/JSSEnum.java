/*
 * Contract for types that report a single value of type T.
 */
package com.galsavik.jss.interfaces;

public interface JSSEnum<T> {
    T getValue();
}
