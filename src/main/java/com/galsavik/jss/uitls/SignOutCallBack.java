/*
 * Single-method callback with no arguments, fired on a sign-out click.
 */
package com.galsavik.jss.uitls;

public interface SignOutCallBack {
    void onSignOutClick();
}
