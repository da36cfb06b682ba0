/*
 * Shows a generic "Failed" toast on the fragment whenever picking a contact throws.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import com.galsavik.jss.ext.showToast

class ContactPickerErrorHandler(val fragment: JSSGrantAccessMainFragment) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        fragment.showToast("Failed")
    }
}
