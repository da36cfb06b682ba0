/*
 * Shows the screen for a failed camera addition, reusing the host activity's toolbar and listing
 * troubleshooting steps. newInstance stores the camera id, name and attachment token as arguments,
 * and onCreateView reads them back. The toolbar views depend on the host:
 * AddCameraViaEthernetActivity uses R.id.toolbar and its navigation icon, and any other host uses
 * R.id.toolbar_wifiscreens and its back_btn. Both back actions clear a CameraCacheRepository and
 * start NavigationDrawerActivity. The try-again button, wired in onStart once the view exists,
 * just finishes the host activity.
 */
package com.galsavik.jss.ui.addcamera.ethernet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.uitls.JssUtils

class CameraAdditionFailedFragment : Fragment() {
    private var bulletedList: CharSequence? = null

    lateinit var tv_rules: TextView
    lateinit var tv_again: Button
    lateinit var toolbar_title: TextView
    lateinit var iv_button: android.widget.ImageView
    lateinit var backButton: android.widget.ImageView
    private var tv_toolbar_status: TextView? = null
    /**
     * Changes the margins only when the view's layout params are MarginLayoutParams, otherwise it
     * does nothing; requestLayout is needed so the new margins are applied on the next layout
     * pass.
     */
    private fun setMargins(v: View, l: Int, t: Int, r: Int, b: Int) {
        if (v.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = v.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(l, t, r, b)
            v.requestLayout()
        }
    }
    /**
     * These defaults last only until onCreateView reads the arguments bundle, where a missing key
     * turns them into null.
     */
    private var cameraId: String? = "camera"
    private var cameraName: String? = "878897987gfhdhdgyy"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.jss_camera_addition_failed, container, false)

       // arguments is read with !!, so the fragment expects its arguments to be set before
       // onCreateView, as newInstance does.
       val token: String? = arguments!!.getString("ATTACHMENT_TOKEN")
        val bundle = arguments
        if (bundle != null) {
            cameraId = bundle.getString("CAMERA_ID_KEY")
            cameraName  =  bundle.getString("CAMERA_NAME")
        }

                // The host activity's type decides which toolbar layout is used, so each branch
                // looks up its own view ids.
                if (activity is AddCameraViaEthernetActivity) {
            val toolbar = activity!!.findViewById(R.id.toolbar) as Toolbar

            iv_button = toolbar.findViewById(R.id.iv_back)
            tv_toolbar_status = toolbar.findViewById(R.id.tv_toolbar)
                    tv_toolbar_status!!.text = ""
            // Clearing the padding and content insets lets the toolbar's child views use its full
            // width.
            toolbar.setPadding(0,0,0,0)
            toolbar.setContentInsetsAbsolute(0,0)
            tv_toolbar_status!!.text = resources.getString(R.string.camera_failed)
            toolbar.setNavigationIcon(R.drawable.ic_left_arrow_white)
            // Back navigation here uses the toolbar's navigation icon, not the iv_back view looked
            // up above.
            toolbar.setNavigationOnClickListener(View.OnClickListener {
                val cameraCacheRepository: CameraCacheRepository = CameraCacheRepository()
                cameraCacheRepository.clear()
                val intent = Intent(activity, NavigationDrawerActivity::class.java)
                // Unlike the other branch, this one does not finish the current activity after
                // starting the drawer activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity!!.startActivity(intent)

            })

        }
        else{
            val toolbar = activity!!.findViewById(R.id.toolbar_wifiscreens) as Toolbar
            backButton  = toolbar.findViewById<ImageView>(R.id.back_btn)
            toolbar_title = toolbar.findViewById<View>(R.id.toolbar_title) as TextView
            toolbar_title.setText(resources.getString(R.string.camera_failed))
            // The other host types use a plain back button inside the toolbar instead of a
            // navigation icon.
            backButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {

                    val cameraCacheRepository: CameraCacheRepository = CameraCacheRepository()
                    cameraCacheRepository.clear()
                    val intent = Intent(activity, NavigationDrawerActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
                    activity!!.startActivity(intent)
                    // Finishing after startActivity removes this activity, so the drawer activity
                    // is shown once the back action runs.
                    activity!!.finish()
                }
            })

        }

        tv_again = v.findViewById(R.id.tv_try_again)
        tv_rules = v.findViewById(R.id.tv_rules)

        // Without an attachment token the ethernet steps are shown, otherwise the Wi-Fi steps
        if (token!!.isEmpty()){
            // Both branches pass 5 as the first argument, followed by the step strings: seven for
            // ethernet and twelve for Wi-Fi.
            bulletedList = JssUtils.printMultilineInText(
                5,
                resources.getString(R.string.ethernet_onClick_description_step_1_1),
                resources.getString(R.string.ethernet_onClick_description_step_2_1),
                resources.getString(R.string.ethernet_onClick_description_step_2_2),
                resources.getString(R.string.ethernet_onClick_description_step_3_1),
                resources.getString(R.string.ethernet_onClick_description_step_3_2),
                resources.getString(R.string.ethernet_onClick_description_step_4_1),
                resources.getString(R.string.ethernet_onClick_description_step_4_2)
            )
        }else{
            bulletedList = JssUtils.printMultilineInText(
                5,
                resources.getString(R.string.wifi_onClick_description_step_1),

                resources.getString(R.string.wifi_onClick_description_step_2),
                resources.getString(R.string.wifi_onClick_description_step_3),
                resources.getString(R.string.wifi_onClick_description_step_4),
                resources.getString(R.string.wifi_onClick_description_step_5_1),
                resources.getString(R.string.wifi_onClick_description_step_6),
                resources.getString(R.string.wifi_onClick_description_step_7),
                resources.getString(R.string.wifi_onClick_description_step_8),
                resources.getString(R.string.wifi_onClick_description_step_9),
                resources.getString(R.string.wifi_onClick_description_step_10),
                resources.getString(R.string.wifi_onClick_description_step_11),
                resources.getString(R.string.wifi_onClick_description_step_12)
            )
        }



        // The list built by whichever branch ran is shown here, and bulletedList keeps it on the
        // fragment.
        tv_rules.text = bulletedList

        return v
    }

    companion object {
        @JvmStatic
        fun newInstance(id: String, name: String, token: String): CameraAdditionFailedFragment {
            val fragment = CameraAdditionFailedFragment()
            val bundle = Bundle()
            bundle.putString("CAMERA_ID_KEY", id)
            bundle.putString("CAMERA_NAME",name)
            bundle.putString("ATTACHMENT_TOKEN", token)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onStart() {
        super.onStart()
        // The button is looked up again from view, which is set by onStart because onCreateView
        // returned a non-null view.
        val tv_again = view!!.findViewById<Button>(R.id.tv_try_again)

        tv_again.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                   // Try again only closes the host activity, so the user goes back to the
                   // previous screen on the stack.
                   activity?.finish()
            }
        })

    }
}
