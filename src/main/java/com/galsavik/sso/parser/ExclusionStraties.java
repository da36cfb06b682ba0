/*
 * Gson exclusion strategy that skips every field named jToken, in both directions, and never
 * excludes a whole class.
 */
package com.galsavik.sso.parser;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class ExclusionStraties implements ExclusionStrategy {

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (f.getName().equals("jToken"));
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
