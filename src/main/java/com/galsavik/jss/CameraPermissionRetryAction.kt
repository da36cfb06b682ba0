/*
 * A permission callback that has the host activity request camera permission again, ignoring the
 * list it receives.
 */
package com.galsavik.jss

class CameraPermissionRetryAction(private val activity: NavigationDrawerActivity) : (List<String>) -> Unit {
    override fun invoke(permissions: List<String>) {
        activity.askPermissionForCamera()
    }
}
