/*
 * Turns a row chosen in a notification dialog into a notification-setting request for one camera,
 * sent through the fragment's cameraShareModel. Only listeners built with isSingleCamera true act;
 * for the others, every position is ignored. Before sending, each branch checks connectivity and
 * shows a progress dialog. When offline, it shows a no-internet toast instead of sending.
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

class NotificationDialogClickListener(private val isSingleCamera: Boolean,
                                             private val fragment: EventsFragment,
                                             private val cameraId: String) :
    NotificationClickListener {
    override fun onItemClick(position: Int) {
        // Position -1 does nothing. Position 0 and every other position differ only in the fourth
        // request field: 0 sends -1L, while any other position sends the value
        // getTimeToMilliseconds derives from it. For example, position 2 sends
        // getTimeToMilliseconds(2).
        when (position) {
            -1 -> {
            }

            0 -> {
                if(isSingleCamera){
                    // fragment.activity!! throws if the fragment is detached when the click
                    // arrives, so this listener must only be used while its fragment is attached.
                    if ((ConnectionDetector().isConnectingToInternet(
                            fragment.activity!!
                        ))
                    ) {
                        // The progress dialog is shown before the request is made. Nothing in this
                        // listener dismisses it.
                        fragment.activity!!.showProgressDialogWithTitle(
                            fragment.resources!!.getString(
                                R.string.str_turn_off_notifications
                            )
                        )
                        // The access token id is read from the Zentarix SDK instance for this
                        // activity on every request.
                        fragment.cameraShareModel.setNotificationSetting(
                            NotificationSettingRequestJson(
                                cameraId,
                                null,
                                null,
                                -1L
                            ),
                            JSSCommunicator.getZentarixNetworkSdk(fragment.activity!!)
                                .accessTokenId
                        )

                    } else {
                        // Offline clicks send nothing and leave the current setting unchanged on
                        // this side.
                        fragment.showToast(
                            fragment.getString(
                                R.string.msg_no_internet_available
                            )
                        )
                    }
                }
            }
            else -> {
                if(isSingleCamera){
                    if ((ConnectionDetector().isConnectingToInternet(
                            fragment.activity!!
                        ))
                    ) {
                        fragment.activity!!.showProgressDialogWithTitle(
                            fragment.resources!!.getString(
                                R.string.str_turn_off_notifications
                            )
                        )
                        // Same request as position 0 except for the last field. The camera id is
                        // set and the two middle fields stay null.
                        fragment.cameraShareModel.setNotificationSetting(
                            NotificationSettingRequestJson(
                                cameraId,
                                null,
                                null,
                                getTimeToMilliseconds(position)
                            ),
                            JSSCommunicator.getZentarixNetworkSdk(fragment.activity!!)
                                .accessTokenId
                        )

                    } else {
                        fragment.showToast(
                            fragment.getString(
                                R.string.msg_no_internet_available
                            )
                        )
                    }
                }
            }
        }
    }
}
