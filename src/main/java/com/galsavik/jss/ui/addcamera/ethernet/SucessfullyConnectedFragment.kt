/*
 * Lets the user name a newly added camera and leaves the host activity once the rename succeeds.
 * The camera id arrives as a fragment argument. renameCamera splits the id at ':' for its vendor
 * part and sends it, the full id, the trimmed name and the SDK access token through
 * CameraShareViewModel. The home and live buttons store a result Intent before renaming. The
 * observed RenameCameraResponse clears the camera cache and, only when that Intent is set, returns
 * code 8899 and finishes. A rename started from the Done key alone therefore keeps the screen
 * open.
 */
package com.galsavik.jss.ui.addcamera.ethernet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.RenameCameraResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.viewmodel.CameraShareViewModel
import org.json.JSONObject

/**
 * Shown after a camera has been added successfully; lets the user name the camera
 * and then go back home or open the live view.
 */
class SucessfullyConnectedFragment : Fragment(), TextView.OnEditorActionListener {


    /**
     * Expected as "vendor:rest"; e.g. "abc:123" sends vendor "abc" with the full id "abc:123".
     */
    private var cameraId: String? = null
    private var cameraName: String? = null
    /** The screen's result, handed back once the rename has finished. */
    private var result: Intent? = null
    /**
     * Bound in onCreateView, so onEditorAction and the button listeners rely on the view having
     * been created.
     */
    lateinit var editCameraName: EditText
    /**
     * Scoped to this fragment; the first access needs an attached activity because of the !!.
     */
    val cameraShareModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(this.activity!!.application))
            .get(CameraShareViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //get the extras passed to this fragment.
        arguments?.let {
            cameraId = it.getString("CAMERA_ID_KEY")
            cameraName = it.getString("CAMERA_NAME")

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.jss_fragment_sucessfully_connected, container, false)
        editCameraName = view.findViewById(R.id.edit_camera_name)
        // Hosts other than AddCameraViaEthernetActivity must provide toolbar_wifiscreens with a
        // toolbar_title view.
        if (activity is AddCameraViaEthernetActivity) {
            this.activity!!.findViewById<Toolbar>(R.id.toolbar).apply {
                val tvToolbar = findViewById<TextView>(R.id.tv_toolbar)!!
                tvToolbar.text = ""
                setPadding(0, 0, 0, 0)
                setContentInsetsAbsolute(0, 0)
                tvToolbar.text = "Success"
            }
        } else
            this.activity!!.findViewById<Toolbar>(R.id.toolbar_wifiscreens).apply {
                this.findViewById<TextView>(R.id.toolbar_title).text = "Success"
            }
        cameraShareModel.mResponse.observe(this) {
            when (it) {
                is RenameCameraResponse -> {
                    CameraCacheRepository().clear()
                    // Without a stored result, nothing is returned and the activity stays open.
                    result?.let { activity?.setResult(8899, it); activity?.finish() }
                }
                is ServerErrorResponse -> {
                    // Errors are passed to handleException with the host activity; the screen
                    // stays for another attempt.
                    context?.let { ctx -> ctx.handleException(it, activity) }
                }
            }
        }

        return view
    }

    /**
     * Only the Done action is consumed; every other action returns false so the default handling
     * runs.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                if (editCameraName.text.toString().trim().isEmpty()) {
                    showToast("Please enter the Camera Name")
                } else {
                    renameCamera()
                }
                // The keyboard is hidden whether or not the name was empty.
                val imm = this@SucessfullyConnectedFragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view?.windowToken, 0)
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.success_home).setOnClickListener {
            //clear the cached cameras.
            CameraCacheRepository().clear()
            if (editCameraName.text.toString().trim().isEmpty()) {
                showToast("Please enter the Camera Name")
            } else {
                // Both buttons return code 8899 with camera_status "home" or "live", once the
                // rename has finished. Only "live" also carries the id and the trimmed name.
                result = Intent().putExtra("camera_status", "home")
                renameCamera()
            }
        }
        requireView().findViewById<Button>(R.id.success_live_camera).setOnClickListener {
            if (editCameraName.text.toString().trim().isEmpty()) {
                showToast("Please enter the Camera Name")
            } else {
                // The id is the full argument value, still including its vendor prefix.
                result = Intent().putExtra("camera_status", "live").putExtra("camera_id", cameraId)
                    .putExtra("camera_name", editCameraName.text.toString().trim())
                renameCamera()
            }

        }

        // The default "Camera" passes the blank check unless the user clears the field.
        editCameraName.setText("Camera")
        editCameraName.imeOptions = EditorInfo.IME_ACTION_DONE
        editCameraName.setOnEditorActionListener(this)

    }

    fun renameCamera() {
        // Offline, only a toast is shown and no rename is sent, so the screen stays.
        if (ConnectionDetector().isConnectingToInternet(context!!)) {
            val jssVendors: String = cameraId!!.substringBefore(":")
            cameraId!!.substringAfter(":")

            val params = JSONObject()
            params.put("value", editCameraName.text.toString().trim())
            // The body is {"value": name}, e.g. "  Porch " is sent as "Porch".
            cameraShareModel.renameCamera(
                jssVendors, cameraId!!, params,
                JSSCommunicator.getZentarixNetworkSdk(
                    activity!!
                )!!.accessTokenId
            )
        } else {
            activity?.run {
                (resources.getString(
                        R.string.please_connect_internet
                    )).showToast(
                    this
                )
            }
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(id: String, name: String) = SucessfullyConnectedFragment().apply {
            arguments = Bundle().apply {
                putString("CAMERA_ID_KEY", id)
                putString("CAMERA_NAME", name)
            }
        }
    }
}
