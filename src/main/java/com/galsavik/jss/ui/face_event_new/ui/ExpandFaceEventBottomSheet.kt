/*
 * Shows one face event in an expandable bottom sheet: the event image, the person's image, names,
 * description, camera and a relative time, plus a button that opens the recording. The values
 * arrive as fragment arguments from newInstance and are copied into fields by initView, which must
 * run before the other setup steps in onCreateView because they all read those fields. An overflow
 * menu opens the person editor or the picture editor, or confirms and sends a delete through
 * NewFaceEventsViewModel. The sheet observes that view model's LiveData, and a successful delete
 * shows a toast, adds the face event list fragment and closes the sheet.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.FaceEvent
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event.FaceEventHandler
import com.galsavik.jss.ui.face_event.ShareFaceEventViewModel
import com.galsavik.jss.ui.face_event_new.model.DeletePersonResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.player.JSSPlayerActivity
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.showDialog
import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as its own click listener, which is attached only to the overflow image, so onClick reacts
 * only to the img_more id.
 */
class ExpandFaceEventBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var pos: Int? = 0
    var imgFirst: ImageView? = null
    var imgSec: ImageView? = null
    private var imgMore: ImageView? = null

    var tvDec: TextView? = null
    var tvEmpName: TextView? = null
    var tvLocName: TextView? = null
    var tvTime: TextView? = null
    var tvCameraName: TextView? = null
    var tvWatchRec: TextView? = null

    /**
     * These fields hold the values initView reads from the arguments. A string key that is missing
     * or stored as null becomes an empty string.
     */
    private var person: String? = null
    private var name: String? = null
    private var description: String? = null

    private var face_event_url: String? = null

    private var faceGalleryId: String? = null
    private var cameraId: String? = null
    private var person_url: String? = null
    private var time: Long? = 0
    private var cameraName: String? = null

    private var model: ShareFaceEventViewModel? = null


    private var cameraRepo: CameraCacheRepository? = null
    private var camMap: Map<String, String>? = null



    var faceEvent: FaceEvent? = null
    var faceEventHandler: FaceEventHandler? = null

    var mContext: NavigationDrawerActivity? = null

    var locBgView: View? = null
    var lineBgView: View? = null
    private var face_color: String? = null

    /**
     * Created on first access, which is the observe call in setObservable during onCreateView. It
     * needs an attached activity for the factory's application, and it is scoped to this fragment
     * rather than to the activity.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
                .get(NewFaceEventsViewModel::class.java)
    }

    private var faceItemArrayList = ArrayList<FaceItem>()


    var faceHashMap = HashMap<String, FaceResult.Faces>()
    var faceGalleryHashMap = HashMap<String, ManualFaceGalleries>()

    /**
     * The person id is used by both edit screens and by the delete request, and it is not null
     * once initView has run.
     */
    internal var faceId: String? = null


    companion object {
        const val TAG = "FaceEventBottomSheet"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        fun newInstance(pos: Int, camName: String?, cameraName: String?, person: String?, time: Long?, color: String?, person_url: String, description: String?,
                        cameraId: String, face_event_url: String, faceId: String, faceGalleryId: String) =
                ExpandFaceEventBottomSheet().apply {
                    // Each key here must match the key initView reads back. camName is stored
                    // under "name" and cameraName under "cameraName", so the two are easy to swap.
                    // The time argument must not be null, or the !! below throws.
                    arguments = Bundle().apply {
                        putInt("position", pos)
                        putString("cameraName", cameraName)
                        putString("person", person)
                        putString("color", color)
                        putString("name", camName)
                        putString("description", description)
                        putString("person_url", person_url)
                        putString("face_event_url", face_event_url)
                        putString("cameraId", cameraId)
                        putString("faceId", faceId)
                        putString("faceGalleryId", faceGalleryId)
                        putLong("time", time!!)
                    }
                }
    }

    /**
     * Sends the delete only when ConnectionDetector reports a connection. Offline, only a toast
     * appears and no request is made. The outcome arrives asynchronously through the mFaceEvent
     * observer, not as a return value. The check needs an attached activity, because a null
     * activity makes the expression null before !!.
     */
    internal fun deletePersonAPI(id: String) {
        if (activity?.let { act -> ConnectionDetector().isConnectingToInternet(act) }!!) {
            faceEventViewModel.deletePerson(id)

        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the bottom sheet theme to
        // apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // The cast throws if the sheet is hosted by any other activity type. It is repeated in
        // onCreateView.
        mContext = activity as NavigationDrawerActivity
        cameraRepo = CameraCacheRepository()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // The transparent root background lets the themed sheet background and its rounded shape
        // show through.
        val view = inflater.inflate(R.layout.jss_layout_expand_face_event_bottom_sheet, container, false)
        view.setBackgroundResource(android.R.color.transparent)
        mContext = activity as NavigationDrawerActivity
        // Order matters: initView fills the fields and views that loadImage, setOnClickListener,
        // fillView and setObservable all read.
        initView(view)
        loadImage()
        setOnClickListener()
        fillView()
        setObservable()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

    }

    fun showPopMenu(view: View) {
        val popupItem = resources.getStringArray(R.array.expand_faces_event_list_options)
        val popupWindow: ListPopupWindow = CustomListPopUpWindow().getCustomPopupWindow(activity, popupItem)
        popupWindow.anchorView = view
        // Menu rows are matched by the text of the row's first child TextView, compared with
        // string resources. The popup row layout must keep that TextView at index 0, and the
        // labels in the string array must equal those strings exactly.
        popupWindow.setOnItemClickListener { acdapterView, views, i, _ ->
            val linearLayout = views as LinearLayout
            val textViewCompat = linearLayout.getChildAt(0) as TextView
            val textItem = textViewCompat.text.toString()
            if (textItem == getString(R.string.edit_person)) {
                val frag = EditPersonFragment.newInstance(person_url!!, faceGalleryId!!, faceId!!, face_color, person, name, description)
                // Both edit paths add the new fragment into the navigation container with the flag
                // set to true and then close this sheet.
                Utils.addFragment(mContext!!, frag, true, "EditPersonFragment", R.id.frame_layout_navigation)
                dismiss()
            } else if (textItem == getString(R.string.edit_pictures)) {
                val frag = EditPictureFragment.newInstance(faceId!!)
                Utils.addFragment(mContext!!, frag, true, "EditPictureFragment", R.id.frame_layout_navigation)
                dismiss()

            } else if (textItem == getString(R.string.delete_person)) {
                activity?.let {
                    val cancel = getString(R.string.cancel)
                    val delete = getString(R.string.delete)
                    // Nothing is deleted until the user confirms; confirming sends the request and
                    // closes the dialog, and the sheet is dismissed once the delete succeeds.
                    it.showDialog("Delete Person", "Are you sure you want to delete?", cancel, delete, object : SignOutCallBack {
                        override fun onSignOutClick() {
                            deletePersonAPI(faceId!!)
                            activity?.let { hostActivity -> hostActivity.dismissDialog() }
                        }
                    })
                }
            }
            // The popup is closed after any item, including a label that matches none of the
            // branches.
            popupWindow.dismiss()
        }
        popupWindow.show()
    }

    override fun onClick(v: View?) {
        // A null view or any id other than img_more is ignored.
        if (v != null && v.id == R.id.img_more) {
            showPopMenu(v)
        }
    }

    private fun openFaceEvent() {
        // Called only after a successful delete. Unlike the edit paths, it passes false for the
        // flag.
        Utils.addFragment(activity as NavigationDrawerActivity, NewFaceEventFragment.newInstance(), false, "NewFaceEventFragment", R.id.frame_layout_navigation)


    }

    private fun fillView() {


        tvLocName?.text = name
        tvEmpName?.text = person
        tvDec?.text = description
        tvCameraName?.text = cameraName
        // The raw stored time is passed to getTimeAgo. A time of 0, the default when the argument
        // is missing, is formatted the same way.
        tvTime?.text = time?.let { JssUtils.getTimeAgo(it) }
        // SRC_ATOP paints the colour only where the background drawable is already drawn, so the
        // drawable keeps its shape; the grey fallback applies only when face_color is null or empty.
        locBgView?.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(face_color?.takeIf { it.isNotEmpty() }
                ?: "#878788"), BlendModeCompat.SRC_ATOP)
        // This uses the same colour and fallback as the location background, so the two views
        // always match.
        lineBgView?.background?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(face_color?.takeIf { it.isNotEmpty() }
                ?: "#878788"), BlendModeCompat.SRC_ATOP)


    }

    private fun setOnClickListener() {
        imgMore?.setOnClickListener(this)
        tvWatchRec?.setOnClickListener {
            // The stored time is multiplied by 1000 before it reaches the player, so 1500 becomes
            // 1500000. The camera id and name are empty strings, not null, when their arguments
            // were missing.
            JSSPlayerActivity.start(mContext!!, cameraId!!, cameraName!!, (time!! * 1000))
        }
    }

    private fun loadImage() {

        // The person image goes into imgSec and the event image into imgFirst.
        // DiskCacheStrategy.ALL caches both the original and the decoded result on disk, so
        // reopening the sheet for the same URLs can skip the download.
        Glide.with(activity!!).load(person_url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgSec!!)
        Glide.with(activity!!).load(face_event_url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgFirst!!)


    }

    private fun initView(view: View) {
        // getInt returns 0 when the position key is absent.
        pos = arguments?.getInt("position")
        cameraName = arguments?.getString("cameraName", "")
        person = arguments?.getString("person", "")
        face_color = arguments?.getString("color", "")
        name = arguments?.getString("name", "")
        person_url = arguments?.getString("person_url", "")
        face_event_url = arguments?.getString("face_event_url", "")
        description = arguments?.getString("description", "")
        faceGalleryId = arguments?.getString("faceGalleryId", "")
        faceId = arguments?.getString("faceId", "")
        cameraId = arguments?.getString("cameraId", "")
        // getLong falls back to 0 when the key is missing, so the watch button then seeks with a
        // value of 0.
        time = arguments?.getLong("time", 0)

        imgMore = view.findViewById(R.id.img_more)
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

    private fun setObservable() {


        // The observer uses the fragment itself as lifecycle owner. Only two result types are
        // handled, and any other emitted value is ignored.
        faceEventViewModel.mFaceEvent.observe(this) { next ->
            when (next) {
                is DeletePersonResponse -> {
                    // The toast is shown first, then the face event list fragment is added, and
                    // only then is the sheet dismissed, while it is still attached and can show a
                    // toast and reach its activity.
                    showToast("Deleted Successfully")
                    openFaceEvent()
                    dismiss()


                }
                is ServerErrorResponse -> {
                    // A server error is only logged under the "GET_EVENTS" label. The sheet stays
                    // open and the user sees no message.
                    JSSLogger.e(TAG, JssUtils.formatLog("GET_EVENTS", next.code))
                }

            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
