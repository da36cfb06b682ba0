/*
 * Singleton granted-permission handler for snapshots; its body is empty.
 */
package com.galsavik.jss.ui.player

object SnapShotPermissionGrantedListener : Function1<List<String>, Unit> {
    override fun invoke(permissions: List<String>) {
    }
}
