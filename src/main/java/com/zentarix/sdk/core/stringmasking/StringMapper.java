/*
 * Contract for turning one string into another, such as its masked form.
 */
package com.zentarix.sdk.core.stringmasking;

public interface StringMapper {
    String map(String src);
}
