/*
 * A permission callback that has the host activity open its settings dialog, ignoring the list it
 * receives.
 */
package com.galsavik.jss

class CameraPermissionSettingsAction(private val activity: NavigationDrawerActivity) :
    (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        activity.openSettingDialog()
    }
}
