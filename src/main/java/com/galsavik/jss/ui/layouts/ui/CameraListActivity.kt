/*
 * Lets the user pick cameras from all of the account's servers and saves the selection as a
 * two-column camera layout. onCreate requests the server list through SettingViewModel. The
 * observer sorts the servers, rebuilds the global camera id-to-name map and flattens the servers
 * into cameraList, with one section header per server that has cameras. When the activity was
 * opened with a "cameraList" extra, it then pre-selects those cameras. Saving either updates a
 * known layout or first creates an "Untitled Layout" and updates it from createLayoutHandler; on
 * success showUpdateCameraLayout may open the details screen and then finishes.
 */
package com.galsavik.jss.ui.layouts.ui

import android.annotation.SuppressLint
import android.app.Dialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.UiThread
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toDrawable
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.data.v5.CameraLayout
import com.zentarix.sdk.network.data.v5.CameraLayoutItem
import com.zentarix.sdk.network.data.v5.CloudCameraUri
import com.zentarix.sdk.network.networkcall.NetworkCallState
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt.adopt
import com.galsavik.jss.R
import com.galsavik.jss.WifiActivityScreens
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.ServerCameraItems
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.addcamera.AddCameraOptionFragment
import com.galsavik.jss.ui.addcamera.ethernet.AddCameraViaEthernetActivity
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel
import com.galsavik.jss.ui.detect_camera_alert.CameraDetectionActivity
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.layouts.adapter.CameraSectionRecyclerViewAdapter
import com.galsavik.jss.ui.layouts.adapter.SelectCameraListAdapter
import com.galsavik.jss.ui.layouts.model.SelectedCameraModel
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.RecylerViewItemClickListener
import com.galsavik.jss.viewmodel.CameraShareViewModel
import java.util.Locale
import kotlin.math.ceil

class CameraListActivity : JSSBaseActivity() {
    /**
     * Read from the intent in initView and only forwarded to CameraLayoutDetailsActivity after a
     * successful save.
     */
    private var isLayoutCreating: Boolean = true
    private val TAG = CameraListActivity::class.java.simpleName
    private lateinit var context: Context
    /**
     * Layout items sent by the last update request; updateCameraLayout clears it first, so a
     * retried save does not append to the previous attempt.
     */
    var list: ArrayList<CameraLayoutItem> = ArrayList()

    private val sharedPreferences: JssSharedPreferenceUtils by lazy {
        JssSharedPreferenceUtils(this)
    }
    /**
     * Servers from the last successful response, already sorted; showCameras builds the rows from
     * it.
     */
    private var data: List<ServerCameraItems> = arrayListOf()
    /**
     * One row per camera across all servers; each row's isSelected flag is what counting, reset
     * and saving read, and section start indices point into this list.
     */
    private val cameraList = arrayListOf<CameraListModel>()
    private lateinit var btnSave: TextView
    /**
     * Header positions for the sectioned adapter, refilled by toGroupEntries on every showCameras
     * call.
     */
    private lateinit var section: ArrayList<CameraSectionRecyclerViewAdapter.Section>
    private lateinit var listAdapter: SelectCameraListAdapter
    private lateinit var mSectionedAdapter: CameraSectionRecyclerViewAdapter<*>
    private lateinit var selectedCameraList: ArrayList<CameraListModel>
    /**
     * The click listener adds an entry when a camera is selected and removes it when came_cur_pos
     * is -1.
     */
    lateinit var totalSelectedCameraList: ArrayList<CameraListModel>
    lateinit var user: User
    private var serialKey: String? = null
    private lateinit var txtToolbar: TextView
    /**
     * Number of selected cameras as last computed; when above zero, onBackPressed asks for
     * confirmation instead of finishing.
     */
    private var checkIsCameraSelected: Int = 0
    private lateinit var modelName: String
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(application))
            .get(SettingViewModel::class.java)
    }
    private lateinit var viewToolbar: View
    private lateinit var flNoCameraAdded: LinearLayout
    /**
     * When true as a server list arrives, the add-camera options fragment is opened once and the
     * flag is cleared.
     */
    private var isAddCameraClicked = false
    val cameraRepo = CameraCacheRepository()

    private lateinit var toolbarsave: TextView
    private lateinit var ivBack: ImageView
    /**
     * Set from the intent in edit mode, or from the created layout's name in the create flow.
     */
    private var layoutName: String? = null
    var layoutId: String? = null
    var position: Int = 0
    /**
     * Becomes true in getIntentValues and picks which layout id is passed on after saving.
     */
    private var isUpdateLayout = false
    /**
     * The intent count plus one, so an extra of 3 gives 4.
     */
    private var untitledLayoutSize: Int = 0
    /**
     * Background looper handler that lives from onStart to onStop and is null outside that span.
     */
    private var ioHandler: Handler? = null
    /**
     * Set when a create call succeeds; the save button checks isInitialized to update this layout
     * rather than create another one.
     */
    private lateinit var cameraLayoutEntries: CameraLayout

    val cameraShareModel: CameraShareViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(application)
        )
            .get(CameraShareViewModel::class.java)
    }

    /**
     * Succeeded and Failed switch to the main thread with runOnUiThread before touching views,
     * while Prepared calls showProgress directly. A successful create is the first of two calls:
     * the new layout is stored and then filled with the selected cameras through
     * updateCameraLayout.
     */
    private val createLayoutHandler = adopt<CameraLayout> {
        when (it) {
            is NetworkCallState.Prepared -> {
                showProgress()
            }
            is NetworkCallState.Succeeded -> {
                // The follow-up step does not use ioHandler, which is null between onStop and the
                // next onStart, so it also runs for a response arriving then.
                run {

                    val cameraLayout = it.value
                    // Stored before the update starts, so if that update fails, the next save goes
                    // to the update branch with this id instead of creating a second layout.
                    cameraLayoutEntries = cameraLayout
                    runOnUiThread {
                        showCreateLayoutResponse(cameraLayout)
                    }
                }
            }
            is NetworkCallState.Failed -> {
                runOnUiThread {
                    handleNetworkFailure()
                }
                JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "CREATE_CAMERA_LAYOUT_API5"))
            }
        }
    }

    /**
     * The update returns no body, so Succeeded only signals that the server accepted the new
     * items.
     */
    private val updateCameraLayoutHandler = adopt<Void> {
        when (it) {
            is NetworkCallState.Prepared -> {
                showProgress()
            }
            is NetworkCallState.Succeeded -> {
                run {
                    runOnUiThread {
                        showUpdateCameraLayout()
                    }
                }
            }
            is NetworkCallState.Failed -> {
                // handleNetworkFailure re-enables the save controls, so the user can retry after
                // the error dialog.
                runOnUiThread {
                    handleNetworkFailure()
                }
                JSSLogger.e(TAG, JssUtils.getErrorMessage(it, "UPDATE_CAMERA_LAYOUT_API5"))
            }
        }
    }

    /**
     * Must run after setContentView because it looks up views in the inflated layout.
     */
    private fun initView() {
        untitledLayoutSize = intent.getIntExtra("untitledLayoutSize", 0) + 1
        isLayoutCreating = intent.getBooleanExtra("isLayoutCreating", true)
        viewToolbar = findViewById(R.id.include)
        txtToolbar = viewToolbar.findViewById(R.id.tv_toolbar)
        flNoCameraAdded = findViewById(R.id.no_camera_added)
        btnSave = findViewById(R.id.btn_save)
        toolbarsave = findViewById(R.id.toolbarsave)
        ivBack = viewToolbar.findViewById(R.id.iv_back)
        txtToolbar.text = resources.getString(R.string.select_camera)
        ivBack.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_list)
        context = this@CameraListActivity
        initView()
        section = arrayListOf()
        selectedCameraList = arrayListOf()
        totalSelectedCameraList = arrayListOf()

        // Each click recounts the selected flags over the whole cameraList instead of adjusting by
        // one, so the toolbar and checkIsCameraSelected follow the flags as they are at callback
        // time.
        val recylerViewItemClickListner =
            object : RecylerViewItemClickListener {
                @SuppressLint("SetTextI18n")
                override fun onItemClick(
                    view: View, came_lat_pos: Int, came_cur_pos: Int,
                    cameraEntry: CameraListModel
                ) {
                    val isAnyCameraSelected =
                        cameraList.count {
                            it.isSelected
                        }
                    // With three cameras selected, for example, the toolbar shows the selected
                    // string followed by 3, and both the reset and save controls appear.
                    if (isAnyCameraSelected > 0) {
                        btnSave.visibility = View.VISIBLE
                        toolbarsave.visibility = View.VISIBLE
                        toolbarsave.text = resources.getString(R.string.str_reset)
                        txtToolbar.text =
                            "${resources.getString(R.string.str_selected)} $isAnyCameraSelected"
                    } else {
                        toolbarsave.visibility = View.GONE
                        btnSave.visibility = View.GONE
                        txtToolbar.text = resources.getString(R.string.select_camera)
                    }
                    // A came_cur_pos of -1 is treated as a deselection.
                    if (came_cur_pos == -1) {
                        totalSelectedCameraList.remove(cameraEntry)
                    } else {
                        totalSelectedCameraList.add(cameraEntry)
                    }

                    checkIsCameraSelected = isAnyCameraSelected
                }
            }

        listAdapter = SelectCameraListAdapter(context, recylerViewItemClickListner)
        mSectionedAdapter =
            CameraSectionRecyclerViewAdapter(
                context,
                R.layout.layout_sections,
                R.id.section_text,
                listAdapter
            )
        // The divider drawable is applied only if it resolves; otherwise the default vertical
        // divider is kept.
        val dividerItemDecoration = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
        ContextCompat.getDrawable(this, R.drawable.jss_list_divider)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        findViewById<RecyclerView>(R.id.recycler_view_camera).addItemDecoration(
            dividerItemDecoration
        )

        findViewById<RecyclerView>(R.id.recycler_view_camera).apply {
            layoutManager =
                LinearLayoutManager(this@CameraListActivity)
            adapter = mSectionedAdapter
        }

        // The reset control clears every flag, redraws the whole list, hides both save controls
        // and sets the count to zero, so back no longer asks for confirmation.
        toolbarsave.setOnClickListener {
            cameraList.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }

            findViewById<RecyclerView>(R.id.recycler_view_camera).adapter!!.notifyDataSetChanged()
            btnSave.visibility = View.GONE
            toolbarsave.visibility = View.GONE
            txtToolbar.text = resources.getString(R.string.select_camera)
            checkIsCameraSelected = 0
        }

        // Both controls are disabled before any request so a second tap cannot start another call;
        // handleNetworkFailure re-enables them. In edit mode the update is sent only when both the
        // intent id and name are present.
        btnSave.setOnClickListener {
            btnSave.isEnabled = false
            btnSave.visibility = View.GONE
            toolbarsave.isEnabled = false
            if (intent.hasExtra("intentActionEdit")) {
                if (layoutName != null && layoutId != null) {
                    updateCameraLayout(layoutId!!, layoutName!!)
                }
            } else if (::cameraLayoutEntries.isInitialized) {
                updateCameraLayout(cameraLayoutEntries.id, cameraLayoutEntries.name)
            } else {
                createLayout()
            }
        }

        ivBack.setOnClickListener {
            onBackPressed()
        }

        getServerList()

        settingViewModel.mResponse.observe(this, { response ->
            when (response) {
                is ServerListResponse -> {
                    // sortedBy is stable, so the second sort puts servers whose cameras are all
                    // online first while keeping the alphabetical order within each group. Servers
                    // B (all online), A (one offline) and C (all online) become A, B, C after the
                    // first sort and B, C, A after the second.
                    data = response.result.items
                        .sortedBy { it.name.lowercase(Locale.getDefault()) }
                        .sortedBy { it.cameras.any { cameras -> !cameras.online } }
                    // The shared map is rebuilt from scratch on each response, mapping the id of
                    // every camera on every server to its name.
                    JssUtils.allCameraMap.clear()
                    for (i in data.indices) {
                        // Only the size of the sorted list is used; entries are read from the unsorted list
                        val cameras = data[i].cameras
                            .sortedBy { it.name.lowercase(Locale.getDefault()) }
                            .sortedBy { !it.online }
                        for (s in cameras.indices) {
                            JssUtils.allCameraMap[data[i].cameras[s].id] = data[i].cameras[s].name
                        }
                    }
                    showCameras()
                    if (isAddCameraClicked) {
                        openNoCameraFragment()
                    }

                    if (isAddCameraClicked) {
                        isAddCameraClicked = false
                    }
                }
                is ServerErrorResponse -> {
                    JSSLogger.e(TAG, JssUtils.getErrorMessage(response, "GET_SERVER_LIST"))
                }
            }

            // The progress bar is hidden for both success and error responses.
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        })
    }

    /**
     * A new HandlerThread is started on every start; onStop quits its looper, so threads do not
     * pile up across start and stop cycles.
     */
    override fun onStart() {
        super.onStart()
        val thread = HandlerThread("CamerasActivityHandlerThread").apply { start() }
        ioHandler = Handler(thread.looper)
    }

    override fun onStop() {
        super.onStop()
        ioHandler?.looper?.quit()
        ioHandler = null
    }

    /**
     * The request is sent only when a connection is detected; otherwise only a toast is shown and
     * the observer gets nothing.
     */
    private fun getServerList() {
        if (ConnectionDetector().isConnectingToInternet(this@CameraListActivity)) {
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            settingViewModel.getServerList(
                JSSCommunicator.getZentarixNetworkSdk(this).accessTokenId,
                JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId
            )
        } else {
            this@CameraListActivity.showToast(
                resources.getString(R.string.please_connect_internet)
            )
        }
    }

    @SuppressLint("SetTextI18n")
    private fun getIntentValues() {
        isUpdateLayout = true
        layoutId = intent.getStringExtra("layoutId")
        layoutName = intent.getStringExtra("layoutName")
        val mSelectedCameraList =
            intent.getSerializableExtra("cameraList") as ArrayList<SelectedCameraModel>

        var itemSelectedCount = 0
        mSelectedCameraList.forEachIndexed { _, it ->
            cameraList.forEachIndexed { eachSeletedCamera, itFull ->
                if (itFull.camera.id == it.cameraId) {
                    itemSelectedCount += 1
                    cameraList[eachSeletedCamera].isSelected = true
                }
            }
        }
        txtToolbar.text = if (itemSelectedCount > 0) {
            btnSave.visibility = View.VISIBLE
            toolbarsave.visibility = View.VISIBLE
            toolbarsave.text = resources.getString(R.string.str_reset)
            "${resources.getString(R.string.str_selected)} $itemSelectedCount"
        } else {
            toolbarsave.visibility = View.GONE
            btnSave.visibility = View.GONE
            resources.getString(R.string.select_camera)
        }
        checkIsCameraSelected = itemSelectedCount
    }

    /**
     * Must run on the main thread. section is cleared before toGroupEntries because that call
     * refills it as a side effect, and setSections has to come after it to get the new headers.
     */
    @UiThread
    fun showCameras() {
        section.clear()
        listAdapter.update(toGroupEntries(data))
        mSectionedAdapter.setSections(section.toTypedArray())
        mSectionedAdapter.notifyDataSetChanged()

        // With no servers, the no-camera placeholder is shown over the list area.
        if (data.isEmpty()) {
            flNoCameraAdded.visibility = View.VISIBLE
            flNoCameraAdded.visibility = View.VISIBLE
        } else {
            flNoCameraAdded.visibility = View.INVISIBLE
        }

        findViewById<RecyclerView>(R.id.recycler_view_camera).visibility = View.VISIBLE
        findViewById<TextView>(R.id.errorTextView).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE

        // Pre-selection runs only after the rows exist, because getIntentValues matches against
        // cameraList.
        if (intent.extras != null) {
            if (intent.hasExtra("cameraList")) {
                getIntentValues()
            }
        }
    }

    /**
     * Servers without cameras get no header. Each header's start index is cameraList.size before
     * that server's cameras are appended: servers A (2 cameras), B (0) and C (3) give headers at 0
     * for A and 2 for C, and five rows. It returns the shared cameraList itself, not a copy.
     */
    private fun toGroupEntries(serverCameras: List<ServerCameraItems>): MutableList<CameraListModel> {
        serverCameras.forEach { group ->
            if (group.cameras.any()) {
                section.add(CameraSectionRecyclerViewAdapter.Section(cameraList.size, group.name))
                group.cameras.forEach { cameras ->
                    cameraList.add(
                        CameraListModel(
                            group,
                            cameras
                        )
                    )
                }
            }
        }
        return cameraList
    }

    /**
     * Replaces the list and progress bar with the given error text.
     */
    private fun showError(errorToShow: String) {
        findViewById<TextView>(R.id.errorTextView).text = errorToShow
        findViewById<TextView>(R.id.errorTextView).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recycler_view_camera).visibility = View.INVISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
    }

    /**
     * Shown while a create or update call is in its Prepared state.
     */
    private fun showProgress() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.recycler_view_camera).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.errorTextView).visibility = View.INVISIBLE
    }

    /**
     * Restores the save and reset controls that the save click disabled, shows the list again and
     * opens the error dialog.
     */
    private fun handleNetworkFailure() {
        btnSave.isEnabled = true
        btnSave.visibility = View.VISIBLE
        toolbarsave.isEnabled = true
        findViewById<RecyclerView>(R.id.recycler_view_camera).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.INVISIBLE
        showDialog(context)
    }

    /**
     * Creates a layout named "Untitled Layout" for the owner id of the current access token. If
     * the API service is null, nothing is enqueued and no handler callback follows.
     */
    private fun createLayout() =
        JSSCommunicator.getZentarixNetworkSdk(this).api5Service?.createCameraLayout(
            "Untitled Layout",
            1,
            1,
            "${JSSCommunicator.getZentarixNetworkSdk(this).accessToken?.ownerId}"
        )?.enqueue(createLayoutHandler)

    @UiThread
    private fun showUpdateCameraLayout() {
        btnSave.visibility = View.GONE
        toolbarsave.visibility = View.GONE
        val cameraList = java.util.ArrayList<SelectedCameraModel>()

        for (i in this.cameraList.indices) {
            if (this.cameraList[i].isSelected) {
                cameraList.add(
                    SelectedCameraModel(
                        this.cameraList[i].camera.id,
                        this.cameraList[i].camera.name
                    )
                )
            }
        }

        if (intent.getStringExtra("intentFrom") != "layoutFragment") {
            val intent = Intent(
                this@CameraListActivity,
                CameraLayoutDetailsActivity::class.java
            )
            intent.putExtra("layoutName", layoutName)
            intent.putExtra(
                "layoutId",
                if (isUpdateLayout) {
                    layoutId
                } else {
                    cameraLayoutEntries.id
                }
            )

            intent.putExtra(
                "cameraList",
                cameraList
            )
            intent.putExtra("isLayoutCreating", isLayoutCreating)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        }
        finish()
    }

    /**
     * Copies the selected rows and places them in row-major order, two per row. Five selections
     * give column and row pairs (0,0), (1,0), (0,1), (1,1), (0,2); the column is passed before the
     * row to CameraLayoutItem. The request sends the width 2 and the row count.
     */
    private fun updateCameraLayout(layoutId: String, name: String) {
        list.clear()
        var cameraListModel = ArrayList<CameraListModel>()
        for (i in cameraList.indices) {
            if (cameraList[i].isSelected) {
                cameraListModel.add(
                    CameraListModel(
                        cameraList[i].server,
                        cameraList[i].camera
                    )
                )
            }
        }


        // Two columns: row = i / 2, column = i % 2
        for (i in cameraListModel.indices) {
            val camera =
                CloudCameraUri.fromCameraId(cameraListModel[i].camera.id).getRawValue()

            val x = i / 2
            val y = i % 2
            list.add(CameraLayoutItem(camera, y, x, 1, 1))
        }

        // The row count is rounded up so an odd last camera gets its own row: 5 cameras give
        // ceil(2.5) = 3 rows, and 4 give 2.
        val numOfRow = ceil(cameraListModel.size.toDouble() / 2)
        JSSCommunicator.getZentarixNetworkSdk(this@CameraListActivity).api5Service
            ?.updateCameraLayout(
                layoutId,
                list,
                name,
                2,
                numOfRow.toInt()
            )?.enqueue(updateCameraLayoutHandler)
    }

    /**
     * Keeps the new name for the details screen intent, then fills the new layout with the
     * selected cameras.
     */
    @UiThread
    private fun showCreateLayoutResponse(cameraLayout: CameraLayout) {
        layoutName = cameraLayout.name
        updateCameraLayout(cameraLayout.id, cameraLayout.name)
    }

    /**
     * Handles results with request code 0 by reading the serial, model alias and status extras and
     * sending the status to manageUI.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val newQR = 0
        if (requestCode == newQR && requestCode == newQR) {
            serialNumber = data?.extras!!.getString("serial").toString()
            if (serialNumber!!.isNotEmpty()) {
                serialKey = serialNumber as String
            }
            modelName = data.extras!!.getString("model_alias").toString()
            manageUI(data.extras!!.getString("status").toString(), data)
        }
    }

    /**
     * Picks the next screen from the status: "qr" opens Wi-Fi setup, "ethernet" opens Ethernet
     * setup with the serial and "AUTODETECT", and "both" opens camera detection with the serial
     * and model. Any other status returns without starting anything.
     */
    private fun manageUI(name: String, data: Intent) {
        var intent: Intent? = null
        when (name) {
            "qr" -> {
                intent = Intent(this@CameraListActivity, WifiActivityScreens::class.java)
            }
            "ethernet" -> {
                intent =
                    Intent(this@CameraListActivity, AddCameraViaEthernetActivity::class.java)
                intent.putExtra("serial", serialNumber)
                intent.putExtra("from", "AUTODETECT")
            }
            "both" -> {
                intent =
                    Intent(this@CameraListActivity, CameraDetectionActivity::class.java)
                intent.putExtra("serial", serialNumber)
                intent.putExtra("model", modelName)
            }
            else -> return
        }
        startActivity(intent)
    }

    /**
     * Leaving with a selection asks before the unsaved layout is dropped; otherwise the activity
     * simply finishes.
     */
    override fun onBackPressed() {
        if (checkIsCameraSelected > 0) {
            openExistConfirmationDialog()
        } else {
            finish()
        }
    }

    /**
     * A full-width confirmation dialog: cancel only closes it, while the "don't save" button
     * finishes the activity. It is shown only while the activity is not finishing.
     */
    private fun openExistConfirmationDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.jss_cutsom_alert)
        dialog.window!!.let {
            val layoutParams = ViewGroup.LayoutParams.MATCH_PARENT
            val layoutParams1 = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setLayout(layoutParams, layoutParams1)
        }

        dialog.findViewById<TextView>(R.id.header).text =
            resources.getString(R.string.str_confimation_string)
        dialog.findViewById<TextView>(R.id.message).text =
            resources.getString(R.string.str_layout_will_not_saved)
        dialog.findViewById<TextView>(R.id.cancel).text =
            resources.getString(R.string.cancel)
        dialog.findViewById<TextView>(R.id.signOut).setText(R.string.str_dont_save)
        dialog.findViewById<TextView>(R.id.cancel)
            .setOnClickListener {
                dialog.dismiss()

            }

        dialog.findViewById<TextView>(R.id.signOut)
            .setOnClickListener {
                finish()
            }

        dialog.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())

        if (!isFinishing)
            dialog.show()
    }


    /**
     * Replaces the list container with the add-camera options and adds it to the back stack, so
     * back returns to the list.
     */
    private fun openNoCameraFragment() {
        val manager: FragmentManager? = supportFragmentManager
        val transaction: FragmentTransaction? = manager?.beginTransaction()
        val fragment = AddCameraOptionFragment()
        transaction?.replace(R.id.cl_camera_list, fragment)
        transaction?.addToBackStack(null)
        transaction?.commit()
    }

    /**
     * Opens a non-cancelable error dialog that only its OK button closes. Its width is six
     * sevenths of the screen width in integer pixels, so a 1080-pixel screen gives 925.
     */
    fun showDialog(activity: Context) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.no_internet_dialog)

        val displayMetrics = activity.resources.displayMetrics
        val width = displayMetrics.widthPixels
        val durationBottomSheetDialogHeight = width * 6 / 7
        val window = dialog.window
        window?.setLayout(durationBottomSheetDialogHeight, LinearLayout.LayoutParams.WRAP_CONTENT)

        dialog.findViewById<TextView>(R.id.header).text =
            activity.resources.getString(R.string.jss_str_error)
        dialog.findViewById<TextView>(R.id.message).text =
            activity.resources.getString(R.string.str_please_try_again)
        dialog.findViewById<TextView>(R.id.btn_ok).setOnClickListener {
            dialog.dismiss()
        }

        // The answer can arrive after the user has left this screen.
        if (!isFinishing)
            dialog.show()
    }
}
