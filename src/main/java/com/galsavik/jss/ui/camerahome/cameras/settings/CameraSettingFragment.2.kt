package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.view.View
import androidx.fragment.app.Fragment
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.interfaces.CommonConstants
import com.galsavik.jss.model.GetCloudRecordingDetailsRequest
import com.galsavik.jss.model.NotificationDetailsRequest
import com.galsavik.jss.model.NotificationSettingRequestJson
import com.galsavik.jss.model.ProjectionCameraDetails
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.JSS_URLGenerator
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.replaceFragment
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showUpdateDialog
import com.galsavik.jss.viewmodel.ScheduledRecordingViewModel
import com.galsavik.sso.util.Log
import java.net.URLEncoder
import org.json.JSONArray
import org.json.JSONObject
import org.koin.android.ext.android.inject

// Camera settings screen: toggles the camera, event clip and alert settings,
// loads camera, owner and permission data, and opens the IR LED, grant access
// and rotate video screens.
class CameraSettingFragment : Fragment() {
    private var userLogin: String? = null
    private var camera: Camera? = null
    private var isEventClip: Boolean = false
    private var cameraId: String? = ""

    lateinit var con: Context
    private val settingViewModel: SettingViewModel by inject()
    private val sharedPreferences: JssSharedPreferenceUtils by inject()
    private val recordingViewModel: ScheduledRecordingViewModel by inject()
    private val userDetailsHandler: CallStatusListener<User>

    private fun camerOnOff(isOn: Boolean) {
        val detector  = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            activity?.let {
                it.dismissDialog()
            }

            // The camera state is sent as a number: 0 turns the camera on and -1 turns it off.
            val nOff: Long
            if (isOn) {
                root.findViewById<TextView>(R.id.camera_on_off).text =
                    "${resources.getString(R.string.camera)}(On)"
                root.findViewById<Switch>(R.id.camera_switch).isChecked = true
                nOff = 0
            } else {
                root.findViewById<TextView>(R.id.camera_on_off).text =
                    "${resources.getString(R.string.camera)}(Off)"
                root.findViewById<Switch>(R.id.camera_switch).isChecked = false
                nOff = -1
            }
            // The camera id is "<serverId>:<channel>"; only the server part is sent
            val con = camera?.id?.substringBefore(":")
            // Both the server id and the id prefix are asserted non-null, so a camera with either
            // missing throws here.
            cameraShareModel.cameraOnOff(
                camera?.serverId!!, con!!,
                nOff, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
            )
        } else {
            activity?.let {
                it.showDialog(getString(R.string.camer_without_connection), "",
                    "skip", "Retry",
                    object : SignOutCallBack {
                        // Retry runs the whole toggle again with the same requested state.
                        override fun onSignOutClick() {
                            camerOnOff(isOn)
                        }

                    })
            }
        }
    }

    /**
     * Builds a cloud-recording "configure" request and opens it in the browser as the URL-encoded
     * _go parameter.
     */
    private fun configureCamera(){
        val obj = JSONObject()
        val array = JSONArray()
        array.put("0")
        // The cameras object maps the camera's server id to a one-element array holding "0".
        obj.put(camera!!.serverId, array)
        val src = JSONObject()
        src.put("type", "mobile")
        src.put("platform", "android")
        src.put("version", "1.9.50")
        val params = JSONObject()
        params.put("client", src)
        params.put("event", "camera-cloud-recording-manage")
        val dataJson = JSONObject()
        // When the fragment has no activity the value is null, and org.json's put with a null
        // value removes the "session" key.
        dataJson.put("session",
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId })
        dataJson.put("src", params)
        dataJson.put("action", "configure")
        dataJson.put("cameras", obj)
        Log.i("data: ${JSS_URLGenerator.getReferenceJSS(" ==QdxNoLnNodjzGdrVofaV3exnocwe3f39aL6MHe0RHc:")}")
        // The JSON holds braces, quotes and colons, which must be percent-encoded to sit in a
        // query value, e.g. {"action":"configure"} becomes %7B%22action%22%3A%22configure%22%7D.
        val data = URLEncoder.encode(dataJson.toString(), "UTF-8")
        val getReferenceJSS = JSS_URLGenerator.getReferenceJSS(CommonConstants.CLOUD_ARCHIVE_URL)


        val URL = "${getReferenceJSS}/go/my-tariff/?_go=${data}"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(URL))
        startActivity(intent)
    }

    private fun enableAlertForCamera() {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            cameraShareModel.setNotificationSetting(
                NotificationSettingRequestJson(
                    activity?.intent?.getStringExtra(
                            "CAMERA_ID_KEY"
                        ).toString(),
                    null,
                    null,
                    0
                ),
                JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId
            )
        } else {
            activity?.let {
                it.showToast(resources.getString(R.string.please_connect_internet))
            }
        }
    }

    private fun enableClick(nOff: Boolean) {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {

            val dataJson = JSONObject()
            // The flag is inverted: enabling event clips sends off=false, and disabling sends
            // off=true.
            dataJson.put("off", nOff)
            settingViewModel.cameratEvent(
                    camera?.serverId.toString(),
                    dataJson, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
            )



        } else {
            showToast(
                    resources.getString(R.string.please_connect_internet)
            )
        }
    }

    private fun eventClick() {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            // The switch already shows the user's new choice; only turning clips on asks for
            // confirmation first.
            if (root.findViewById<Switch>(R.id.switchCameraEvent).isChecked) {
                con.showUpdateDialog(
                    resources.getString(R.string.enable_event_clip),
                    resources.getString(R.string.enable_event_clip_message),
                    resources.getString(R.string.cancel),
                    resources.getString(R.string.enable),
                    object : DialogCallBack {
                        override fun onNegativeClick() {
                            // Cancel puts the switch back to the value of isEventClip().
                            root.findViewById<Switch>(R.id.switchCameraEvent).isChecked =
                                    isEventClip()
                        }

                        override fun onPositiveClick() {
                            enableClick(false)
                            con.dismissDialog()
                        }

                    })
            } else {
                enableClick(true)
            }
        } else {
            activity?.let {
                it.showCustomDialog(
                        resources.getString(R.string.retry),
                        resources.getString(R.string.msg_no_internet_available),
                        object : DialogCallBack {

                            override fun onNegativeClick() {
                                root.findViewById<Switch>(R.id.switchCameraEvent).isChecked =
                                        isEventClip()
                            }

                            override fun onPositiveClick() {
                                // The switch is reset before retrying, so the retried eventClick
                                // reads the restored value rather than the user's tap.
                                root.findViewById<Switch>(R.id.switchCameraEvent).isChecked =
                                        isEventClip()
                                eventClick()
                            }

                        }
                )
            }
        }
    }


    private fun getCameraDetails() {
        val detector = ConnectionDetector()
        // cameraId starts as "" and is asserted non-null, so it must be set or left non-null
        // before this runs.
        if (detector.isConnectingToInternet(activity!!)) {
            recordingViewModel.getCameraDetailsWithRecording(
                cameraId!!,
                JSSCommunicator.getZentarixNetworkSdk(activity!!).accessTokenId,
                GetCloudRecordingDetailsRequest(ProjectionCameraDetails())
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
        (activity as JSSCameraSettingActivity).observer(recordingViewModel)
        (activity as JSSCameraSettingActivity).observer(settingViewModel)
        (activity as JSSCameraSettingActivity).observer(cameraSettingViewModel)
        (activity as JSSCameraSettingActivity).observer(ownerViewModel)
        (activity as JSSCameraSettingActivity).observer(cameraShareModel)
    }

    /**
     * Fetches the notification settings for the given camera id.
     */
    private fun getCameraDetails(id: String?) {

        cameraShareModel.getCameraNotification(
            NotificationDetailsRequest(
                id,
                null
            ),activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
        )
    }


    private fun getOwnerId() {
        val call = JSONObject()
        // A null userLogin leaves the request without a "login" key, because org.json removes null
        // values.
        call.put("login", userLogin)
        ownerViewModel.getOwnerId(call,
            activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId)
    }

    private fun getPermissionList(id: String?) {
        val fixed_ure = JSONObject()
        // An absent CAMERA_ID_KEY extra is sent as the text "null".
        fixed_ure.put("object_id", activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        fixed_ure.put("object_type", "camera")

        cameraShareModel.getGranteeList(
            fixed_ure, id, activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessTokenId
        )
    }



    private fun openIrLed(view: View){
        // Both IR LED and grant access screens are added under this fragment's class name as the
        // tag.
        con.replaceFragment(fragmentManager!!.beginTransaction(),JSSIRLedFragment(),
            CameraSettingFragment::class.java.simpleName)
    }

    private fun openGrantAccessList(view: View){
        con.replaceFragment(fragmentManager!!.beginTransaction(),JSSGrantAccessListFragment(),
            CameraSettingFragment::class.java.simpleName)
    }
    private fun getUserDetails() {
        val detector = ConnectionDetector()
        if (detector.isConnectingToInternet(con)) {
            val sdk = activity?.let { JSSCommunicator.getZentarixNetworkSdk(it) }
            sdk!!.api4Service?.user?.enqueue(userDetailsHandler)
        } else {
            // The progress bar is hidden before the retry dialog so it does not stay on screen
            // while offline.
            root.findViewById<LinearLayout>(R.id.progrees_bar_Layout).visibility = View.INVISIBLE
            showRetryDialog()
        }
    }
    private fun openRotateVideo(view: View) {
        val intent = Intent(con, RotateVideoActivity::class.java);
        // REORDER_TO_FRONT brings a running RotateVideoActivity forward instead of starting
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        intent.putExtra(
            "CAMERA_ID_KEY", activity?.intent?.getStringExtra(
                "CAMERA_ID_KEY"
            ).toString()
        )
        // Request code 2 identifies the rotate video result when it comes back.
        startActivityForResult(intent, 2)
    }
}
