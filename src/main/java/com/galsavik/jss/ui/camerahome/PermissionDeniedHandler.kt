/*
 * Same as the permanent-denial handler: any denied list just opens the settings dialog.
 */
package com.galsavik.jss.ui.camerahome

class PermissionDeniedHandler(val cameraHomeFragment: CameraHomeFragment) :
    Function1<List<String>, Unit> {

    override fun invoke(permissions: List<String>) {
        cameraHomeFragment.openSettingDialog()
    }

}
