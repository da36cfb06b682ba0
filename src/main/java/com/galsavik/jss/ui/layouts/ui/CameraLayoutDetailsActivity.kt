/*
 * Shows one camera layout as a grid or list and lets the user change its arrangement, rename it,
 * edit its cameras or delete it. initView reads the layout id and name from the intent and
 * observes the stored layout setting, which picks the layout manager and adapter. For the
 * "default" layout the cameras come from JssUtils.allCameraMap; for any other layout its details
 * are fetched and matched against a camera-id-to-name map, taken from CameraCacheRepository or
 * from a fresh server list. getCameraLivePreviewWebSocket keeps one WebSocket per position in
 * sockets, and all of them are closed when the layout manager is rebuilt, on stop and on destroy.
 */
package com.galsavik.jss.ui.layouts.ui

import android.graphics.drawable.ColorDrawable
import android.os.HandlerThread
import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputLayout
import com.zentarix.sdk.network.data.v5.CameraLayoutItem
import com.zentarix.sdk.network.data.v5.CloudCameraUri
import com.zentarix.sdk.network.networkcall.CallStatusListener
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.data.tables.LayoutSettings
import com.galsavik.jss.ext.showCustomToast
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.DeleteLayoutResponse
import com.galsavik.jss.model.LayoutCameraItems
import com.galsavik.jss.model.LayoutDetailsResponse
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.adapter.UpdateCameraLayoutAdapter
import com.galsavik.jss.ui.layouts.model.LayoutItemsDetails
import com.galsavik.jss.ui.layouts.model.LayoutListModel
import com.galsavik.jss.ui.layouts.model.SelectedCameraModel
import com.galsavik.jss.ui.layouts.viewmodel.LayoutDetailsViewModel
import com.galsavik.jss.ui.layouts.viewmodel.LayoutsViewModel
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.handleException
import java.util.Locale
import kotlin.math.ceil
import kotlinx.android.synthetic.main.activity_camera_layout_details.*
import kotlinx.android.synthetic.main.jss_cutsom_alert.*
import kotlinx.coroutines.Job
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import proto.Envelope
import proto.preview.CameraLiveImageMsg

/**
 * Handles clicks on the back arrow and both toolbar actions through onClick. Screen state lives in
 * the mutable fields below, which LiveData observers and dialog callbacks change on the main
 * thread.
 */
class CameraLayoutDetailsActivity : JSSBaseActivity(), View.OnClickListener {

    /**
     * Replaced on every changeLayoutManagerSetting call and null before the first one, so each use
     * goes through a null-checked call.
     */
    private var cameraLayoutDetailsAdapter: UpdateCameraLayoutAdapter? = null
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * onDestroy cancels this only if it has been initialized, so leaving it unassigned does not
     * throw.
     */
    private lateinit var myJob: Job

    private lateinit var etLayoutTitle: EditText
    /**
     * Bound in onStart to the looper of a new HandlerThread, then quit and nulled in onStop. A
     * success callback that arrives while the screen is stopped finds it null and posts nothing.
     */
    private var ioHandler: Handler? = null
    /**
     * Taken from the stored layout setting and passed to the adapter and to each
     * SelectedCameraModel built in getCameraImages.
     */
    private var isCameraNameVisible = true
    private lateinit var tlLayoutTitle: TextInputLayout
    private lateinit var tlLayoutHeader: TextView
    private lateinit var tvSave: TextView
    private lateinit var tvCancel: TextView
    var isScrolling = false
        private set
    /**
     * Column count for the landscape grid. The setting dialog only writes 2 or 3, and the stored
     * setting's gridColumns overwrites it.
     */
    private var gridLayoutLandscape: Int = 2
    /**
     * View-type codes passed to UpdateCameraLayoutAdapter and compared against viewType when
     * choosing the layout manager.
     */
    private val listType = 1
    private val gridType = 0
    /**
     * Compared as a plain string, where only "vertical" is special. Every other value behaves as
     * horizontal.
     */
    private var layoutOrientation: String = "horizontal"
    /**
     * Only used to precheck a radio in the setting dialog: 1 checks the one-column vertical radio,
     * 2 checks the two-column radio, and 0 leaves both unchecked.
     */
    private var lastSelectedVertical = 0
    private var data: List<LayoutItemsDetails> = ArrayList()
    /**
     * The value "default" switches the screen to the all-cameras layout, with no options menu and
     * no server fetch of details.
     */
    var layoutId: String = ""
    private var layoutName: String = ""

    /**
     * Models the adapter displays. It is also passed to CameraListActivity when editing, so it
     * must match list entry for entry.
     */
    private var cameraList: ArrayList<SelectedCameraModel> = ArrayList()
    /**
     * Per-camera placement sent with updateCameraLayout. getCameraImages rebuilds it together with
     * cameraList, in the same order.
     */
    var list: ArrayList<CameraLayoutItem> = ArrayList()
    /**
     * Lookup from camera id to camera name. An id missing here turns into a "not_available"
     * placeholder in getCameraImages.
     */
    private var cameraMapList: Map<String, String> = hashMapOf()
    /**
     * Maps adapter position to its open preview socket. It is written only on the main thread, in
     * onOpen, and emptied by disposeWebSockets.
     */
    var sockets = HashMap<Int, WebSocket>()
    private lateinit var llNoCameraLayout: LinearLayout
    private var hasLayoutSetting = false
    val cameraRepo = CameraCacheRepository()

    var viewType = gridType
    /**
     * Raw layout items from the details response. getCameraImages writes the resolved cameraId and
     * cameraName back into each entry.
     */
    private var layoutCameraItemsDetail = arrayListOf<LayoutCameraItems>()

    /**
     * Created on first use. Its mResponse is observed in onCreate and routed to
     * handleServerListResponse.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application))
            .get(SettingViewModel::class.java)
    }
    /**
     * One mResponse stream carries details, delete results and errors. The observers in
     * getCameraLayoutDetails and initView each pick the types they handle.
     */
    private val layoutDetailsModel: LayoutDetailsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application))
            .get(LayoutDetailsViewModel::class.java)
    }

    /**
     * Created in initView with the default factory, unlike the two lazily built models above.
     */
    private lateinit var layoutListViewModel: LayoutsViewModel


    val TAG = CameraLayoutDetailsActivity::class.java.simpleName

    /**
     * Rebuilds the layout manager and adapter together. In portrait this gives a 2-column grid
     * unless viewType is listType, which gives a vertical list. In landscape it is always a grid
     * with gridLayoutLandscape columns, so 3 gives three columns. Every caller passes the field
     * viewType, so the manager and the adapter see the same type.
     */
    private fun changeLayoutManagerSetting(viewType: Int) {
        // Closes the sockets opened for the old adapter before a new adapter starts binding the
        // same positions.
        disposeWebSockets()
        layoutManager = if (resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (this.viewType != listType) GridLayoutManager(this, 2) else
                LinearLayoutManager(this)
        } else {
            GridLayoutManager(this, gridLayoutLandscape)
        }
        rv_camera_layout_details.layoutManager = layoutManager
        cameraLayoutDetailsAdapter = UpdateCameraLayoutAdapter(this, viewType)
        rv_camera_layout_details.adapter = cameraLayoutDetailsAdapter
        // An empty camera list leaves the fresh adapter as constructed rather than pushing an
        // empty update.
        if (cameraList.size != 0) {
            cameraLayoutDetailsAdapter?.update(cameraList, isCameraNameVisible)
            rv_camera_layout_details.adapter?.notifyItemRangeChanged(0, rv_camera_layout_details.adapter?.itemCount ?: 0)
        }
    }

    /**
     * Shows progress and requests the server list. The answer arrives through
     * settingViewModel.mResponse at handleServerListResponse, which hides progress again. When
     * offline it only shows a toast.
     */
    private fun checkNetworkAndUpdateCameras() {
        if (ConnectionDetector().isConnectingToInternet(this)) {
            progressBar?.visibility = View.VISIBLE
            settingViewModel.getServerList(
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                JSSCommunicator.getZentarixNetworkSdk(this)!!.accessToken?.ownerId
            )
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Opens CameraListActivity in edit mode with the current cameras, id and name. SINGLE_TOP
     * reuses that activity if it is already on top of the stack.
     */
    private fun editCameraLayout() {

        val intent = Intent(this, CameraListActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            putExtra("cameraList", cameraList)
            putExtra("layoutId", layoutId)
            putExtra("layoutName", layoutName)
            putExtra("layoutName", layoutName)
            putExtra("intentActionEdit", "edit")
            putExtra("isLayoutCreating", false)
        }
        startActivity(intent)
    }

    /**
     * Rebuilds cameraList and list from layoutCameraItemsDetail. Each camera string keeps only the
     * text after its first '/'; with no '/', indexOf gives -1 and the whole string is kept. Ids
     * missing from cameraMapList are numbered in the order they are met: if items 1 and 3 miss,
     * they become "Camera #1" and "Camera #2", both with id "not_available".
     */
    private fun getCameraImages() {
        cameraList.clear()
        list.clear()
        var count = 1
        for (i in layoutCameraItemsDetail.indices) {
            val camera = layoutCameraItemsDetail[i].camera
            var cameraNew =
                camera.substring(camera.indexOf('/') + 1).trim { it <= ' ' }

            var value: String? = cameraMapList[cameraNew]
            // Stored before the placeholder swap, so the layout item keeps the real id even when
            // the model gets "not_available".
            layoutCameraItemsDetail[i].cameraId = cameraNew
            if (value == null){
                count += 1
                cameraNew = "not_available"
                value = "Camera #${count -1}"
            }
            layoutCameraItemsDetail[i].cameraName = value
            cameraList.add(SelectedCameraModel(cameraNew, value, isCameraNameVisible = isCameraNameVisible))
        }

        // Places cameras two per row. The second and third arguments take i % 2 and i / 2, so
        // index 3 gives 1 and 1, and index 4 gives 0 and 2.
        for ((i, camera) in cameraList.withIndex()) {
            val cameraId = CloudCameraUri.fromCameraId(camera.cameraId).rawValue
            list.add(CameraLayoutItem(cameraId, i % 2, i / 2, 1, 1))
        }
        // The extra defaults to true, so an intent without it also opens the "New Layout" dialog
        // with an empty title.
        if (intent.getBooleanExtra("isLayoutCreating", true)) {
            openUpdateLayoutDialog(list, "", "New Layout")
        }
        cameraLayoutDetailsAdapter?.update(cameraList, isCameraNameVisible)
    }

    /**
     * Requests the layout details only when online, but registers the observer either way. A
     * response already held by the LiveData is still delivered to it.
     */
    private fun getCameraLayoutDetails() {

        if (ConnectionDetector().isConnectingToInternet(this)) {
            layoutDetailsModel.getCameraLayoutDetails(layoutId, JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }

        layoutDetailsModel.mResponse.observe(
            this,
            Observer {
                // A ServerErrorResponse also reaches the delete observer in initView, which
                // handles it under its own log tag.
                when (it) {
                    is LayoutDetailsResponse -> {
                        setLayoutDetailsAdapter(it)
                    }
                    is ServerErrorResponse -> {
                        progressBar.visibility = View.GONE
                        handleException(it, this)
                        JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "GET_LAYOUT_DETAILS"))
                    }
                }
            }
        )
    }

    /**
     * Only saves the setting and does not touch the views. Settings reach the list through the
     * getLayoutSetting observer in initView.
     */
    private fun handleLayoutSetting(layoutOrientation: String, gridLayoutLandscape: Int) {
        layoutDetailsModel.updateLayoutSetting(layoutId, layoutOrientation, gridLayoutLandscape)
    }

    /**
     * Shows the list again and hides progress after a failed layout update.
     */
    private fun handleNetworkFailure() {
        rv_camera_layout_details.visibility = View.VISIBLE
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * Reads the extras, sets up the toolbar, observes the stored setting, loads the cameras and
     * registers the response observers, in that order.
     */
    private fun initView() {

        // When extras exist, both keys must be present: the !! throws if either is missing.
        if (intent?.extras != null) {
            layoutId = intent.getStringExtra("layoutId")!!
            layoutName = intent.getStringExtra("layoutName")!!
        }
        layoutListViewModel = ViewModelProviders.of(this).get(LayoutsViewModel::class.java)
        llNoCameraLayout = findViewById(R.id.ll_no_camera_layout)
        // The tick becomes an edit icon and the save slot becomes a text-less "more" icon that
        // opens the options sheet.
        toolbartick.visibility = View.VISIBLE
        toolbarsave.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_more, 0, 0, 0)
        toolbarsave.visibility = View.VISIBLE
        toolbartick.visibility = View.VISIBLE
        toolbartick.setImageResource(R.drawable.ic_layout_edit_white)
        toolbarsave.text = ""
        tv_toolbar.text = layoutName
        tv_toolbar.maxWidth = resources.getDimensionPixelSize(R.dimen.dp_200)
        iv_back.visibility = View.VISIBLE
        iv_back.setOnClickListener(this)
        toolbartick.setOnClickListener(this)
        toolbarsave.setOnClickListener(this)
        // Applies the stored setting each time it emits, then rebuilds the list.
        layoutDetailsModel.getLayoutSetting(layoutId)?.observe(
            this,
            Observer {
                if (it != null) {
                    hasLayoutSetting = true
                    isCameraNameVisible = it.isCameraNameVisible
                    gridLayoutLandscape = it.gridColumns
                    // Vertical gives a list in portrait, and also in landscape unless there are 3
                    // columns. For example, landscape with 2 columns gives a list and with 3 gives
                    // a grid.
                    if (it.layoutOrientation == "vertical") {
                        layoutOrientation = "vertical"
                        lastSelectedVertical = 1
                        viewType = if (resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT || gridLayoutLandscape != 3) listType else gridType
                    } else {
                        layoutOrientation = "horizontal"
                        lastSelectedVertical = 2
                        // Horizontal gives a grid in portrait, and in landscape a list unless
                        // there are 3 columns.
                        viewType = if (resources?.configuration?.orientation != Configuration.ORIENTATION_PORTRAIT && gridLayoutLandscape != 3) listType else gridType
                    }
                } else {
                    isCameraNameVisible = true
                    viewType = gridType
                    hasLayoutSetting = false
                    // With no stored row, it saves the current orientation and column count,
                    // "horizontal" and 2 unless already changed, as this layout's setting.
                    layoutDetailsModel.setLayoutSetting(LayoutSettings(layoutId, layoutOrientation, gridLayoutLandscape))
                }
                changeLayoutManagerSetting(viewType)
            }
        )

        // The default layout shows every known camera, sorted by id ignoring case. Its tick opens
        // the setting dialog and its options menu is hidden.
        if (intent.getStringExtra("layoutId") == "default") {
            toolbartick.setImageResource(R.drawable.ic_layout_eye)
            toolbarsave.visibility = View.GONE
            val defaultCameraSets = arrayListOf<SelectedCameraModel>()
            val map = JssUtils.allCameraMap

            // This local shadows the field. toMap keeps the sorted order, so the cameras appear
            // alphabetically by key.
            val cameraMapList = map.toList().sortedBy {
                it.first.toLowerCase(Locale.getDefault())
            }.toMap()
            for (map1 in cameraMapList) {
                val model = SelectedCameraModel(map1.key, map1.value)
                defaultCameraSets.add(model)
            }
            cameraList = defaultCameraSets
            changeLayoutManagerSetting(viewType)
            rv_camera_layout_details.visibility = View.VISIBLE
            // With no cameras at all, the empty-layout view is shown over the list.
            if (defaultCameraSets.size == 0)
                showEmptyLayoutCamera()
        } else {
            getCameraLayoutDetails()
            toolbarsave.visibility = View.VISIBLE
        }

        // Treats a DeleteLayoutResponse with a null successResult as success, which finishes the
        // screen. Any other result only shows a toast.
        layoutDetailsModel.mResponse.observe(
            this,
            Observer {
                if (it is DeleteLayoutResponse) {
                    if (it.successResult == null) {
                        deleteCameraLayoutSuccess()
                    } else {
                        showToast("Unable to delete Layout")
                    }
                } else if (it is ServerErrorResponse) {
                    progressBar.visibility = View.GONE
                    handleException(it, this)
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "DELETE_LAYOUT"))
                }
            }
        )

        // Keeps the layout list in data. The three listed error codes trigger a token refresh, but
        // the request is not retried here.
        layoutListViewModel.mResponse.observe(
            this,
            Observer {
                if (it is LayoutListModel) {
                    data = mutableListOf()
                    progressBar.visibility = View.GONE
                    data = it.result.items
                } else if (it is ServerErrorResponse) {
                    if (it.code == resources.getString(R.string.token_expired) ||
                        it.code == resources.getString(R.string.str_internal_error) || it.code == resources.getString(R.string.str_token_not_found)
                    ) {
                        JSSCommunicator.getZentarixNetworkSdk(this)!!.refreshAccessToken()
                    }

                    JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "GET_LAYOUT"))
                }
            }
        )
        observer(layoutDetailsModel)
    }

    /**
     * Reuses the generic alert layout, with its signOut button relabeled as delete. The dialog
     * closes whether or not the delete was sent, and the outcome arrives through the mResponse
     * observer in initView.
     */
    private fun openDeleteLayoutConfirmationDialog() {
        val deleteConfirmationDialog = Dialog(this)
        deleteConfirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        deleteConfirmationDialog.setCancelable(false)
        deleteConfirmationDialog.setContentView(R.layout.jss_cutsom_alert)

        deleteConfirmationDialog.header.text = resources.getString(R.string.str_delete_layout)
        deleteConfirmationDialog.message.text = resources.getString(R.string.str_layout_delete_confirmation)
        deleteConfirmationDialog.cancel.text = resources.getString(R.string.cancel)
        deleteConfirmationDialog.signOut.setText(R.string.str_delete)

        deleteConfirmationDialog.cancel.setOnClickListener { deleteConfirmationDialog.dismiss() }
        deleteConfirmationDialog.signOut.setOnClickListener {
            if (ConnectionDetector().isConnectingToInternet(this)) {
                layoutDetailsModel.deleteLayout(layoutId, JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId)
            } else {
                showToast(resources.getString(R.string.please_connect_internet))
            }
            deleteConfirmationDialog.dismiss()
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        deleteConfirmationDialog.window?.let { it ->
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        deleteConfirmationDialog.show()
    }

    /**
     * Opens the arrangement sheet. The radios are prechecked before the listeners are attached, so
     * prechecking never saves a setting. Each real change calls handleLayoutSetting and closes the
     * sheet.
     */
    private fun openLayoutSettingDialog() {

        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        bottomSheetDialog.setContentView(R.layout.jss_layout_setting_dialog)

        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet) as? FrameLayout
        val behavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
        // Expands the sheet fully so all options are visible without dragging.
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        val swithVerticalRadio = bottomSheetDialog.findViewById<RadioButton>(R.id.rb_vertical_one_col)
        val swithVerticalTwoRadio = bottomSheetDialog.findViewById<RadioButton>(R.id.rb_vertical_two_col)
        when {
            lastSelectedVertical == 1 -> {
                swithVerticalRadio?.isChecked = true
            }
            lastSelectedVertical == 2 -> {
                swithVerticalTwoRadio?.isChecked = true
            }
        }

        val switchHorizontalTwoRadio = bottomSheetDialog.findViewById<RadioButton>(R.id.rb_horizontal_two_col)
        val switchHorizontalThreeRadio = bottomSheetDialog.findViewById<RadioButton>(R.id.rb_vertical_three_col)
        when (gridLayoutLandscape) {
            2 -> switchHorizontalTwoRadio?.isChecked = true
            3 -> switchHorizontalThreeRadio?.isChecked = true
        }

        // The one-column radio maps to "vertical" and any other radio in this group maps to
        // "horizontal". The column count is left unchanged.
        bottomSheetDialog.findViewById<RadioGroup>(R.id.rg_verical_orientation)!!
            .setOnCheckedChangeListener { group, checkedId ->
                val rb = group.findViewById<View>(checkedId) as RadioButton
                layoutOrientation = if (rb.id == R.id.rb_vertical_one_col) {
                    "vertical"
                } else {
                    "horizontal"
                }

                viewType = listType
                handleLayoutSetting(layoutOrientation, gridLayoutLandscape)
                bottomSheetDialog.dismiss()
            }

        bottomSheetDialog.findViewById<RadioGroup>(R.id.rg_horizontal_orientation)!!
            .setOnCheckedChangeListener { group, checkedId ->
                val rb = group.findViewById<View>(checkedId) as RadioButton
                // Choosing two columns saves and closes the sheet only when the count actually
                // changes. The list is made visible either way.
                if (rb.id == R.id.rb_horizontal_two_col) {
                    if (gridLayoutLandscape != 2) {
                        viewType = listType
                        gridLayoutLandscape = 2
                        handleLayoutSetting(layoutOrientation, 2)
                        bottomSheetDialog.dismiss()
                    }
                    rv_camera_layout_details.visibility = View.VISIBLE
                } else {

                    // Any other radio in this group means three columns in a grid.
                    viewType = gridType
                    gridLayoutLandscape = 3
                    handleLayoutSetting(layoutOrientation, 3)
                    bottomSheetDialog.dismiss()
                }
            }

        bottomSheetDialog.show()
    }

    /**
     * Options sheet with entries for hide or show names, settings, edit, rename and delete. Each
     * entry closes the sheet and opens its own action.
     */
    private fun openOptionsMenuDialog() {
        val bottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialog)
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val sheetView: View = LayoutInflater.from(this).inflate(R.layout.layout_options_popup, window.decorView.rootView as ViewGroup, false)

        bottomSheetDialog.setContentView(sheetView)
        val mBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(sheetView.parent as View)
        // The peek height can only be set once the sheet is laid out. Setting it to the sheet's
        // full height opens it without collapsing part of it.
        bottomSheetDialog.setOnShowListener {
            mBehavior.peekHeight =
                sheetView.height
        }

        val rlSettings = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_settings)!!
        val rlEdit = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_edit)!!
        val rlReName = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_rename)!!
        val rlDelete = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_delete)!!
        val rlHide = bottomSheetDialog.findViewById<RelativeLayout>(R.id.rl_hide_name)!!
        val tvHide = bottomSheetDialog.findViewById<TextView>(R.id.tv_hide_name)!!
        bottomSheetDialog.findViewById<TextView>(R.id.tv_layout_name)!!.text = layoutName
        // The label offers the opposite of the current name visibility.
        tvHide.text = if (isCameraNameVisible) resources.getString(R.string.str_dont_show_camera_name) else resources.getString(R.string.str_show_camera_name)

        // Saves the negation of the current visibility for this layout, then refreshes the adapter
        // with the field's current value.
        rlHide.setOnClickListener {
            bottomSheetDialog.dismiss()
            if (isCameraNameVisible) {
                layoutDetailsModel.cameraLayoutNameSetting(layoutId, false)
            } else {
                layoutDetailsModel.cameraLayoutNameSetting(layoutId, true)
            }
            cameraLayoutDetailsAdapter?.update(cameraList, isCameraNameVisible)
        }
        rlSettings.setOnClickListener {
            bottomSheetDialog.dismiss()
            openLayoutSettingDialog()
        }
        rlEdit.setOnClickListener {
            bottomSheetDialog.dismiss()
            editCameraLayout()
        }
        rlReName.setOnClickListener {
            // Rename reuses the create dialog with the current placements and name, so the update
            // call resends the same cameras under a new title.
            openUpdateLayoutDialog(list, layoutName, "Rename Layout")
            bottomSheetDialog.dismiss()
        }
        rlDelete.setOnClickListener {
            openDeleteLayoutConfirmationDialog()
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.window?.let { it ->
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        bottomSheetDialog.show()
    }

    /**
     * Shared by creating and renaming. It resets layoutId from the intent, where the !! throws if
     * the extra is missing. The view fields below are reassigned on every open.
     */
    private fun openUpdateLayoutDialog(list: ArrayList<CameraLayoutItem>, layoutName: String, headerName: String) {
        layoutId = intent.getStringExtra("layoutId")!!
        val createLayoutDialog = Dialog(this)
        createLayoutDialog.window?.setBackgroundDrawableResource(R.drawable.dialog_bg)
        createLayoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        createLayoutDialog.setContentView(R.layout.dialog_create_layout)
        tlLayoutHeader = createLayoutDialog.findViewById(R.id.header)
        tlLayoutHeader.text = headerName
        tlLayoutTitle = createLayoutDialog.findViewById(R.id.tl_layout_title)
        etLayoutTitle = createLayoutDialog.findViewById(R.id.et_layout_title)
        etLayoutTitle.setText(layoutName)
        this.tvSave = createLayoutDialog.findViewById(R.id.tv_save)
        this.tvCancel = createLayoutDialog.findViewById(R.id.tv_cancel)
        createLayoutDialog.show()

        tvSave.setOnClickListener {
            // A blank or whitespace-only title shows an error and keeps the dialog open.
            if (etLayoutTitle.text.toString().trim().count() == 0) {
                tlLayoutTitle.isErrorEnabled = true
                tlLayoutTitle.error = resources.getString(R.string.str_please_enter_layout_title)
            } else {
                tlLayoutTitle.isErrorEnabled = false
                // Rows needed at two cameras per row: 5 cameras give ceil(2.5) = 3, and 0 cameras
                // give 0.
                val columnCount = ceil(list.size / 2.0)

                if (ConnectionDetector().isConnectingToInternet(this)) {
                    val service = JSSCommunicator.getZentarixNetworkSdk(this).api5Service!!
                    val call = service.updateCameraLayout(
                        layoutId,
                        list,
                        etLayoutTitle.text.toString(),
                        2,
                        columnCount.toInt()
                    )
                    // The outcome is delivered to updateCameraLayoutHandler, which shows progress,
                    // the new name or the failure.
                    call.enqueue(updateCameraLayoutHandler)
                } else {
                    showToast(resources.getString(R.string.please_connect_internet))
                }

                // Set before any result arrives, and also when offline. A Failed state restores
                // the name from the intent.
                this.layoutName = etLayoutTitle.text.toString()
                createLayoutDialog.dismiss()
            }
        }
        tvCancel.setOnClickListener {
            createLayoutDialog.dismiss()
        }
    }

    /**
     * Sorts servers by name ignoring case, then stable-sorts them so servers where every camera is
     * online come before those with any offline camera; ties keep the name order. For example
     * A(offline), B(all online) and C(all online) become B, C, A. It then caches them, reads the
     * camera map back and rebuilds the cameras.
     */
    private fun handleServerListResponse(it: Response) {
        if (it is ServerListResponse) {
            progressBar?.visibility = View.GONE
            val servers = it.result.items.sortedBy { it.name.toLowerCase(Locale.getDefault()) }.sortedBy {
                it.cameras.any {
                    !it.online
                }
            }
            cameraRepo.saveServers(servers)
            // The !! throws if the repository returns no map right after saving.
            cameraMapList = cameraRepo.getCameraMapDetails()!!
            getCameraImages()
        } else if (it is ServerErrorResponse) {
            // Only a token-expired error refreshes the token and immediately requests the list
            // again. Other errors just hide progress and log.
            if (it.code == resources.getString(R.string.token_expired)) {
                JSSCommunicator.getZentarixNetworkSdk(this).refreshAccessToken()
                checkNetworkAndUpdateCameras()
            }
            progressBar?.visibility = View.GONE
            JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "GET_SERVER_LIST"))
        }
    }

    /**
     * Stores the new items, then resolves names from the cached camera map when one exists.
     * Otherwise it fetches the server list first, which ends in getCameraImages too.
     */
    private fun setLayoutDetailsAdapter(response: LayoutDetailsResponse) {
        layoutCameraItemsDetail.clear()
        layoutCameraItemsDetail = response.result.items

        val cameraRepo = CameraCacheRepository()
        if (this.cameraRepo.getCameraMapDetails() != null) {
            cameraMapList = cameraRepo.getCameraMapDetails()!!
            getCameraImages()
        } else {
            checkNetworkAndUpdateCameras()
        }
    }

    private fun showEmptyLayoutCamera() {
        llNoCameraLayout.visibility = View.VISIBLE
    }

    private fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    /**
     * Shows the saved name in the toolbar and hides progress after a successful update.
     */
    @UiThread
    private fun showUpdateCameraLayout() {
        tv_toolbar.text = layoutName
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * Prepared shows progress. Succeeded hops through ioHandler and back to the UI thread, so it
     * does nothing while the screen is stopped and ioHandler is null. Failed restores the name,
     * shows the list again and logs.
     */
    private val updateCameraLayoutHandler: CallStatusListener<Void> = adopt<Void> {
        when (it) {
            is NetworkCallState.Prepared -> showProgress()
            is NetworkCallState.Succeeded -> ioHandler?.post {
                runOnUiThread {
                    showUpdateCameraLayout()
                }
            }
            is NetworkCallState.Failed -> {
                runOnUiThread {
                    layoutName = intent.getStringExtra("layoutName")!!
                }
                handleNetworkFailure()
                JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "UPDATE_CAMERA_LAYOUT_API5"))
            }
        }
    }

    /**
     * Confirms the deletion with a toast and closes the screen.
     */
    @UiThread
    fun deleteCameraLayoutSuccess() {
        showCustomToast(resources.getString(R.string.str_deleted_successfully))
        finish()
    }

    /**
     * Get LivePreview by websocket
     */

    fun getCameraLivePreviewWebSocket(
        url: String,
        imageView: ImageView,
        progressbar: ProgressBar,
        cameraId: String,
        position: Int,
        map: HashMap<Int, Boolean>
    ) {

        // Opens a preview socket to url on a new client. The listener then decides whether to keep
        // the socket, and draws each frame into imageView.
        val client = OkHttpClient()

        val request = Request.Builder()
            .url(url)
            .build()
        val webSocketListenerCoinPrice = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                runOnUiThread {
                    // The socket is kept only if map still has an entry for position when it
                    // opens. Otherwise it is closed with normal-closure code 1000 and cancelled.
                    if (map.containsKey(position)) {
                        sockets.size
                        sockets[position] = webSocket
                    } else {
                        webSocket.close(1000, null)
                        webSocket.cancel()
                    }
                }
            }

            // Text frames carry nothing this screen uses, so they are ignored.
            override fun onMessage(webSocket: WebSocket, text: String) {}
            // Each binary frame is an Envelope whose message value is a CameraLiveImageMsg
            // carrying image bytes. A frame that fails to parse is logged and dropped.
            override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
                try {
                    val byteArray = bytes.toByteArray()
                    val parsedMessages = Envelope.parseFrom(byteArray).message
                    val message = parsedMessages
                    val gvalue = message.value
                    val imgMsg = CameraLiveImageMsg.parseFrom(gvalue)
                    val imgMsgData = imgMsg.data.toByteArray()

                    // Decoding here only checks that the bytes form an image. Glide loads the same
                    // bytes again below for display.
                    val bmp: Bitmap? =
                        BitmapFactory.decodeByteArray(imgMsgData, 0, imgMsgData.size)

                    runOnUiThread {
                        // Undecodable frames, and frames arriving after finish has started, are
                        // skipped.
                        if (bmp != null && !isFinishing) {
                            try {
                                if (progressbar.visibility == View.VISIBLE) {
                                    progressbar.visibility = View.GONE
                                }
                                // Draws only while the view's tag still equals cameraId, so a
                                // frame for one camera never lands on a view now showing another.
                                if (imageView.tag == cameraId) {
                                    // Both caches are off and animation is disabled, so every
                                    // frame is decoded fresh and replaces the previous one
                                    // immediately.
                                    Glide.with(imageView.context).asBitmap().load(imgMsgData)
                                        .placeholder(R.drawable.jss_camera_place_holder)
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(true).dontAnimate().into(
                                            object : SimpleTarget<Bitmap>() {
                                                override fun onResourceReady(
                                                    resource: Bitmap,
                                                    transition: Transition<in Bitmap>?
                                                ) {
                                                    imageView.setImageBitmap(resource)
                                                }
                                            }
                                        )
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                } catch (e: Exception) {
                    JSSLogger.e(TAG, JssUtils.formatLog("GET_CAMERA_LIVE_PREVIEW", e.localizedMessage))
                }
            }

            // Answers the server's close with normal closure and then cancels the socket.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                webSocket.cancel()
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {}
        }
        val webSocket = client.newWebSocket(request, webSocketListenerCoinPrice)

        client.dispatcher.executorService.shutdown()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * On the default layout the tick opens the setting dialog; on others it opens camera editing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.toolbartick -> {
                if (intent.getStringExtra("layoutId") == "default") {
                    openLayoutSettingDialog()
                } else {
                    editCameraLayout()
                }
            }
            R.id.toolbarsave -> {
                openOptionsMenuDialog()
            }
        }
    }

    /**
     * Landscape uses a grid only with 3 columns, otherwise a list. Portrait uses a list for
     * "vertical", otherwise a grid. Any other orientation returns without rebuilding.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        when {
            newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                viewType = if (gridLayoutLandscape == 3) gridType else listType
            }
            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                viewType = if (layoutOrientation == "vertical") listType else gridType
            }
            else -> {
                return
            }
        }

        changeLayoutManagerSetting(viewType)
    }

    /**
     * initView must run after setContentView, because it reads the synthetic view properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_layout_details)
        initView()
        settingViewModel.mResponse.observe(
            this,
            Observer { handleServerListResponse(it) }
        )
    }

    /**
     * Cancels myJob if it was set and closes all preview sockets.
     */
    override fun onDestroy() {
        if (::myJob.isInitialized) {
            myJob.cancel()
        }
        super.onDestroy()
        disposeWebSockets()
    }

    /**
     * Rebinds every item on return, for example after coming back from CameraListActivity.
     */
    override fun onResume() {
        super.onResume()

        rv_camera_layout_details.adapter?.notifyDataSetChanged()
    }

    /**
     * Starts a new handler thread on every start. Its looper is quit in onStop.
     */
    override fun onStart() {
        super.onStart()
        val handlerThread = HandlerThread("CamerasActivityHandlerThread").apply { start() }
        ioHandler = Handler(handlerThread.looper)
    }

    /**
     * Quitting the looper stops the handler thread, and nulling ioHandler makes the update handler
     * skip its success step.
     */
    override fun onStop() {
        super.onStop()
        ioHandler?.looper?.quit()
        ioHandler = null
        disposeWebSockets()
    }

    /**
     * Closes each socket with code 1000 and cancels it, then empties the map. Any exception is
     * printed and swallowed, and the map is then not cleared.
     */
    fun disposeWebSockets() {
        try {
            if (sockets.size > 0) {
                val keys: MutableSet<Int> = sockets.keys
                val itr: Iterator<Int> = keys.iterator()
                while (itr.hasNext()) {
                    val key: Int = itr.next()
                    val value: WebSocket? = sockets[key]
                    if (value != null) {
                        value.close(1000, null)
                    }
                    sockets[key]?.cancel()
                }
                sockets.clear()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes and shuts down the socket for one position. Positions with no socket are ignored.
     */
    fun disposeSocketPosition(position: Int) {
        val webSocket = sockets.remove(position)
        if (webSocket != null) {
            webSocket.close(1000, null)
            webSocket.cancel()
        }
        sockets.size
    }

}
