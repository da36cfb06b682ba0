/*
 * Implements DialogCallBack with handlers that take no action on either button click.
 */
package com.galsavik.jss

import com.galsavik.jss.uitls.DialogCallBack

class CameraConfigDialogCallBack : DialogCallBack {
    override fun onNegativeClick() {

    }

    override fun onPositiveClick() {
    }
}
