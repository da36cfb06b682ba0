package com.galsavik.jss.uitls

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Keeps, per permission, what the app last learned about it in a private preference file.
 */
object PermissionUtils {
    private const val PREF_NAME = "permission_status"
    private const val READ_AND_CAMERA = "read_and_camera_granted"

    /**
     * Records that the user has answered the request for this permission, so a later denial
     * without a rationale can be told apart from a first request.
     */
    fun setShouldShowStatus(activity: Activity, permission: String) {
        activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(permission, true).apply()
    }

    /**
     * Reports true once, when storage reading and the camera are granted now but were not at the
     * previous check (for example after the user granted them in the settings screen).
     */
    fun checkReadAndCameraPermission(activity: Activity, onStatus: (Boolean) -> Unit) {
        val granted = listOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA).all {
            ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
        }
        val prefs = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
        val wasGranted = prefs.getBoolean(READ_AND_CAMERA, granted)
        prefs.edit().putBoolean(READ_AND_CAMERA, granted).apply()
        onStatus(granted && !wasGranted)
    }
}
