/*
 * Runs queued runtime-permission requests one at a time from a headless fragment. Callers add a
 * PermissionHolder to pendingRequests; each onResume with no request in flight polls one holder,
 * keeps its listener and permission list, and asks the system under request code 23000. The result
 * sorts each permission into granted, rationale or denied lists for that listener and clears
 * requestPending. When a resume finds the queue empty, the fragment removes itself.
 */
package app.permission

import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.Fragment
import java.util.ArrayList
import java.util.concurrent.ConcurrentLinkedQueue

class PermissionFragment : Fragment() {
    /**
     * Concurrent queue, so holders can be added from any thread.
     */
    val pendingRequests = ConcurrentLinkedQueue<PermissionHolder>()

    private var requestedPermissions: List<String> = ArrayList<String>()
    private var callback: PermissionResultListener? = null
    private var requestPending: Boolean = false

    private val viewCache: MutableMap<Int, View> = mutableMapOf()


    data class PermissionHolder(val permissions: List<String>, val listener: PermissionResultListener)


    interface PermissionResultListener {
        fun onPermissionsResult(grantedPermissions: List<String>, deniedPermissions: List<String>, rationalePermissions: List<String>)
    }

    init {
        // Keeps the queue, callback and pending flag across configuration changes while the system
        // dialog is shown.
        setRetainInstance(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onResume() {
        super.onResume()

        // The flag blocks a second request while one is in flight, so resumes during the dialog
        // start nothing.
        if (!requestPending) {
            val pendingRequest = pendingRequests.poll()
            if (pendingRequest == null) {
                if (!requestPending) {

                    try {
                        // Errors from removing the fragment are ignored.
                        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
                    } catch (e: Exception) {

                    }
                }
            } else {
                requestPending = true
                callback = pendingRequest.listener
                requestedPermissions = ArrayList(pendingRequest.permissions)
                requestPermissions(requestedPermissions.toTypedArray(), 23000)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Empty result arrays skip the listener, but requestPending is still cleared.
        if (requestCode == 23000 && permissions.isNotEmpty() && grantResults.isNotEmpty()) {

            val grantedPermissions: MutableList<String> = ArrayList<String>()
            val rationalePermissions: MutableList<String> = ArrayList<String>()
            val deniedPermissions: MutableList<String> = ArrayList<String>()
            for (i in permissions.indices) {
                val permission = permissions[i]
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permission)
                } else if (shouldShowRequestPermissionRationale(permission)) {
                    rationalePermissions.add(permission)
                } else {
                    deniedPermissions.add(permission)
                }
            }
            callback?.onPermissionsResult(grantedPermissions, deniedPermissions, rationalePermissions)
        }

        requestPending = false
    }


}
