/*
 * When permissions are denied, turns push-to-talk off on the activity and ignores which ones were
 * denied.
 */
package com.galsavik.jss.ui.player

class PttPermissionDeniedListener(private val activity: JSSPlayerActivity) : Function1<List<String>, Unit>{
    override fun invoke(it: List<String>) {
        activity.isPttEnable = false
    }
}
