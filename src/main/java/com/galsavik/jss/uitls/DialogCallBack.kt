/*
 * Two argument-free callbacks, one for a dialog's positive choice and one for its negative.
 */
package com.galsavik.jss.uitls

interface DialogCallBack {
    fun onPositiveClick()

    fun onNegativeClick()
}
