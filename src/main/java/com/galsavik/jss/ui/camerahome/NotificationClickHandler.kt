/*
 * Turns a picked notification option into a notification-setting request for one camera. Position
 * 0 sends a fixed -1L time, -1 does nothing, and any other position sends
 * getTimeToMilliseconds(pos). Both sending branches act only for a single camera with a
 * connection. They show a progress dialog, then pass the request and the SDK access token to the
 * fragment's shared model.
 */
package com.galsavik.jss.ui.camerahome

import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.NotificationClickListener
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.showProgressDialogWithTitle

class NotificationClickHandler(
    private val mIsSingleCamera: Boolean,
    private val cameraHomeFragment: CameraHomeFragment,
    private val mcameraId: String
) : NotificationClickListener {

    override fun onItemClick(pos: Int) {
        when (pos) {
            // Position 0 sends -1L instead of a time computed from the position.
            0 -> {
                // With more than one camera, every click is dropped silently, with no toast.
                if (!mIsSingleCamera)
                    return
                val cd = ConnectionDetector()
                // Throws if the fragment is no longer attached to an activity.
                val isInternetPresent = cd.isConnectingToInternet(cameraHomeFragment.activity!!)
                if (isInternetPresent) {
                    cameraHomeFragment.activity!!.showProgressDialogWithTitle(
                        cameraHomeFragment.resources.getString(R.string.str_turn_off_notifications)
                    )
                    // Only the camera id and the time are set in the request; the two middle
                    // fields stay null.
                    cameraHomeFragment.cameraShareModel.setNotificationSetting(
                        NotificationSettingRequestJson(
                            mcameraId,
                            null,
                            null,
                            -1L
                        ),
                        JSSCommunicator.getZentarixNetworkSdk(cameraHomeFragment.activity!!).accessTokenId
                    )
                } else {
                    // When offline, no dialog is shown and nothing is sent.
                    cameraHomeFragment.showToast(cameraHomeFragment.getString(R.string.msg_no_internet_available))
                }
            }
            -1 -> {
            }
            else -> {
                // Same guards and request as position 0; only the time value differs.
                if (!mIsSingleCamera)
                    return
                val cd = ConnectionDetector()
                val isInternetPresent = cd.isConnectingToInternet(cameraHomeFragment.activity!!)
                if (isInternetPresent) {
                    cameraHomeFragment.activity!!.showProgressDialogWithTitle(
                        cameraHomeFragment.resources.getString(R.string.str_turn_off_notifications)
                    )

                    // The time is derived from the list position, so the option order must match
                    // what getTimeToMilliseconds maps each index to.
                    cameraHomeFragment.cameraShareModel.setNotificationSetting(
                        NotificationSettingRequestJson(
                            mcameraId,
                            null,
                            null,
                            getTimeToMilliseconds(pos)
                        ),
                        JSSCommunicator.getZentarixNetworkSdk(cameraHomeFragment.activity!!).accessTokenId
                    )
                } else {
                    cameraHomeFragment.showToast(cameraHomeFragment.getString(R.string.msg_no_internet_available))
                }
            }
        }
    }
}
