/*
 * Wraps one private SharedPreferences file, named by CommonConstants.PREFS, with typed getters and
 * setters. Every write goes through commit, which writes synchronously. The string and long
 * accessors reject a null or empty key with IllegalArgumentException before touching the store.
 * Instances hold nothing but the preferences handle, so all of them read and write the same
 * values.
 */
package com.galsavik.sso.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class SPManager {

    private SharedPreferences sharedPreferences;

    public SPManager(Context context) {
        sharedPreferences = context.getSharedPreferences(CommonConstants.PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Removes every key in the file, including the token that getJToken reads.
     */
    public void clearPreference() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Returns false both when the key holds false and when the key is absent.
     */
    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * TextUtils.isEmpty does not trim, so a key made of one space passes the check. The returned
     * flag is the result of commit.
     */
    public boolean putLong(final String key, final long value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key may be NULL or Empty");
        }
        return sharedPreferences.edit().putLong(key, value).commit();
    }

    public boolean putString(final String key, final String value) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key may be NULL or Empty");
        }
        return sharedPreferences.edit().putString(key, value).commit();
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(final String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key may be NULL or Empty");
        }
        return sharedPreferences.getString(key, null);
    }

    /**
     * Unlike the other setters, this does no key check and drops the result of commit.
     */
    public void putBoolean(String key,boolean value) {
        sharedPreferences.edit().putBoolean(key,value).commit();

    }

    /**
     * Returns defaultValue when the key is absent, and boxes the long into a Long.
     */
    public Long getLong(final String key,final long defaultValue) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Key may be NULL or Empty");
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Returns null when no token is stored, because getString defaults to null.
     */
    public String getJToken() {
        return getString(CommonConstants.JTOKEN_SSO);
    }
}
