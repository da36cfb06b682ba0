/*
 * One argument-free callback for a dialog being cancelled.
 */
package com.galsavik.jss.uitls

interface DialogCancelCallBack {
    fun onCancelDialog()
}
