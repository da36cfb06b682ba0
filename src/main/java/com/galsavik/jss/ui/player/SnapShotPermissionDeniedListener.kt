/*
 * Singleton handler for denied snapshot permissions; the denied list is ignored.
 */
package com.galsavik.jss.ui.player

object SnapShotPermissionDeniedListener : Function1<List<String>, Unit>{
    override fun invoke(permissions: List<String>) {
        // do nothing
    }

}
