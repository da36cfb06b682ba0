/*
 * Turns a choice in the notification dialog into a request that changes one camera's notification
 * setting. Index -1 does nothing. Index 0 sends -1 as the time value, and any other index is
 * converted with getTimeToMilliseconds. Both sending paths check connectivity, show a progress
 * dialog, and then hand the request and the SDK access token to the fragment's cameraShareModel.
 * When isSingleCamera is false, no index has any effect.
 */
package com.galsavik.jss.ui.events

import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.NotificationClickListener
import com.galsavik.jss.uitls.getTimeToMilliseconds
import com.galsavik.jss.uitls.showProgressDialogWithTitle

class NotificationDialogClickListener(private  val  isSingleCamera: Boolean, private val  fragment: EventsFragment, private val cameraId: String): NotificationClickListener {

    override fun onItemClick(item: Int) {

        // item is the index the dialog reports; -1 is matched on its own so it never reaches the
        // else branch and its time conversion.
        when(item){
            -1 ->{
            }

            0 ->{
                if (isSingleCamera) {
                    // Without a connection only a toast is shown; no progress dialog appears and
                    // no request is made.
                    if (ConnectionDetector().isConnectingToInternet(fragment.activity!!)) {
                        fragment.activity!!.showProgressDialogWithTitle(fragment.resources.getString(R.string.str_turn_off_notifications))
                        // Only the camera id and the time value are filled; the two middle fields
                        // stay null.
                        val data = NotificationSettingRequestJson(
                            cameraId,
                            null,
                            null,
                            -1L
                        )
                        fragment.cameraShareModel.setNotificationSetting(data, JSSCommunicator.getZentarixNetworkSdk(fragment.activity!!).accessTokenId)
                    } else {
                        fragment.showToast(fragment.getString(R.string.msg_no_internet_available))
                    }
                }
            }
            /* Rest item Selected */
            else ->{

                if (isSingleCamera) {
                    if (ConnectionDetector().isConnectingToInternet(fragment.activity!!)) {
                        fragment.activity!!.showProgressDialogWithTitle(fragment.resources.getString(R.string.str_turn_off_notifications))
                        // For example, index 2 sends getTimeToMilliseconds(2) as the time value,
                        // while index 0 never reaches this branch and sends -1 instead.
                        val data = NotificationSettingRequestJson(
                            cameraId,
                            null,
                            null,
                            getTimeToMilliseconds(item)
                        )
                        fragment.cameraShareModel.setNotificationSetting(data, JSSCommunicator.getZentarixNetworkSdk(fragment.activity!!).accessTokenId)
                    } else {
                        fragment.showToast(fragment.getString(R.string.msg_no_internet_available))
                    }
                }
            }
        }

    }

}
