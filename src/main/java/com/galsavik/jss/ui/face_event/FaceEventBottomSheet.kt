/*
 * Shows one face-recognition event in a bottom-sheet dialog: place name, person, description,
 * camera name, relative time, two images and a colour tint. Callers build it with newInstance,
 * which packs the event fields into the arguments bundle. onCreateView reads them back in
 * initView, loads the images with Glide, wires the recording link and fills the text views. The
 * recording link opens the player for the event's camera at the event time in milliseconds. Its
 * visibility is set either by the observer from getObserver or by checkCameraExit, and both match
 * cameras against faceEvent's camera id.
 */
package com.galsavik.jss.ui.face_event

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.FaceEvent
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.JssUtils

class FaceEventBottomSheet : BottomSheetDialogFragment() {
    private var pos: Int? = 0
    private var time: Long? = 0
    private var name: String? = null
    private var person: String? = null
    private var person_url: String? = null
    private var face_event_url: String? = null
    private var face_color: String? = null
    private var description: String? = null
    private var cameraId: String? = null
    private var cameraRepo: CameraCacheRepository? = null
    var faceHashMap: HashMap<String, FaceResult.Faces> = HashMap()
    var faceGalleryHashMap: HashMap<String, ManualFaceGalleries> = HashMap()
    private var cameraName: String? = null
    private var faceItemArrayList = ArrayList<FaceItem>()

    var mContext: NavigationDrawerActivity? = null
    private var model: ShareFaceEventViewModel? = null
    var faceEventHandler: FaceEventHandler? = null
    var faceEvent: FaceEvent? = null
    var tvLocName: TextView? = null
    var tvEmpName: TextView? = null
    var tvDec: TextView? = null
    var tvCameraName: TextView? = null
    var tvTime: TextView? = null
    var tvWatchRec: TextView? = null
    var imgFirst: ImageView? = null
    var imgSec: ImageView? = null
    var locBgView: android.view.View? = null
    var lineBgView: android.view.View? = null
    /**
     * Must be assigned before checkCameraExit runs, because that method force-unwraps it.
     */
    private var camMap: Map<String, String>? = null

    companion object {
        const val TAG = "FaceEventBottomSheet"
        /**
         * time is force-unwrapped, so a null time throws NullPointerException here before the
         * fragment exists.
         */
        fun newInstance(
            position: Int, name: String?, cameraName: String?, person: String?, time: Long?, color: String?
            , person_url: String, desc: String?, cameraId: String, face_event_url: String
        ): FaceEventBottomSheet {
            val fragment = FaceEventBottomSheet()
            val bundle = Bundle()
            bundle.putInt("position", position)
            bundle.putString("cameraName", cameraName)
            bundle.putString("person", person)
            bundle.putString("color", color)
            bundle.putString("name", name)
            bundle.putString("description", desc)
            bundle.putString("person_url", person_url)
            bundle.putString("face_event_url", face_event_url)
            bundle.putString("cameraId", cameraId)
            // Stored as given and later multiplied by 1000 for the player, so it is treated as
            // seconds.
            bundle.putLong("time", time!!)


            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so the ViewModel is created on first use; activity!! means that first use must happen
     * while the fragment is attached. It is scoped to this fragment, not the activity.
     */
    private val settingViewModel: SettingViewModel by lazy {
        ViewModelProviders.of(
            this, JSSViewModelFactory(
                activity!!.application
            )
        ).get(SettingViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Throws ClassCastException if the host activity is of any other type.
        mContext = activity as NavigationDrawerActivity
        cameraRepo = CameraCacheRepository()
    }

    /**
     * Sends the request only when connected; the result arrives through mResponse, so getObserver
     * must already be registered for it to change anything.
     */
    private fun checkNetworkAndUpdateCameras() {
        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(mContext!!)) {
            settingViewModel.getServerList(
                mContext?.let { JSSCommunicator.getZentarixNetworkSdk(it) }?.accessTokenId,
                mContext?.let { JSSCommunicator.getZentarixNetworkSdk(it) }!!.accessToken?.ownerId
            )
        }
    }

    fun getObserver() {
        // The observer is bound to the fragment's lifecycle, so it stops receiving updates once
        // the fragment is destroyed.
        settingViewModel.mResponse.observe(this, androidx.lifecycle.Observer { response ->
            when (response) {
                is ServerListResponse -> {
                    val mServerList = response.result.items
                    // True when any camera on any listed server has the event's camera id; with
                    // faceEvent null the comparison is against null.
                    val found = mServerList.any { it.cameras.any { c -> c.id == faceEvent?.camera_id } }
                    activity?.runOnUiThread {
                        tvWatchRec?.visibility = if (found) View.VISIBLE else View.GONE
                    }
                }
                is ServerErrorResponse -> {
                    // On error the link's visibility is left as it was.
                    JSSLogger.e("", JssUtils.getErrorMessage(response, "GET_SERVER_LIST"))
                }
            }
        })
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.layout_face_event_bottom_sheet, container, false)
        view.setBackgroundResource(android.R.color.transparent)
        mContext = activity as NavigationDrawerActivity
        // initView must run first, since loadImage and fillView read the fields and views it sets;
        // any exception is printed, the remaining steps are skipped, and the view is still
        // returned.
        try {
            initView(view)
            loadImage()
            setOnClickListner()
            fillView()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return view
    }

    private fun fillView() {
        tvLocName?.text = name
        tvEmpName?.text = person
        tvDec?.text = description
        tvCameraName?.text = cameraName
        // With no time argument this is getTimeAgo(0).
        tvTime?.text = time?.let { JssUtils.getTimeAgo(it) }
        // A missing colour falls back to grey; a malformed colour string makes parseColor throw,
        // which the try in onCreateView catches. SRC_ATOP tints the drawable while keeping its own
        // transparent areas.
        locBgView?.background?.colorFilter = (BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            Color.parseColor(face_color?:"#878788"),
            BlendModeCompat.SRC_ATOP
        ))

        lineBgView?.background?.colorFilter = (BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
            Color.parseColor(face_color?:"#878788"),
            BlendModeCompat.SRC_ATOP
        ))
    }

    private fun initView(view: View) {
        // Built with the application context, so the handler does not hold a reference to the
        // activity.
        faceEventHandler = FaceEventHandler(context!!.applicationContext)
        // getInt yields 0 when the key is missing.
        pos = arguments?.getInt("position")
        // The keys must match those written in newInstance. getString(key, "") yields "" when the
        // key is missing or holds null, so these fields, except face_color, end up empty rather than null.
        cameraName = arguments?.getString("cameraName", "")
        person = arguments?.getString("person", "")
        face_color = arguments?.getString("color")
        name = arguments?.getString("name", "")
        person_url = arguments?.getString("person_url", "")
        face_event_url = arguments?.getString("face_event_url", "")
        description = arguments?.getString("description", "")
        cameraId = arguments?.getString("cameraId", "")
        // Defaults to 0 when no time was stored.
        time = arguments?.getLong("time", 0L)
        // Fails if the handler or its face event list is missing
        faceEventHandler?.fetchFaceEventList()!!

        imgFirst = view.findViewById(R.id.img1)
        imgSec = view.findViewById(R.id.img2)
        tvLocName = view.findViewById(R.id.tv_loc_name)
        tvEmpName = view.findViewById(R.id.tv_emp_name)
        tvDec = view.findViewById(R.id.tv_dec)
        tvCameraName = view.findViewById(R.id.tv_camera_name)
        tvTime = view.findViewById(R.id.tv_time)
        tvWatchRec = view.findViewById(R.id.tv_watch_recording)
        locBgView = view.findViewById(R.id.loc_view_bg)
        lineBgView = view.findViewById(R.id.line_view_bg)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    private fun loadImage() {
        // The person's image goes into imgSec and the event snapshot into imgFirst;
        // DiskCacheStrategy.ALL keeps both the source and the transformed image on disk.
        Glide.with(activity!!).load(person_url).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imgSec!!)
        Glide.with(activity!!).load(face_event_url).diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imgFirst!!)
    }

    private fun setOnClickListner() {

        tvWatchRec?.setOnClickListener {
            // Converts seconds to milliseconds, so 1500 becomes 1500000. initView gives the
            // unwrapped fields empty-string defaults, so the unwraps fail only when there were no
            // arguments.
            JSSPlayerActivity.start(mContext!!, cameraId!!, cameraName!!, (time!!*1000))
        }

    }

    fun checkCameraExit() {
        // Matches map values, not keys; an empty map gives false, so the link is hidden.
        val found = camMap!!.isNotEmpty() && camMap!!.values.any { it == faceEvent?.camera_id }
        activity?.runOnUiThread {
            tvWatchRec?.visibility = if (found) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
