/*
 * Shows a camera's IR LED (night vision) mode as three selectable options and sends the chosen
 * mode back to the camera. On view creation it subscribes to the SettingViewModel response and
 * requests the camera's details, using the camera id from the activity intent. The reported mode
 * sets selectedData and highlights one option. Taps on an option only change selectedData and the
 * highlight; the activity's toolbar tick sends selectedData through updateIrLedPlugin, and
 * camerasLedHandler handles the result. Success callbacks go first to a background HandlerThread
 * that lives from onStart to onStop, then to the UI thread.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentarix.sdk.network.data.v5.IrLed
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.CameraDetailsByIdResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.showCustomDialog
import com.galsavik.jss.uitls.showSimpleAlertDialog

/**
 * Holds the current choice in selectedData, which the option taps, the details observer and the IR
 * LED listener all write to and setCameraLed reads.
 */
class JSSIRLedFragment : Fragment() {

    lateinit var root: View
    /**
     * Belongs to the activity's toolbar rather than this fragment's layout, so it is shown in
     * onCreateView and hidden again in onDetach. setCameraLed disables it while an update is
     * pending.
     */
    var toolbartick: ImageView? = null
    private lateinit var con: Context
    /**
     * Non-null only between onStart and onStop; while it is null, the ?.post calls in the
     * listeners skip their UI updates entirely.
     */
    private var ioHandler: Handler? = null
    /**
     * Stays null until a details reply or a tap sets it; setCameraLed sends nothing while it is
     * null.
     */
    private var selectedData: IrLed? = null

    /**
     * Created on first use, which is setObserver inside onCreateView; activity!! throws if this is
     * first read while the fragment is detached.
     */
    private val settingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(SettingViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept for the connectivity checks and every ContextCompat color lookup below.
        this.con = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must be inflated before setObserver and the click wiring, because both reach their views
        // through root.
        root = inflater.inflate(R.layout.jss_fragment_irled, container, false)
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text =
            resources.getString(R.string.ir_led)
        activity?.findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener {
            fragmentManager?.popBackStack()
        }
        setObserver()
        // A missing extra is null, and toString on a nullable turns it into the text "null", which
        // is then sent as the camera id.
        getCameraLed(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        toolbartick = activity?.findViewById(R.id.toolbartick)

        // Argument order matters in every setSelected call: the first view is highlighted and the
        // other two are reset. For example, tapping per_off colors per_off green and resets per_on
        // and per_auto to white.
        root.findViewById<TextView>(R.id.per_on).setOnClickListener {
            selectedData = IrLed.ON
            setSelected(
                requireView().findViewById(R.id.per_on),
                requireView().findViewById(R.id.per_off),
                requireView().findViewById(R.id.per_auto),
                getString(R.string.auto_on)
            )
        }
        root.findViewById<TextView>(R.id.per_off).setOnClickListener {
            selectedData = IrLed.OFF
            setSelected(
                requireView().findViewById(R.id.per_off),
                requireView().findViewById(R.id.per_on),
                requireView().findViewById(R.id.per_auto),
                getString(R.string.auto_off)
            )
        }
        root.findViewById<TextView>(R.id.per_auto).setOnClickListener {
            selectedData = IrLed.AUTO
            setSelected(
                requireView().findViewById(R.id.per_auto),
                requireView().findViewById(R.id.per_on),
                requireView().findViewById(R.id.per_off),
                getString(R.string.auto_led)
            )
        }
        // Confirming the choice is done only through this tick; the option taps themselves send
        // nothing to the camera.
        toolbartick?.visibility = View.VISIBLE
        toolbartick?.setImageResource(R.drawable.ic_tickmark_white)
        toolbartick?.setOnClickListener {
            setCameraLed(activity?.intent?.getStringExtra("CAMERA_ID_KEY").toString())
        }
        return root
    }

    override fun onDetach() {
        super.onDetach()
        toolbartick?.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // A fresh thread is started on each onStart, because onStop quits the previous looper, and
        // a quit looper cannot be reused.
        val ioThread = HandlerThread("attachTokenHandlerThread")
        ioThread.start()
        this.ioHandler = Handler(ioThread.looper)
    }

    override fun onStop() {
        super.onStop()
        this.ioHandler?.looper?.quit()
        this.ioHandler = null
    }

    /**
     * Observer for getting camera details
     *
     * */
    private fun setObserver() {
        // The fragment is the lifecycle owner, so updates are delivered only while it is started.
        // Response types other than the two handled here are ignored.
        settingViewModel.mResponse.observe(this, Observer {
            when (it) {
                is CameraDetailsByIdResponse -> {
                    // Reveals the options and hides the progress layout as soon as details arrive,
                    // even if the mode value matches none of the branches below.
                    root.findViewById<ScrollView>(R.id.led_view).visibility = View.VISIBLE
                    root.findViewById<LinearLayout>(R.id.progrees_led_Layout).visibility =
                        View.INVISIBLE
                    // The comparison is case-sensitive against lowercase "on", "off" and "auto". A
                    // null mode or any other value leaves selectedData and the highlight as they
                    // were.
                    it.result.config.nighVisionMode.let {
                        if (it?.value.equals("on")) {
                            selectedData = IrLed.ON
                            setSelected(
                                requireView().findViewById(R.id.per_on),
                                requireView().findViewById(R.id.per_off),
                                requireView().findViewById(R.id.per_auto),
                                getString(R.string.auto_on)
                            )
                        } else if (it?.value.equals("off")) {
                            selectedData = IrLed.OFF
                            setSelected(
                                requireView().findViewById(R.id.per_off),
                                requireView().findViewById(R.id.per_on),
                                requireView().findViewById(R.id.per_auto),
                                getString(R.string.auto_off)
                            )
                        } else if (it?.value.equals("auto")) {
                            selectedData = IrLed.AUTO
                            setSelected(
                                requireView().findViewById(R.id.per_auto),
                                requireView().findViewById(R.id.per_on),
                                requireView().findViewById(R.id.per_off),
                                getString(R.string.auto_led)
                            )
                        }
                    }
                }
                is ServerErrorResponse -> {
                    // Only the error code is shown; a response with a null code displays nothing.
                    it.code?.let { code -> showToast(code) }
                }
            }
        })

    }

    /**
     * Without a connection or an access token no request is made and no message appears, unlike
     * setCameraLed, which alerts when offline.
     */
    private fun getCameraLed(cameraId: String) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            activity?.let {
                JSSCommunicator.getZentarixNetworkSdk(it)?.accessTokenId?.let { accToken ->
                    settingViewModel.getCameraDetailsById(cameraId, accToken)
                }
            }
        }
    }

    /**
     * Listener for the camera's IR LED state
     *
     * */
    private val iRLedHandler: CallStatusListener<IrLed> = adopt { state ->
        when (state) {
            is NetworkCallState.Prepared -> {

            }
            is NetworkCallState.Succeeded -> {
                // The payload path here goes network callback, then ioHandler thread, then UI
                // thread. If the fragment is stopped, ioHandler is null and the update is dropped.
                ioHandler?.post {
                    activity?.runOnUiThread {
                        root.findViewById<ScrollView>(R.id.led_view).visibility = View.VISIBLE
                        root.findViewById<LinearLayout>(R.id.progrees_led_Layout).visibility =
                            View.INVISIBLE
                        state.payload.let {
                            // This branch matches the uppercase enum names ON, OFF and AUTO, while
                            // the details observer matches lowercase strings.
                            if (it?.name.equals("ON")) {
                                selectedData = IrLed.ON
                                setSelected(
                                    requireView().findViewById(R.id.per_on),
                                    requireView().findViewById(R.id.per_off),
                                    requireView().findViewById(R.id.per_auto),
                                    getString(R.string.auto_on)
                                )
                            } else if (it?.name.equals("OFF")) {
                                selectedData = IrLed.OFF
                                setSelected(
                                    requireView().findViewById(R.id.per_off),
                                    requireView().findViewById(R.id.per_on),
                                    requireView().findViewById(R.id.per_auto),
                                    getString(R.string.auto_off)
                                )
                            } else if (it?.name.equals("AUTO")) {
                                selectedData = IrLed.AUTO
                                setSelected(
                                    requireView().findViewById(R.id.per_auto),
                                    requireView().findViewById(R.id.per_on),
                                    requireView().findViewById(R.id.per_off),
                                    getString(R.string.auto_led)
                                )
                            }
                        }
                    }

                }
            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    // Only CAMERA_NOT_FOUND gets a reaction, and it closes the whole activity; any
                    // other failure leaves the screen unchanged.
                    if (state.error.codeName == "CAMERA_NOT_FOUND") {
                        showToast(resources.getString(R.string.camera_not_found))
                        activity!!.finish()
                    }
                }
            }
        }
    }

    /**
     * Listener for the result of updating the IR LED mode
     *
     * */
    private val camerasLedHandler: CallStatusListener<Void> = adopt { state ->
        when (state) {
            is NetworkCallState.Prepared -> {

            }
            is NetworkCallState.Succeeded -> {
                // A successful update leaves the screen through popBackStack, so the tick is not
                // re-enabled on this path.
                ioHandler?.post {
                    activity?.runOnUiThread {
                        root.findViewById<LinearLayout>(R.id.progrees_led_Layout).visibility =
                            View.INVISIBLE
                        fragmentManager?.popBackStack()
                    }
                }
            }
            is NetworkCallState.Failed -> {
                activity?.runOnUiThread {
                    // Restores the tick that setCameraLed disabled, so the user can try again
                    // after a failure.
                    toolbartick?.isClickable = true
                    if (state.error.codeName == "CAMERA_NOT_FOUND") {
                        showToast(resources.getString(R.string.camera_not_found))
                        activity!!.finish()
                    }
                }
            }
        }
    }

    /**
     * Reads selectedData at the moment of the tap and hands the result to camerasLedHandler.
     */
    private fun setCameraLed(cameraId: String) {
        if (ConnectionDetector().isConnectingToInternet(con)) {
            if (selectedData != null) {
                // Disabled before enqueueing to block duplicate updates while the call is in
                // flight; only the failure path turns it back on.
                toolbartick?.isClickable = false
                activity?.let {
                    JSSCommunicator.getZentarixNetworkSdk(it)?.api5Service?.updateIrLedPlugin(
                        cameraId,
                        selectedData!!
                    )?.enqueue(camerasLedHandler)
                }
            }
        } else {
            // When offline, the user gets an alert here, while getCameraLed stays silent in the
            // same case.
            activity?.let {
                it.showSimpleAlertDialog(resources.getString(R.string.please_connect_internet))
            }
        }
    }


    /**
     * Colors one option green with white text and the other two white with green text. It then
     * writes selectedText into the selectedLed label; any of the three views may be null and is
     * then skipped.
     */
    @SuppressLint("StringFormatInvalid")
    private fun setSelected(
        selectedView: TextView?,
        unselectedView1: TextView?,
        unselectedView2: TextView?,
        selectedText: String
    ) {
        setbackground(selectedView)
        setUnselectedBackground(unselectedView1)
        setUnselectedBackground(unselectedView2)
        selectedView?.setTextColor(ContextCompat.getColor(con, android.R.color.white))
        unselectedView1?.setTextColor(ContextCompat.getColor(con, R.color.jss_green))
        unselectedView2?.setTextColor(ContextCompat.getColor(con, R.color.jss_green))
        // Read through requireView, so this throws if called before the view exists or after it is
        // destroyed.
        requireView().findViewById<TextView>(R.id.selectedLed).text = selectedText
    }

    /**
     * Recolors the existing background drawable according to its concrete type; a null view or any
     * other drawable type is left unchanged.
     */
    private fun setUnselectedBackground(textView: TextView?) {
        val backgroundDrawable = textView?.background
        if (backgroundDrawable is ShapeDrawable) {
            backgroundDrawable.paint.color =
                ContextCompat.getColor(con, R.color.white)
        } else if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.setColor(
                ContextCompat.getColor(
                    con,
                    R.color.white
                )
            )
        } else if (backgroundDrawable is ColorDrawable) {
            backgroundDrawable.color = ContextCompat.getColor(
                con,
                R.color.white
            )
        }
    }

    /**
     * Mirrors setUnselectedBackground with jss_green in place of white, for the one highlighted
     * option.
     */
    private fun setbackground(textView: TextView?) {
        val backgroundDrawable = textView?.background
        if (backgroundDrawable is ShapeDrawable) {
            backgroundDrawable.paint.color =
                ContextCompat.getColor(con, R.color.jss_green)
        } else if (backgroundDrawable is GradientDrawable) {
            backgroundDrawable.setColor(
                ContextCompat.getColor(
                    con,
                    R.color.jss_green
                )
            )
        } else if (backgroundDrawable is ColorDrawable) {
            backgroundDrawable.color = ContextCompat.getColor(
                con,
                R.color.jss_green
            )
        }
    }

    /**
     * The positive button hides the progress layout and scroll_view and then asks for the camera
     * details again. The negative button closes the activity.
     */
    fun showRetryDialog() {
        activity?.let { activity ->
            activity.showCustomDialog(
                "Retry",
                "Unable to found device. Click to retry",
                object : DialogCallBack {
                    override fun onPositiveClick() {
                        root.findViewById<LinearLayout>(R.id.progrees_led_Layout).visibility =
                            View.INVISIBLE
                        root.findViewById<NestedScrollView>(R.id.scroll_view).visibility =
                            View.GONE
                        // Uses the same intent extra as onCreateView, so a missing id is again
                        // sent as the text "null".
                        getCameraLed(
                            this@JSSIRLedFragment.activity?.intent?.getStringExtra("CAMERA_ID_KEY")
                                .toString()
                        )
                    }

                    override fun onNegativeClick() {
                        this@JSSIRLedFragment.activity?.finish()
                    }
                }
            )
        }
    }
}
