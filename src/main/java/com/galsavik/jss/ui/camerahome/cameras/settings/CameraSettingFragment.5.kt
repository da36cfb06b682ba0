/*
 * Removes a camera from this user's list and reports the outcome. removeCameraForSecondary closes
 * the con dialog, shows the progress layout and calls getOwnerId. getOwnerId gets a server id for
 * camera from CameraUtils and queues removeDeletedCamera with removetCameraHandler2. Every
 * callback in that handler hides the progress layout and shows a toast. After a successful call,
 * the user goes back to the home screen.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zentarix.sdk.network.data.v4.sensor.Led
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.NotificationClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.cameraOnOffDialog
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.messageBox
import com.galsavik.jss.uitls.notificationOnOffDialog
import com.galsavik.jss.uitls.replaceFragment
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.jss.uitls.custom_popup.CameraClickListener
import com.galsavik.jss.viewmodel.CameraSettingViewModel
import com.galsavik.jss.viewmodel.CameraShareViewModel

// Left out of the merged CameraSettingFragment.kt: removal of a camera shared with this user
// ("reject access"). CameraUtils.getOwnerHitsId, HomeActivity and R.id.homeFragment have no
// counterpart in this app, and removetCameraHandler2 uses the older CallStatusListener API.
class CameraSettingFragment : Fragment() {
    /**
     * Sends the request only while the fragment has an activity and api4Service is non-null. In
     * either other case no request is queued and no callback runs.
     */
    private fun getOwnerId() {
        val cameraUtils = CameraUtils()
        val serverId = cameraUtils.getOwnerHitsId(camera)
        activity?.let { a ->

            val iv = JSSCommunicator.getZentarixNetworkSdk(a)
            iv.api4Service?.let {
                it.removeDeletedCamera(serverId!!)?.enqueue(removetCameraHandler2)
            }
        }
    }

    /**
     * All six callbacks hide progrees_bar_Layout, so the progress shown by
     * removeCameraForSecondary ends on every outcome the listener reports.
     */
    private val removetCameraHandler2: CallStatusListener<Void> = object : CallStatusListener<Void> {
        override fun onStatusOK(response: Response<Void>?) {
            view?.findViewById<LinearLayout>(R.id.progrees_bar_Layout)?.visibility =
                View.GONE
            // If the response or its body is null, the toast falls back to the
            // deleted_successfully string.
            val message = (response?.body() ?: getString(R.string.deleted_successfully))
            activity?.showToast(message.toString())

            // When isMyCamera is true, the user moves within the navigation graph. Otherwise
            // HomeActivity is started.
            if (isMyCamera) {
                findNavController().navigate(R.id.homeFragment)
            } else {

                // Starting HomeActivity and then calling finish takes the current activity off the
                // back stack, so Back does not return to this screen. If the fragment has no
                // activity, nothing happens.
                val asseendJssCameraActivity = activity
                if (asseendJssCameraActivity != null) {
                    val intent = Intent(asseendJssCameraActivity, HomeActivity::class.java)
                    asseendJssCameraActivity.startActivity(intent)
                    asseendJssCameraActivity.finish()
                }
            }
        }

        // The toast shows the text form of the Error, which may be "null".
        override fun onAccessDenied(error: Error?) {
            activity?.showToast(error.toString())
            view?.findViewById<LinearLayout>(R.id.progrees_bar_Layout)?.visibility =
                View.GONE
        }

        override fun onInvalidSession(response: Response<Void>?) {
            activity?.showToast(response.toString())
            view?.findViewById<LinearLayout>(R.id.progrees_bar_Layout)?.visibility =
                View.GONE
        }

        // Only the numeric status code is shown. The error object is not used.
        override fun onStatusError(code: Int, error: Error?) {
            activity?.showToast(code.toString())
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }

        override fun onSystemError() {
            activity?.showToast(R.string.toast_network_system_error)
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }

        override fun onIOError() {
            activity?.showToast(R.string.toast_network_io_error)
            requireView().findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility =
                View.GONE
        }
    }

    /**
     * The order matters: the dialog closes first, then the progress layout appears, and only then
     * is the request started. The handler hides the layout again.
     */
    internal fun removeCameraForSecondary() {
        con.dismissDialog()
        view!!.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.VISIBLE
        getOwnerId()
    }

}
