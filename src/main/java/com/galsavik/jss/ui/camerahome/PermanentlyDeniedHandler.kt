/*
 * Permission callback that ignores the denied list and opens the fragment's settings dialog.
 */
package com.galsavik.jss.ui.camerahome

class PermanentlyDeniedHandler(val cameraHomeFragment: CameraHomeFragment) :
    Function1<List<String>, Unit> {

    override fun invoke(permissions: List<String>) {
        cameraHomeFragment.openSettingDialog()
    }

}
