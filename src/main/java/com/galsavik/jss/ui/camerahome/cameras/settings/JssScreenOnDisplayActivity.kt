/*
 * Lets the user edit a camera's on-screen-display overlays: whether the camera name and the
 * date/time are shown, the date/time sub-options, and where each overlay sits on the picture.
 * onCreate binds the views and requests the camera. cameraHandler copies the returned config into
 * switches, labels and panels, then starts a live preview whose bitmap gets draggable labels
 * placed from the camera's own coordinates. Dragging turns pixel positions back into camera
 * coordinates kept in shared preferences. The done button builds a JSON patch from whichever panel
 * is visible and sends it through the view model; a successful reply closes the panels and reloads
 * the camera. Panel visibility serves as the screen's mode state, and both the done and back
 * handlers read it.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentarix.sdk.network.data.v5.Camera
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.DateFormet
import com.galsavik.jss.model.OsdSettingResponce
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.viewmodel.CameraShareViewModel

import org.json.JSONArray
import org.json.JSONObject

/**
 * The activity is its own touch listener, so both overlay labels share onTouch, which tells them
 * apart by their tag strings.
 */
class JssScreenOnDisplayActivity : JSSBaseActivity(), View.OnTouchListener {
    lateinit var imgProgressBar: ProgressBar
    lateinit var imgOnScreenDisplay: AppCompatImageView
    lateinit var mContext: Context
    lateinit var imgDragDrop: AppCompatImageView
    lateinit var flDragDrop: FrameLayout
    lateinit var flTextDragDrop: FrameLayout
    lateinit var llDragDrop: LinearLayout
    lateinit var llImgScreenDisplayDrop: LinearLayout
    lateinit var llCameraName: LinearLayout
    lateinit var llDateTime: LinearLayout
    lateinit var llcameraOn: LinearLayout
    lateinit var txtRenew: TextView
    lateinit var txtChange: TextView
    lateinit var editCameraName: EditText
    lateinit var switchCameraName: Switch
    lateinit var switchDateTime: Switch
    lateinit var llTimeFormet: LinearLayout
    lateinit var llDateFormet: LinearLayout
    lateinit var txtTimeFormet: TextView
    lateinit var txtDateFormet: TextView
    lateinit var recyclerViewDateFormet: RecyclerView
    lateinit var llDayofWeek: LinearLayout
    lateinit var switchDayofWeek: Switch
    /**
     * Rebuilt on every successful load whose config has the date format key; being lateinit, it is
     * unset until such a load has happened.
     */
    lateinit var jssCheckedRecyclerViewAdapter: JSSCheckedRecyclerViewAdapter
    /**
     * Read from the CAMERA_ID_KEY extra in onCreate. loadCameraDetails asserts it is non-null,
     * while both setSodSetting overloads skip sending when it is null.
     */
    var cameraID: String? = null
    /**
     * true means 24-hour. Set from the camera config on load, changed by the 24h/12h buttons, and
     * sent as osd/datetime/24h.
     */
    var hours = true
    /**
     * Bound to a fresh HandlerThread in each onStart; its looper is quit and the field cleared in
     * onStop.
     */
    private var ioHandler: Handler? = null
    private val TAG = JssScreenOnDisplayActivity::class.java.simpleName
    /**
     * Filled from flTextDragDrop's size by frameLayoutListener, so it stays 0 until a layout pass
     * after createTextView registers that listener. While it is 0, onTouch's bound check (newX >=
     * 0 - view.width) holds for any positive newX, so drags are ignored.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Offset from the finger's raw position to the view's position at ACTION_DOWN, so the grab
     * point stays under the finger. Example: view.x 100 and rawX 150 give dX -50; a move to rawX
     * 200 puts the view at 150.
     */
    private var dX: Float = 0.toFloat()
    private var dY: Float = 0.toFloat()
    /**
     * Width and height of the last preview bitmap, recorded in createTextView.
     */
    var w = 0
    var h = 0
    /**
     * Kept in a field so createTextView can remove this exact instance before adding it again;
     * each call then leaves only one registration.
     */
    private val frameLayoutListener = OnGlobalLayoutListener {
        screenWidth = flTextDragDrop.getWidth()
        screenHeight = flTextDragDrop.getHeight()
    }
    /**
     * Holds Camera_x_pos, Camera_y_pos, Date_x_pos and Date_y_pos in camera coordinates.
     * createTextView and onTouch write them; the no-argument setSodSetting reads them.
     */
    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(this)
    }
    /**
     * Lazy, so the provider lookup happens after the activity is attached. Its mResponse is
     * observed in initCameraShareObserver, and its setSodSetting sends the patches.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        ).get(CameraShareViewModel::class.java)

    }
    /**
     * Null until the first Succeeded state. Most readers assert it with !!, and their surrounding
     * try blocks absorb the resulting exception.
     */
    private var camera: Camera? = null
    /**
     * The progress bar shown on Prepared is hidden in updateImageIfActual(), or when the load fails.
     */
    private val cameraHandler = adopt<Camera> {
        // Each state of the getCamera call arrives here: Prepared shows the spinner, Succeeded
        // fills the UI, and Failed either closes the screen or reports the error.
        when (it) {
            is NetworkCallState.Prepared -> {
                imgProgressBar.visibility = View.VISIBLE
            }
            is NetworkCallState.Succeeded -> {
                // The result is handed to the background handler and then back to the UI thread.
                // After onStop sets ioHandler to null, the result is posted to the main looper
                // instead, so the loaded camera is still shown.
                (ioHandler ?: Handler(mainLooper)).post {
                    this@JssScreenOnDisplayActivity.runOnUiThread {
                        try {
                            // Assigned before any switch is set, because setting a switch below
                            // fires its change listener, and showDateTimeView and hideDateTimeView
                            // read camera.
                            camera = it.value
                            // rawConfigMap is keyed by path strings; each entry carries a value
                            // and, for some keys, a range. A missing entry or a value of another
                            // type makes the casts below throw, which jumps to the catch and
                            // leaves later fields unfilled.
                            val cameraConfigMap = camera?.rawConfigMap!!
                            // When the key is absent, the date/time switch and its On/Off label
                            // keep their previous state.
                            if (cameraConfigMap.containsKey("osd/datetime/enabled")) {
                                val datetime = cameraConfigMap.get("osd/datetime/enabled")
                                val dateTimeOnOff = datetime?.value as Boolean
                                if (dateTimeOnOff) {
                                    // A programmatic change of isChecked still runs the listener
                                    // set in initView, so turning it on here also shows the
                                    // supported date/time rows.
                                    switchDateTime.isChecked = true
                                    findViewById<TextView>(R.id.txt_date_time_on_off).text = "On"
                                } else {
                                    switchDateTime.isChecked = false
                                    findViewById<TextView>(R.id.txt_date_time_on_off).text = "Off"
                                }
                            }
                            // Whether the key exists decides if the day-of-week row is offered at
                            // all; the boolean value only sets the switch.
                            if (cameraConfigMap.containsKey("osd/datetime/display_week")) {
                                val daylight =
                                    cameraConfigMap.get("osd/datetime/display_week")
                                val daylightResponce = daylight?.value as Boolean
                                switchDayofWeek.isChecked = daylightResponce
                                llDayofWeek.visibility = View.VISIBLE
                                findViewById<View>(R.id.view_day_of_week).visibility = View.VISIBLE
                            } else {
                                llDayofWeek.visibility = View.GONE
                                findViewById<View>(R.id.view_day_of_week).visibility = View.GONE
                            }
                            // The Off case also hides the position preview and its heading. The
                            // typed-config check below can show them again when the date overlay
                            // is enabled.
                            if (cameraConfigMap.containsKey("osd/name/enabled")) {
                                val osdName = cameraConfigMap.get("osd/name/enabled")
                                val osdNameOnOff = osdName?.value as Boolean
                                if (osdNameOnOff) {
                                    findViewById<TextView>(R.id.txt_camera_name_on_off).text =
                                        "On"
                                    switchCameraName.isChecked = true
                                } else {
                                    switchCameraName.isChecked = false
                                    findViewById<TextView>(R.id.txt_camera_name_on_off).text =
                                        "Off"
                                    llImgScreenDisplayDrop.visibility = View.GONE
                                    findViewById<TextView>(R.id.txt_position).visibility =
                                        View.GONE

                                }
                            }
                            // The name text and the enabled flags come from the typed
                            // osdCameraConfigs, not the raw map.
                            editCameraName.setText(camera?.osdCameraConfigs?.nameDisplayText?.currentText)
                            // The position preview is shown when either overlay is enabled.
                            // Example: name off and date on gives a visible preview, overriding
                            // the hide done in the Off branch above.
                            val isOn = camera?.osdCameraConfigs?.nameOsdMainConfig?.isEnabled!!
                            if (isOn) {
                                findViewById<TextView>(R.id.txt_position).visibility = View.VISIBLE
                                hideSoftKeyboard(editCameraName)
                                llImgScreenDisplayDrop.visibility = View.VISIBLE

                            } else {
                                val isOnDate =
                                    camera?.osdCameraConfigs?.dateOsdMainConfig?.isEnabled!!
                                if (isOnDate) {
                                    findViewById<TextView>(R.id.txt_position).visibility =
                                        View.VISIBLE
                                    hideSoftKeyboard(editCameraName)
                                    llImgScreenDisplayDrop.visibility = View.VISIBLE

                                } else {
                                    findViewById<TextView>(R.id.txt_position).visibility =
                                        View.GONE
                                    llImgScreenDisplayDrop.visibility = View.GONE


                                }
                            }


                            // If the camera has no 24h key, the time-format row and its divider
                            // are hidden, and hours keeps its previous value.
                            if (cameraConfigMap.containsKey("osd/datetime/24h")) {
                                val dateselected =
                                    cameraConfigMap.get("osd/datetime/24h")
                                val hourformet = dateselected?.value
                                llTimeFormet.visibility = View.VISIBLE
                                findViewById<View>(R.id.view_time_format).visibility =
                                    View.VISIBLE
                                // This sets the highlight, the label and `hours`, the value sent
                                // on save; the 24h/12h buttons change it afterwards.
                                hours = hourformet as Boolean
                                if (hourformet) {

                                    setbackground(findViewById(R.id.txt_24hrs))
                                    setUnselectedBackground(findViewById(R.id.txt_12hrs))
                                    txtTimeFormet.text = "24-hours"

                                } else {
                                    setbackground(findViewById(R.id.txt_12hrs))
                                    setUnselectedBackground(findViewById(R.id.txt_24hrs))
                                    txtTimeFormet.text = "12-hours"
                                }
                            } else {
                                llTimeFormet.visibility = View.GONE
                                findViewById<View>(R.id.view_time_format).visibility =
                                    View.GONE
                            }
                            // The value is the current format string, shown as the label; the
                            // range is the list of formats the camera accepts.
                            if (cameraConfigMap.containsKey("osd/datetime/format")) {
                                val dateselected =
                                    cameraConfigMap.get("osd/datetime/format")
                                val dateselectedItem = dateselected?.value
                                llDateFormet.visibility = View.VISIBLE
                                findViewById<View>(R.id.view_date_format).visibility = View.VISIBLE
                                txtDateFormet.text = dateselectedItem as String
                                // Each allowed format becomes an unchecked DateFormet, in range
                                // order, and a new adapter replaces the list's previous one.
                                var dateFormets: ArrayList<DateFormet> = ArrayList<DateFormet>()
                                var items = cameraConfigMap.get("osd/datetime/format")?.range

                                // The range is treated as a list of strings; a missing range fails
                                // the !! and lands in the catch.
                                for (item in items!! as List<String>) {
                                    val dateFormet = DateFormet(item, false)
                                    dateFormets.add(dateFormet)
                                }

                                jssCheckedRecyclerViewAdapter =
                                    JSSCheckedRecyclerViewAdapter(this, dateFormets)
                                recyclerViewDateFormet.adapter = jssCheckedRecyclerViewAdapter

                            } else {
                                llDateFormet.visibility = View.GONE
                                findViewById<View>(R.id.view_date_format).visibility = View.GONE
                            }
                            // Started only after the config is applied, because createTextView
                            // reads the enabled flags and positions from camera.
                            livePreviewUpdate()
                        } catch (e: Exception) {
                            // The spinner is hidden here because an exception before
                            // livePreviewUpdate means updateImageIfActual, which normally hides
                            // it, never runs.
                            imgProgressBar.visibility = View.GONE
                            JSSLogger.e(TAG, e.toString())
                        }
                    }

                }
            }
            is NetworkCallState.Failed ->
                if (it.error.codeName == "CAMERA_NOT_FOUND") {
                    // For CAMERA_NOT_FOUND the screen shows a toast, sets result code 2 with a
                    // MESSAGE extra of 100, and finishes; any other failure keeps it open.
                    val messages = resources.getString(R.string.camera_not_found)
                    showToast(messages)
                    val i = Intent()
                    i.putExtra("MESSAGE", 100)
                    setResult(2, i)
                    finish()

                } else {
                    // Other failures show the server message, or a generic string when it is null,
                    // and log a localized message when one exists.
                    imgProgressBar.visibility = View.GONE
                    showToast(it.error.message ?: resources.getString(R.string.jss_str_something_wrong))
                    JssUtils.localizedMessage(it.error)?.let { message ->
                        JSSLogger.e(TAG, JssUtils.formatLog("GET_CAMERA_DETAILS", message))
                    }
                }
        }
    }

    /*
       * Listner for the Camers Share.
       * */
    private fun initCameraShareObserver() {
        // Bound to this activity's lifecycle. Only OsdSettingResponce and ServerErrorResponse are
        // handled; other values are ignored.
        cameraShareModel.mResponse.observe(this, Observer {
            when (it) {
                is OsdSettingResponce -> {
                    // On success, every edit panel and the done button are closed, the image
                    // container is shown, and the camera is fetched again so the screen reflects
                    // the saved config. An unsuccessful response changes nothing.
                    if (it.success) {
                        findViewById<LinearLayout>(R.id.ll_image_container).visibility =
                            View.VISIBLE
                        llDragDrop.visibility = View.GONE
                        llcameraOn.visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.ll_recycler_view_date_formet).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.ll_time_formet_layout).visibility =
                            View.GONE
                        findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.GONE

                        llTimeFormet.visibility = View.GONE
                        findViewById<View>(R.id.view_time_format).visibility = View.GONE
                        llDateFormet.visibility = View.GONE
                        findViewById<View>(R.id.view_date_format).visibility = View.GONE
                        loadCameraDetails(cameraID)

                    }

                }
                is ServerErrorResponse -> {
                    // Save errors go to the shared exception helper and are logged under
                    // CAMERA_CONFIG_UPDATE.
                    handleException(it, this)
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "CAMERA_CONFIG_UPDATE"))
                }
            }
        })
    }

    /*
   * action and binding the view with click listners.
   * */
    private fun initView() {
        // Must run after setContentView and after mContext is set, because the list's layout
        // manager and divider are built from mContext.
        imgProgressBar = findViewById(R.id.img_progress_bar)
        imgOnScreenDisplay = findViewById(R.id.img_on_screen_display)
        imgDragDrop = findViewById(R.id.img_drag_drop)
        flDragDrop = findViewById(R.id.fl_drag_drop)
        flTextDragDrop = findViewById(R.id.fl_txt_drag_drop)
        llDragDrop = findViewById(R.id.ll_drag_drop)
        llImgScreenDisplayDrop = findViewById(R.id.ll_img_on_screen_display)
        llCameraName = findViewById(R.id.ll_camera_name)
        llDateTime = findViewById(R.id.ll_date_time)
        llDateFormet = findViewById(R.id.ll_date_formet)
        llTimeFormet = findViewById(R.id.ll_time_formet)
        llDayofWeek = findViewById(R.id.ll_day_of_week)
        llcameraOn = findViewById(R.id.ll_camera_on)
        editCameraName = findViewById(R.id.text_input_edit_text)
        switchCameraName = findViewById(R.id.switch_camera_name)
        switchDayofWeek = findViewById(R.id.switch_day_of_week)
        switchDateTime = findViewById(R.id.switch_date_time)
        txtRenew = findViewById(R.id.txt_renew)
        txtChange = findViewById(R.id.txt_change)
        txtTimeFormet = findViewById(R.id.txt_time_formet)
        txtDateFormet = findViewById(R.id.txt_date_formet)

        recyclerViewDateFormet = findViewById(R.id.recycler_view_date_formet)
        recyclerViewDateFormet.layoutManager = LinearLayoutManager(mContext)
        recyclerViewDateFormet.addItemDecoration(
            DividerItemDecoration(
                mContext,
                LinearLayoutManager.VERTICAL
            )
        )

        imgOnScreenDisplay.invalidate()
        // Tapping the preview opens the drag panel. INVISIBLE, unlike GONE, keeps the container's
        // space in the layout.
        imgOnScreenDisplay.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.VISIBLE
            llDragDrop.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.INVISIBLE
        }
        // Each row click makes one panel visible and hides the others; that visibility is what the
        // done handler and onBackPressed later use to decide what to send or close.
        llCameraName.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.VISIBLE
            llcameraOn.visibility = View.VISIBLE
            llDragDrop.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.GONE

        }
        // Opening the date/time panel re-syncs its sub-rows with the current switch state through
        // checkVisibiltyDateTime.
        llDateTime.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility = View.VISIBLE

            llcameraOn.visibility = View.GONE
            llDragDrop.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.GONE
            checkVisibiltyDateTime()

        }
        txtChange.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.VISIBLE
            llDragDrop.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.INVISIBLE
        }
        // Fetches the camera again; on success the handler overwrites switches, texts and hours
        // with the server's values.
        txtRenew.setOnClickListener {
            loadCameraDetails(cameraID)
        }
        // Opens the 24h/12h chooser and hides the done button. The choice only updates hours and
        // the label; it is sent when done is pressed back on the date/time panel, which
        // onBackPressed restores.
        llTimeFormet.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_time_formet_layout).visibility = View.VISIBLE
            llDragDrop.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.GONE
            llTimeFormet.visibility = View.GONE
            findViewById<View>(R.id.view_time_format).visibility = View.GONE
            llDateFormet.visibility = View.GONE
            findViewById<View>(R.id.view_date_format).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility = View.GONE

        }
        // Opens the date-format list. The chosen format reaches txtDateFormet through
        // setOnClickListner.
        llDateFormet.setOnClickListener {
            findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_recycler_view_date_formet).visibility = View.VISIBLE
            llDragDrop.visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.GONE
            llTimeFormet.visibility = View.GONE
            findViewById<View>(R.id.view_time_format).visibility = View.GONE
            llDateFormet.visibility = View.GONE
            findViewById<View>(R.id.view_date_format).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility = View.GONE
        }
        // Picks the payload from the visible panel, testing the date/time cases from most rows
        // shown to fewest, so the first match sends every shown field. Example: panel open,
        // day-of-week and date-format rows shown, time row hidden sends enabled, display_week and
        // format. The name and drag cases are reached only when the date/time panel is hidden.
        findViewById<AppCompatImageView>(R.id.iv_done).setOnClickListener {
            var messages: String
            // Connectivity is checked here for every branch; the setSodSetting overloads check it
            // again before sending.
            if (ConnectionDetector().isConnectingToInternet(mContext)) {

                if (findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility == View.VISIBLE && llTimeFormet.visibility == View.VISIBLE && llDateFormet.visibility == View.VISIBLE && findViewById<LinearLayout>(
                        R.id.ll_day_of_week
                    ).visibility == View.VISIBLE) {
                    var params = JSONObject()
                    params.put("osd/datetime/display_week", switchDayofWeek.isChecked)
                    params.put("osd/datetime/enabled", switchDateTime.isChecked)
                    // Sends `hours`, which is loaded from the camera and changed by the 24h/12h
                    // buttons.
                    params.put("osd/datetime/24h", hours)
                    params.put("osd/datetime/format", txtDateFormet.text)
                    setSodSetting(params)

                } else if (findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility == View.VISIBLE && findViewById<LinearLayout>(
                        R.id.ll_day_of_week
                    ).visibility == View.VISIBLE && findViewById<LinearLayout>(R.id.ll_date_formet).visibility == View.VISIBLE) {
                    var params = JSONObject()
                    params.put("osd/datetime/enabled", switchDateTime.isChecked)
                    params.put("osd/datetime/display_week", switchDayofWeek.isChecked)
                    params.put("osd/datetime/format", txtDateFormet.text)
                    setSodSetting(params)

                } else if (findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility == View.VISIBLE && findViewById<LinearLayout>(
                        R.id.ll_day_of_week
                    ).visibility == View.VISIBLE) {
                    var params = JSONObject()
                    params.put("osd/datetime/enabled", switchDateTime.isChecked)
                    params.put("osd/datetime/display_week", switchDayofWeek.isChecked)
                    setSodSetting(params)

                } else if (findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility == View.VISIBLE && llTimeFormet.visibility == View.VISIBLE && llDateFormet.visibility == View.VISIBLE) {
                    var params = JSONObject()
                    params.put("osd/datetime/enabled", switchDateTime.isChecked)
                    params.put("osd/datetime/24h", hours)
                    params.put("osd/datetime/format", txtDateFormet.text)
                    setSodSetting(params)

                } else if (findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility == View.VISIBLE) {
                    var params = JSONObject()
                    params.put("osd/datetime/enabled", switchDateTime.isChecked)
                    setSodSetting(params)

                } else if (llcameraOn.visibility == View.VISIBLE) {
                    // Turning the name off sends the text as it is, even when blank. Turning it on
                    // requires non-blank trimmed text, otherwise only a toast is shown.
                    if (!switchCameraName.isChecked) {
                        var params = JSONObject()
                        params.put("osd/name/enabled", switchCameraName.isChecked)
                        params.put("osd/name/text", findViewById<EditText>(R.id.text_input_edit_text).text)
                        setSodSetting(params)
                    } else {
                        if (findViewById<EditText>(R.id.text_input_edit_text).text.trim().length > 0) {
                            var params = JSONObject()
                            params.put("osd/name/enabled", switchCameraName.isChecked)
                            params.put(
                                "osd/name/text",
                                findViewById<EditText>(R.id.text_input_edit_text).text
                            )
                            setSodSetting(params)
                        } else {
                            messages = getString(R.string.enter_camera_name)
                            showToast(messages)
                        }

                    }
                } else if (findViewById<LinearLayout>(R.id.ll_drag_drop).visibility == View.VISIBLE) {
                    // The drag panel sends the stored positions, not the field values.
                    setSodSetting()
                }
            } else { //show internet not availble
                messages = resources.getString(R.string.please_connect_internet)
                showToast(messages)
            }
        }
        // Also fires when the success handler changes isChecked, so loading a camera updates the
        // sub-rows too.
        switchDateTime.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                showDateTimeView()
            } else {
                hideDateTimeView()
            }
        }
        // Shows or hides the name input container; switching off also closes the keyboard.
        switchCameraName.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                findViewById<LinearLayout>(R.id.ll_display_camera_name).visibility = View.VISIBLE
            } else {
                hideSoftKeyboard(editCameraName)
                findViewById<LinearLayout>(R.id.ll_display_camera_name).visibility = View.GONE

            }
        }
        // Changes only the highlight, the label and hours; nothing is sent until done is pressed
        // on the date/time panel.
        findViewById<TextView>(R.id.txt_24hrs).setOnClickListener {
            setbackground(findViewById<TextView>(R.id.txt_24hrs))
            setUnselectedBackground(findViewById<TextView>(R.id.txt_12hrs))
            txtTimeFormet.text = getString(R.string._24_hours)
            hours = true

        }
        findViewById<TextView>(R.id.txt_12hrs).setOnClickListener {
            hours = false
            setbackground(findViewById<TextView>(R.id.txt_12hrs))
            setUnselectedBackground(findViewById<TextView>(R.id.txt_24hrs))
            txtTimeFormet.text = getString(R.string._12_hours)
        }
    }

    /**
     * Applied only while the switch is visible. Any exception is discarded and leaves the rows
     * unchanged.
     */
    private fun checkVisibiltyDateTime() {
        try {
            if (switchDateTime.visibility == View.VISIBLE) {
                if (switchDateTime.isChecked) {
                    showDateTimeView()
                } else {
                    hideDateTimeView()

                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Closes the soft keyboard for the view's window token; a null view is a no-op.
     */
    fun hideSoftKeyboard(view: View?) {
        if (view != null) {
            val inputMethodManager = view.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Only rows whose key exists in the camera config are touched, so unsupported rows stay
     * hidden. With camera still null, the first !! throws and the catch leaves everything as it
     * was.
     */
    private fun hideDateTimeView() {
        try {
            if (camera?.rawConfigMap!!.containsKey("osd/datetime/display_week")) {
                llDayofWeek.visibility = View.GONE
                findViewById<View>(R.id.view_day_of_week).visibility = View.GONE

            }
            if (camera?.rawConfigMap!!.containsKey("osd/datetime/24h")) {
                llTimeFormet.visibility = View.GONE
                findViewById<View>(R.id.view_time_format).visibility = View.GONE
            }
            if (camera?.rawConfigMap!!.containsKey("osd/datetime/format")) {
                llDateFormet.visibility = View.GONE
                findViewById<View>(R.id.view_date_format).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Mirror of hideDateTimeView: it shows only the rows whose keys the loaded camera config
     * contains.
     */
    private fun showDateTimeView() {
        try {
            if (camera?.rawConfigMap!!.containsKey("osd/datetime/display_week")) {
                llDayofWeek.visibility = View.VISIBLE
                findViewById<View>(R.id.view_day_of_week).visibility = View.VISIBLE
            }
            if (camera?.rawConfigMap!!.containsKey("osd/datetime/24h")) {
                llTimeFormet.visibility = View.VISIBLE
                findViewById<View>(R.id.view_time_format).visibility = View.VISIBLE
            }
            if (camera?.rawConfigMap!!.containsKey("osd/datetime/format")) {
                llDateFormet.visibility = View.VISIBLE
                findViewById<View>(R.id.view_date_format).visibility = View.VISIBLE
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Decides from the On/Off label texts written by the success handler. When called from
     * onCreate, before the load returns, it sees the labels' layout text.
     */
    private fun checkVisibiltyforImage() {
        if (findViewById<TextView>(R.id.txt_camera_name_on_off).text == "Off" && findViewById<TextView>(
                R.id.txt_date_time_on_off
            ).text == "Off") {
            llImgScreenDisplayDrop.visibility = View.GONE
            findViewById<TextView>(R.id.txt_position).visibility = View.GONE
        } else {
            hideSoftKeyboard(editCameraName)
            llImgScreenDisplayDrop.visibility = View.VISIBLE
            findViewById<TextView>(R.id.txt_position).visibility = View.VISIBLE
        }
    }

    /**
     * Order matters: the layout, then mContext and cameraID, then initView, which needs mContext,
     * then the load and the observers. An exception at any step ends setup silently at that point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_screen_on_display)
        try {
            // The position preview and its heading start hidden; the success handler shows them
            // once an overlay is known to be enabled.
            findViewById<LinearLayout>(R.id.ll_img_on_screen_display).visibility = View.GONE
            findViewById<TextView>(R.id.txt_position).visibility = View.GONE


            mContext = this
            if (intent != null) {
                cameraID = intent.getStringExtra("CAMERA_ID_KEY")
            }

            initToolbar()
            setToolbarTitle(resources.getString(R.string.str_on_screen_display))
            initView()
            findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
            // The toolbar back icon goes through onBackPressed, so it closes the open panel before
            // leaving the screen.
            findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
            // The request is only queued here; its result comes back later through cameraHandler.
            loadCameraDetails(cameraID)

            initCameraShareObserver()
            checkVisibiltyforImage()
            getObserver()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        val intent = intent
        // Runs on every resume with the camera id from the intent; onStop later calls stopServer.
        getServerList(intent?.getStringExtra("CAMERA_ID_KEY").toString())

    }

    /*
    * background thread that handles the camera details response.
    * */
    override fun onStart() {
        // Each start gets its own HandlerThread, which cameraHandler uses as the hop before the UI
        // thread.
        super.onStart()
        val handlerThread = HandlerThread("attachTokenHandlerThread")
        handlerThread.start()
        ioHandler = Handler(handlerThread.looper)
    }

    override fun onStop() {
        super.onStop()
        stopServer()
        // Quitting ends the thread's loop, and messages not yet processed on it are dropped.
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * Does nothing while camera or its id is null. Success passes the bitmap to
     * updateImageIfActual; an error passes null so the error colour is shown. update() starts the
     * fetch.
     */
    private fun livePreviewUpdate() {
        camera?.id?.let {
            LivePreviewUpdater.forCamera(it)
                .onValue(::updateImageIfActual)
                .onError(imgOnScreenDisplay.context) { cameraId, e ->
                    updateImageIfActual(cameraId, null)
                }
                .update()
        }
    }


    /**
     * Needs a non-null id, since the !! throws otherwise. When the service is null, no request is
     * made and the spinner is never shown.
     */
    private fun loadCameraDetails(cameraId: String?) {
        val api5Service = JSSCommunicator.getZentarixNetworkSdk(this).api5Service
        /*
         * get camera details of the added camera.
         * */
        api5Service?.let {
            it.getCamera(cameraId!!)?.enqueue(cameraHandler)
        }
    }

    /*
    * send the saved OSD positions to the camera.
    * */
    private fun setSodSetting() {
        // Sends only overlay positions, and only for overlays enabled in the typed config.
        // Example: name enabled and date disabled sends {"patch":{"osd/name/pos":[x,y]}}. Values
        // come from preferences, with 0 when never stored. Exceptions, including a null camera,
        // are discarded.
        try {
            var messages: String
            if (ConnectionDetector().isConnectingToInternet(mContext)) {
                val params = JSONObject()
                val isOn = camera?.osdCameraConfigs?.nameOsdMainConfig?.isEnabled!!
                if (isOn) {
                    var positionName = JSONArray()
                    val xName = sharedPreferences.getValueFloat("Camera_x_pos", 0f)
                    val yName = sharedPreferences.getValueFloat("Camera_y_pos", 0f)
                    positionName.put(0, xName)
                    positionName.put(1, yName)
                    params.put("osd/name/pos", positionName)

                }
                val isOnDate = camera?.osdCameraConfigs?.dateOsdMainConfig?.isEnabled!!
                if (isOnDate) {
                    val positionDate = JSONArray()
                    val xDate = sharedPreferences.getValueFloat("Date_x_pos", 0f)
                    val yDate = sharedPreferences.getValueFloat("Date_y_pos", 0f)
                    positionDate.put(0, xDate)
                    positionDate.put(1, yDate)
                    params.put("osd/datetime/pos", positionDate)
                }
                val patchParams = JSONObject()
                patchParams.put("patch", params)
                // The reply arrives through the mResponse observer, not here.
                cameraID?.let { cameraShareModel.setSodSetting(it, patchParams) }
            } else {
                messages = resources.getString(R.string.please_connect_internet)
                showToast(messages)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Wraps the given fields unchanged under patch, for example
     * {"patch":{"osd/datetime/enabled":true}}, and sends it when a connection exists and cameraID
     * is set.
     */
    private fun setSodSetting(params: JSONObject) {
        var messages: String
        if (ConnectionDetector().isConnectingToInternet(mContext)) {
            val patchParams = JSONObject().put("patch", params)
            cameraID?.let { cameraShareModel.setSodSetting(it, patchParams) }
        } else {
            messages = resources.getString(R.string.please_connect_internet)
            showToast(messages)
        }
    }

    /**
     * Posts its work to the UI thread so it can be called from any thread. A bitmap fills both
     * image views and rebuilds the overlay labels; null clears them and paints the error colour.
     * The spinner is hidden in both cases.
     */
    fun updateImageIfActual(cameraId: String, bitmap: Bitmap?) {
        this@JssScreenOnDisplayActivity.runOnUiThread(java.lang.Runnable {
            bitmap?.apply {
                imgOnScreenDisplay.setImageBitmap(bitmap)
                imgDragDrop.setImageBitmap(bitmap)
                "Image width=  " + imgDragDrop.width
                "Image height=  " + imgDragDrop.height
                createTextView(bitmap)

            } ?: kotlin.run {
                imgDragDrop.setImageDrawable(null)
                imgDragDrop.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
                imgOnScreenDisplay.setImageDrawable(null)
                imgOnScreenDisplay.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
            }
            imgProgressBar.visibility = View.GONE
        })
    }


    /**
     * Clears the overlay frame, then adds one draggable label per enabled overlay. Camera
     * coordinates map to pixels across the display width and across a frame 200dp tall, with y
     * flipped because camera y grows upward. All exceptions are discarded, which can leave the
     * frame partly filled.
     */
    private fun createTextView(bitmap: Bitmap) {
        var sdk = Build.VERSION.SDK_INT
        try {
            flTextDragDrop.removeAllViews()

            w = bitmap.width
            h = bitmap.height

            // Read after setImageBitmap in updateImageIfActual, so the drawable is the new bitmap.
            var imageWidth = imgDragDrop.getDrawable().getIntrinsicWidth()
            var imageHeight = imgDragDrop.getDrawable().getIntrinsicHeight()

            "Bitmap width=  " + w

            "Bitmap height=  " + h

            // The typed flag decides whether the label exists; without an osd/name/pos entry, the
            // label stays at the frame's top-left corner.
            val isOn = camera?.osdCameraConfigs?.nameOsdMainConfig?.isEnabled!!
            if (isOn) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                var textView = TextView(mContext)
                val cameraConfigMap = camera?.rawConfigMap!!
                if (cameraConfigMap.containsKey("osd/name/pos")) {
                    val osdName = cameraConfigMap.get("osd/name/pos")?.value as ArrayList<Double>
                    var xpos = osdName[0]
                    var ypos = osdName[1]
                    // Storing the server's position lets the no-argument setSodSetting send it
                    // unchanged when the user saves without dragging.
                    sharedPreferences.save("Camera_x_pos", xpos.toFloat())
                    sharedPreferences.save("Camera_y_pos", ypos.toFloat())
                    val xCenter: Int = (resources.displayMetrics.widthPixels - imageWidth) / 2
                    val yCenter: Int =
                        (JssUtils.convertDpToPixel(200f) - imageHeight) / 2

                    // Example: display width 1080, range width 1920 and xpos 960 give x 540. A
                    // 600px frame, range height 1080 and ypos 270 give yposition 150, so yFromTop
                    // is 450.
                    var xposition =
                        xpos * resources.displayMetrics.widthPixels / camera?.osdCameraConfigs?.nameDisplayPosition?.range?.width!!

                    var yposition =
                        ypos * JssUtils.convertDpToPixel(200f) / camera?.osdCameraConfigs?.nameDisplayPosition?.range?.height!!
                    var yFromTop = JssUtils.convertDpToPixel(200f) - yposition
                    // A negative x is moved to 0, and a y beyond the frame's top is moved to the
                    // top. A camera y of exactly 0 sets the label 20dp above the frame's bottom;
                    // with a 600px frame and 60px for 20dp, y is 540.
                    if (xposition < 0) {
                        xposition = 0.0
                    }
                    if (yFromTop < 0) {
                        yFromTop = 0.0
                    }
                    if (yposition == 0.0) {
                        yFromTop = JssUtils.convertDpToPixel(200f) - JssUtils.convertDpToPixel(
                            20f
                        ).toDouble()
                    }


                    textView.x = xposition.toFloat()
                    textView.y = yFromTop.toFloat()
                }
                textView.tag = "Camera Name"
                // Removing before adding keeps one registration of the shared listener, even
                // though both labels and repeated loads register it again.
                flTextDragDrop.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(frameLayoutListener)
                flTextDragDrop.getViewTreeObserver()
                    .addOnGlobalLayoutListener(frameLayoutListener)
                // Both labels use the activity's onTouch, which reads the tag set just above, so
                // the tag strings must match those compared there.
                textView.setOnTouchListener(this)
                textView.setLayoutParams(layoutParams)
                textView.setBackgroundColor(Color.parseColor("#191826"))
                textView.setTextColor(Color.parseColor("#FFFCFC"))
                textView.setTextSize(12.0f)
                textView.setPadding(40, 10, 40, 10)
                textView.setText(getString(R.string.osd_camera_name))
                // setTextAppearance(int) exists only from API 23, hence the version check.
                if (sdk >= Build.VERSION_CODES.M) {
                    textView.setTextAppearance(R.style.customFontJioTypeLight);
                }
                flTextDragDrop.addView(textView)
            }
            // Same placement as the name label, but uses the date overlay's flag, raw position
            // key, preference keys and display range.
            val isOnDate = camera?.osdCameraConfigs?.dateOsdMainConfig?.isEnabled!!
            if (isOnDate) {
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                var dateTextView = TextView(mContext)
                val cameraConfigMap = camera?.rawConfigMap!!
                if (cameraConfigMap.containsKey("osd/datetime/pos")) {
                    val datetime = cameraConfigMap.get("osd/datetime/pos")?.value as ArrayList<Double>
                    var xpos = datetime[0]
                    var ypos = datetime[1]
                    sharedPreferences.save("Date_x_pos", xpos.toFloat())
                    sharedPreferences.save("Date_y_pos", ypos.toFloat())
                    val xCenter: Int = (resources.displayMetrics.widthPixels - imageWidth) / 2
                    var xposition =
                        xpos * resources.displayMetrics.widthPixels / camera?.osdCameraConfigs?.dateDisplayPosition?.range?.width!!

                    var yposition =
                        ypos * JssUtils.convertDpToPixel(200f) / camera?.osdCameraConfigs?.dateDisplayPosition?.range?.height!!
                    var yFromTop = JssUtils.convertDpToPixel(200f) - yposition
                    if (xposition < 0) {
                        xposition = 0.0
                    }
                    if (yFromTop < 0) {
                        yFromTop = 0.0
                    }
                    if (yposition == 0.0) {
                        yFromTop = JssUtils.convertDpToPixel(200f) - JssUtils.convertDpToPixel(
                            20f
                        ).toDouble()
                    }

                    dateTextView.x = xposition.toFloat()
                    dateTextView.y = yFromTop.toFloat()
                }
                // The tag must equal the string onTouch compares for date positions.
                dateTextView.tag = "Time and date"
                flTextDragDrop.getViewTreeObserver()
                    .removeOnGlobalLayoutListener(frameLayoutListener)
                flTextDragDrop.getViewTreeObserver()
                    .addOnGlobalLayoutListener(frameLayoutListener)
                dateTextView.setOnTouchListener(this)
                dateTextView.setLayoutParams(layoutParams)
                dateTextView.setBackgroundColor(Color.parseColor("#191826"))
                dateTextView.setTextColor(Color.parseColor("#FFFCFC"))
                dateTextView.setTextSize(12.0f)

                dateTextView.setPaddingRelative(40, 10, 40, 10)
                if (sdk >= Build.VERSION_CODES.M) {
                    dateTextView.setTextAppearance(R.style.customFontJioTypeLight);
                }
                dateTextView.setText(getString(R.string.time_and_date))
                flTextDragDrop.addView(dateTextView)
            }

        } catch (e: Exception) {
        }
    }


    /**
     * ACTION_DOWN stores the grab offset; ACTION_MOVE moves the label and stores its camera
     * coordinates. Every action returns true, so the label keeps receiving the rest of the
     * gesture.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                dX = view.x - motionEvent.rawX
                dY = view.y - motionEvent.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                var newX = motionEvent.rawX + dX
                var newY = motionEvent.rawY + dY
                // Bounds are strict: a move that would touch or pass any frame edge is skipped and
                // the label stays where it was.
                if (newX <= 0 || newX >= screenWidth - view.width) return true
                if (newY <= 0 || newY >= screenHeight - view.height) return true
                if (view.tag == "Camera Name") {
                    // Inverse of the mapping in createTextView. Example: newX 540, width 1080 and
                    // range width 1920 store 960. newY 450 in a 600px frame gives (600-450)/600 =
                    // 0.25, times range height 1080, so 270 is stored.
                    var xName = newX / resources.displayMetrics.widthPixels
                    xName *= camera?.osdCameraConfigs?.nameDisplayPosition?.range?.width!!
                    sharedPreferences.save("Camera_x_pos", xName)

                    var yName = (JssUtils.convertDpToPixel(200f)
                            - newY) / JssUtils.convertDpToPixel(200f)
                    yName *= camera?.osdCameraConfigs?.nameDisplayPosition?.range?.height!!
                    sharedPreferences.save("Camera_y_pos", yName)

                } else if (view.tag == "Time and date") {
                    var xDate = newX / resources.displayMetrics.widthPixels
                    xDate *= camera?.osdCameraConfigs?.dateDisplayPosition?.range?.width!!
                    sharedPreferences.save("Date_x_pos", xDate)

                    var yDate = (JssUtils.convertDpToPixel(200f)
                            - newY) / JssUtils.convertDpToPixel(200f)
                    yDate *= camera?.osdCameraConfigs?.dateDisplayPosition?.range?.height!!
                    sharedPreferences.save("Date_y_pos", yDate)

                }
                // A zero-duration animation sets the position at once, following the finger.
                view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
            }
            else -> return true
        }
        return true
    }

    /**
     * Tints the button's background jss_green for the three drawable kinds handled; any other
     * background, or a null view, is left as it is.
     */
    private fun setbackground(textView: TextView?) {
        val bgShape = textView?.getBackground()
        when (bgShape) {
            is ShapeDrawable -> {
                val circleColor = ContextCompat.getColor(this, R.color.jss_green)
                bgShape.paint.color = circleColor
            }
            is GradientDrawable -> {
                val buttonColor = ContextCompat.getColor(this, R.color.jss_green)
                bgShape.setColor(buttonColor)
            }
            is ColorDrawable -> {
                val buttonColor = ContextCompat.getColor(this, R.color.jss_green)
                bgShape.setColor(buttonColor)
            }
        }
    }

    /**
     * Same as setbackground, but resets the background to white to mark the button as not
     * selected.
     */
    private fun setUnselectedBackground(textView: TextView?) {
        val bgShape = textView?.getBackground()
        when (bgShape) {
            is ShapeDrawable -> {
                val circleColor = ContextCompat.getColor(this, R.color.white)
                bgShape.paint.color = circleColor
            }
            is GradientDrawable -> {
                val buttonColor = ContextCompat.getColor(this, R.color.white)
                bgShape.setColor(buttonColor)
            }
            is ColorDrawable -> {
                val buttonColor = ContextCompat.getColor(this, R.color.white)
                bgShape.setColor(buttonColor)
            }
        }
    }


    /**
     * Only sets the format label that the done handler sends as osd/datetime/format; it is public
     * so callers outside this class can set the chosen format.
     */
    fun setOnClickListner(date: String) {
        txtDateFormet.text = date

    }

    override fun onBackPressed() {
        try {
            // Unless a time or date format chooser is open, the camera is fetched again, so
            // unsaved switch edits are replaced by server values. This also happens just before
            // the screen finishes.
            if (findViewById<LinearLayout>(R.id.ll_time_formet_layout).visibility == View.VISIBLE || findViewById<LinearLayout>(
                    R.id.ll_recycler_view_date_formet
                ).visibility == View.VISIBLE) {
            } else {
                loadCameraDetails(cameraID)
            }
            when {
                // Closes only the first open panel in this order. The format choosers return to
                // the date/time panel with done visible; with no panel open, the activity's normal
                // back runs. Exceptions are discarded.
                llDragDrop.visibility == View.VISIBLE -> {
                    findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.GONE
                    llDragDrop.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.VISIBLE
                }
                llcameraOn.visibility == View.VISIBLE -> {
                    findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.GONE
                    llcameraOn.visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.VISIBLE
                    hideSoftKeyboard(editCameraName)
                }
                findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility == View.VISIBLE -> {

                    findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_image_container).visibility = View.VISIBLE

                }
                findViewById<LinearLayout>(R.id.ll_time_formet_layout).visibility == View.VISIBLE -> {
                    findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_time_formet_layout).visibility = View.GONE
                    showDateTimeView()
                }
                findViewById<LinearLayout>(R.id.ll_recycler_view_date_formet).visibility == View.VISIBLE -> {
                    findViewById<AppCompatImageView>(R.id.iv_done).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_date_time_formet).visibility = View.VISIBLE
                    findViewById<LinearLayout>(R.id.ll_recycler_view_date_formet).visibility =
                        View.GONE
                    showDateTimeView()
                }
                else -> {

                    super.onBackPressed()
                }
            }
        } catch (e: Exception) {
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Runs the panel-aware back first, then returns the base class's result.
        onBackPressed()
        return super.onSupportNavigateUp()
    }

}
