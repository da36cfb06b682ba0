/*
 * Lets the user choose a 0° or 180° orientation for one camera, named by the "CAMERA_ID_KEY"
 * intent extra, and saves that choice to the server. On creation it asks SettingViewModel for the
 * camera's details. When details for the matching id arrive, the stored upside-down flag unlocks
 * the two option buttons, highlights the current choice and records the server id. The Done menu
 * item sends the choice through CameraShareViewModel, and a rotation response clears the camera
 * cache and closes the screen with result code 3. While the activity is started, a background
 * handler thread refreshes the live preview again and again, and each image is applied on the UI
 * thread.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zentarix.sdk.network.data.v5.Camera
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.CameraDetailsByIdResponse
import com.galsavik.jss.model.CameraRotationResponse
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.LivePreviewUpdater
import com.galsavik.jss.uitls.onError
import com.galsavik.jss.uitls.onValue
import com.galsavik.jss.viewmodel.CameraShareViewModel
import kotlinx.android.synthetic.main.activity_rotate_video.*

import org.json.JSONObject

class RotateVideoActivity : JSSBaseActivity() {
    private val TAG = RotateVideoActivity::class.java.simpleName
    /**
     * Scoped to this activity; it carries the rotation request, and its responses are observed in
     * onCreate.
     */
    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(this@RotateVideoActivity.application)
        ).get(
            CameraShareViewModel::class.java
        )
    }
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(this@RotateVideoActivity.application)
        ).get(
            SettingViewModel::class.java
        )
    }
    private var camera: Camera? = null
    /**
     * Stays null until camera details arrive, and both button listeners ignore taps while it is
     * null, so no orientation can be picked before the server state is known.
     */
    private var isUpsideDown: Boolean? = null
    private var angle: String? = null
    /**
     * Set from the details response and needed by rotateView; if details never arrive it stays
     * null and Done only shows a retry toast.
     */
    private var serverId: String? = null
    /**
     * True while 180 is selected; it is sent as the request's "value" and returned to the caller
     * as the "ROTATE" extra.
     */
    var isRotate: Boolean = false

    var ivDoneAction: MenuItem? = null
    val cameraRepo = CameraCacheRepository()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rotate_video)
        initToolbar()
        setToolbarTitle("Rotate Video")
        getServerList();

        // The preview rotation depends on the stored flag: with isUpsideDown true, tapping 0 sets
        // 180F and tapping 180 sets 0F; with false, each tap maps directly.
        degree_0.setOnClickListener {
            if (isUpsideDown != null) {
                angle = "0"
                isRotate = false
                if (isUpsideDown!!) {
                    camera_view.rotation = 180F
                } else {
                    camera_view.rotation = 0F

                }
                rotateCamera(false)
            }
        }
        degree_180.setOnClickListener {
            if (isUpsideDown != null) {
                angle = "180"
                isRotate = true
                if (isUpsideDown!!) {
                    camera_view.rotation = 0F

                } else {
                    camera_view.rotation = 180F

                }
                rotateCamera(true)
            }
        }

        // Details for any other camera id are ignored; because the extra goes through toString(),
        // a missing extra is compared as "null".
        settingViewModel.mResponse.observe(this, Observer {
            when (it) {
                is CameraDetailsByIdResponse -> {

                    if (it.result.id == intent?.getStringExtra("CAMERA_ID_KEY")
                            .toString()
                    ) {
                        ivDoneAction?.isVisible = true
                        // A single immediate preview refresh, separate from the periodic runnable
                        // started in onStart.
                        LivePreviewUpdater.forCamera(
                                intent?.getStringExtra(
                                    "CAMERA_ID_KEY"
                                ).toString()
                            ).onValue(
                            this::updateImageIfActual
                        ).onError(camera_view.context) { cameraId, _ ->
                            updateImageIfActual(cameraId, null)
                        }.update()
                        serverId = it.result.id
                        isUpsideDown = it.result.upside_down
                        // The first selection mirrors the server's upside_down flag, and
                        // rotateCamera also sets isRotate, so pressing Done without a change
                        // resends the current state.
                        if (it.result.upside_down) {
                            angle = "180"
                            rotateCamera(true)
                        } else {
                            angle = "0"
                            rotateCamera(false)
                        }

                        // Any rotation value other than 0, for example 90, shows the preview at
                        // 180F.
                        if (it.result.rotation == 0) {
                            camera_view.rotation = 0F
                        } else {
                            camera_view.rotation = 180F
                        }
                    }
                }
                is ServerErrorResponse -> {
                    // A substring match on the error code; the caller receives result code 2 with
                    // MESSAGE set to 100, and the screen closes.
                    if (it.code.contains("CAMERA_NOT_FOUND")) {
                        showToast(resources.getString(R.string.camera_not_found))
                        val returnIntent = Intent()
                        returnIntent.putExtra("MESSAGE", 100)
                        setResult(2, returnIntent)
                        finish()
                    } else {
                        JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "GET_CAMERA_DETAILS"))
                    }
                }
            }
        })
        cameraShareModel.mResponse.observe(this, Observer {
            when (it) {
                is CameraRotationResponse -> {
                    // The cache is cleared before the screen closes; result code 3 carries the
                    // chosen ROTATE value.
                    cameraRepo.clear()
                    val returnIntent = Intent()
                    returnIntent.putExtra("ROTATE", isRotate)
                    setResult(3, returnIntent)
                    finish()
                }
                is ServerErrorResponse -> {
                    if (it.code.contains("CAMERA_NOT_FOUND")) {
                        showToast(resources.getString(R.string.camera_not_found))
                        val returnIntent = Intent()
                        returnIntent.putExtra("MESSAGE", 100)
                        setResult(2, returnIntent)
                        finish()
                    } else {
                        // Other errors leave the screen open, so Done can be pressed again.
                        showToast("Error")
                        JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "ROTATE_CAMERA"))
                    }
                }
            }
        })
        getObserver();

    }

    /**
     * Only starts the request; the answer comes back later through settingViewModel.mResponse.
     * When offline, nothing loads and the buttons stay inert.
     */
    private fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            settingViewModel.getCameraDetailsById(
                intent?.getStringExtra("CAMERA_ID_KEY").toString(),
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId

            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }

    }

    /**
     * Changes only the highlighting and the field; the parameter shadows the field, hence
     * this.isRotate. The selected button gets a green background and white text, and the other
     * gets a white background and green text.
     */
    private fun rotateCamera(isRotate: Boolean) {
        if (isRotate) {
            setbackground(degree_180)
            setUnselectedBackground(degree_0)
            this.isRotate = true
            degree_180?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.white
                    )
                )
            }
            degree_0?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.jss_green
                    )
                )
            }
        } else {
            setbackground(degree_0)
            setUnselectedBackground(degree_180)
            this.isRotate = false
            degree_0?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        this,
                        android.R.color.white
                    )
                )
            }
            degree_180?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.jss_green
                    )
                )
            }
        }


    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_done, menu)
        // The item is kept so the details observer can make it visible again.
        ivDoneAction = menu.findItem(R.id.done)
        ivDoneAction?.let {
            it.isVisible = true
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.done) {
            rotateView(isRotate)
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds the body {"value": isRotate}; for example, with 180 selected it sends {"value": true}
     * for serverId with the SDK access token.
     */
    private fun rotateView(isRotate: Boolean) {

        if (serverId != null) {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                val obj = JSONObject()
                obj.put("value", isRotate)
                cameraShareModel.rotateCamera(
                    serverId!!, obj,
                    JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId

                )
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
        } else {
            showToast(resources.getString(R.string.str_please_try_again))
        }
    }

    /**
     * Recolors the existing background drawable in place. Only ShapeDrawable, GradientDrawable and
     * ColorDrawable are handled, and a null view or any other drawable type is left unchanged. The
     * parameter receives whichever button is unselected, despite its name.
     */
    private fun setUnselectedBackground(degree_0: TextView?) {
        val unwrappedDrawable = degree_0?.background
        val color = ContextCompat.getColor(
            this,
            R.color.white
        )
        if (unwrappedDrawable is ShapeDrawable) {
            unwrappedDrawable.paint.color = color
        } else if (unwrappedDrawable is GradientDrawable) {
            unwrappedDrawable.setColor(color)
        } else if (unwrappedDrawable is ColorDrawable) {
            unwrappedDrawable.color = color
        }
    }

    /**
     * Same type handling as setUnselectedBackground, but the color is jss_green, which marks the
     * selected button.
     */
    private fun setbackground(degree_0: TextView?) {

        val unwrappedDrawable = degree_0?.background
        val color = ContextCompat.getColor(
            this,
            R.color.jss_green
        )
        if (unwrappedDrawable is ShapeDrawable) {
            unwrappedDrawable.paint.color = color
        } else if (unwrappedDrawable is GradientDrawable) {
            unwrappedDrawable.setColor(color)
        } else if (unwrappedDrawable is ColorDrawable) {
            unwrappedDrawable.color = color
        }

    }

    /**
     * Removing the callbacks, quitting the looper and nulling the handler together end the refresh
     * loop, because a run already in progress reschedules through ioHandler?, which is by then
     * null.
     */
    override fun onStop() {
        super.onStop()
        stopServer()
        ioHandler?.removeCallbacks(updateCameraImage)
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    override fun onResume() {
        super.onResume()
        getServerList(intent?.getStringExtra("CAMERA_ID_KEY").toString())
    }

    private var ioHandler: Handler? = null
    private var delay= 5000

    override fun onStart() {
        super.onStart()
        // A new HandlerThread is made on every start, because onStop quits the old looper and a
        // quit looper cannot run again.
        ioHandler = Handler(
            HandlerThread("attachTokenHandlerThread").apply {
                start()
            }.looper
        )
        ioHandler?.post(updateCameraImage)
    }

    // Refreshes the camera preview every 2 seconds while the handler thread is alive
    private val updateCameraImage = object : Runnable {
        override fun run() {
            LivePreviewUpdater.forCamera(
                    intent?.getStringExtra(
                        "CAMERA_ID_KEY"
                    ).toString()
                ).onValue(
                this@RotateVideoActivity::updateImageIfActual
            ).onError(camera_view.context) { cameraId, _ ->
                updateImageIfActual(cameraId, null)
            }.update()
            // Reschedules itself on the background thread; this stops once onStop clears
            // ioHandler.
            ioHandler?.postDelayed(this, 2000)
        }
    }

    /**
     * Called from the background refresh thread as well as from callbacks, so all view work goes
     * through runOnUiThread. The first call reveals the main layout and hides the progress bar. A
     * null bitmap only sets the error background color and does not clear an image already shown.
     */
    fun updateImageIfActual(
        cameraId: String,
        bitmap: Bitmap?
    ) {

        runOnUiThread {
            val mainLayout = findViewById<RelativeLayout>(R.id.main_view)
            mainLayout.visibility = View.VISIBLE

            progrees_bar_Layout.visibility = View.GONE

            if (bitmap != null) {
                camera_view.setImageBitmap(bitmap)
            } else {
                camera_view.setBackgroundColor(CameraItemViewHolder.ERROR_COLOR)
            }
        }
    }
}
