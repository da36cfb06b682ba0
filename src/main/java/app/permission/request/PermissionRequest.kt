package app.permission.request

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionFragment

/**
 * Asks for runtime permissions through the activity's PermissionFragment. All granted (or
 * granted already): onGranted. Refused but may be asked again: onDenied. Refused with "don't ask
 * again": onForeverDenied. Each callback gets the permissions it is about.
 */
class PermissionRequest(private val activity: FragmentActivity) {

    private var permissions: List<String> = listOf()
    private var granted: (List<String>) -> Unit = {}
    private var denied: (List<String>) -> Unit = {}
    private var foreverDenied: (List<String>) -> Unit = {}

    fun permission(permission: String) {
        permissions = listOf(permission)
    }

    fun permissions(vararg permission: String) = apply { permissions = permission.toList() }

    fun onGranted(action: (List<String>) -> Unit) = apply { granted = action }

    fun onDenied(action: (List<String>) -> Unit) = apply { denied = action }

    fun onForeverDenied(action: (List<String>) -> Unit) = apply { foreverDenied = action }

    fun request() {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            granted(permissions)
            return
        }
        val manager = activity.supportFragmentManager
        val existing = manager.findFragmentByTag(TAG) as PermissionFragment?
        val fragment = existing ?: PermissionFragment()
        // Queued before the fragment is added: its onResume starts the first request waiting.
        fragment.pendingRequests.add(PermissionFragment.PermissionHolder(permissions,
            object : PermissionFragment.PermissionResultListener {
                override fun onPermissionsResult(
                    grantedPermissions: List<String>,
                    deniedPermissions: List<String>,
                    rationalePermissions: List<String>
                ) {
                    when {
                        deniedPermissions.isNotEmpty() -> foreverDenied(deniedPermissions)
                        rationalePermissions.isNotEmpty() -> denied(rationalePermissions)
                        else -> granted(grantedPermissions)
                    }
                }
            }))
        if (existing == null) manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    companion object {
        private const val TAG = "PermissionRequest"

        fun create(activity: FragmentActivity) = PermissionRequest(activity)
    }
}
