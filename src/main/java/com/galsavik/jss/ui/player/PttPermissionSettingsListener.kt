/*
 * Turns push-to-talk off on the activity, then opens its settings dialog; the permission list is
 * ignored.
 */
package com.galsavik.jss.ui.player

class PttPermissionSettingsListener(private val activity: JSSPlayerActivity) : Function1<List<String>, Unit>{
    override fun invoke(it: List<String>) {
        activity.isPttEnable = false
        activity.openSettinDialog()
    }
}
