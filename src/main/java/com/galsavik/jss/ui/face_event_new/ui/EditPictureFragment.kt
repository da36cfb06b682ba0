/*
 * Shows the photos of one face from the manual face gallery in a grid, lets the user mark one
 * photo and delete it after a confirmation dialog, and opens a bottom sheet to add more photos.
 * Each AllFaceEventModel response on the view model's mFaceEvent stream is merged into lists and
 * maps kept by the fragment. The photos for faceID are then rebuilt into unselected items and
 * pushed to the adapter. A DeletePhotoResponse on the same stream, or a true value on the
 * activity-scoped SharedViewModel flag, triggers a fresh request. The current selection lives in
 * photoID and isButtonSelected, which the save button checks before deleting.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.Response
import com.galsavik.jss.ui.face_event_new.adapter.EditPictureAdapter
import com.galsavik.jss.ui.face_event_new.model.DeletePhotoResponse
import com.galsavik.jss.ui.face_event_new.model.EditPictureSelectModel
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.face_event_new.viewmodel.SharedViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.showDialog
import com.galsavik.jss.uitls.showExceptionDialogDialog
import kotlinx.android.synthetic.main.fragment_edit_picture.*
import org.json.JSONArray
import org.json.JSONObject

class EditPictureFragment : Fragment(), View.OnClickListener {

    /**
     * Read from the arguments in onCreate; used as the key into faceHashMap and as the face passed
     * to the delete call and the picker.
     */
    private var faceID: String? = null
    private var ivBack: ImageView? = null
    /**
     * True only while a photo is held for deletion; the save button deletes only when this is set.
     */
    private var isButtonSelected: Boolean = false
    private var editPictureRecyclerView: RecyclerView? = null
    private var editListAdapter: EditPictureAdapter? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var righttoolBarTick: ImageView? = null
    /**
     * Id of the photo chosen for deletion, sent as photo_id in the delete request.
     */
    private var photoID: String? = null

    /**
     * Backs the grid and getEntry; set to null when faceHashMap has no entry for faceID.
     */
    private var editPictureArrayList:  ArrayList<EditPictureSelectModel>? = ArrayList()

    /**
     * Lazy, so it is created on first use, which must happen while the fragment is attached
     * because it reads activity!!.
     */
    private val faceEventViewModel : NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(NewFaceEventsViewModel::class.java)
    }

    /**
     * These collections keep growing across responses and are not cleared here; putAll lets a
     * later response overwrite an earlier entry with the same key.
     */
    private val faceItemArrayList: ArrayList<FaceItem> = ArrayList()
    private val allFaceEventArrayList: ArrayList<Response> = ArrayList()
    private val faceHashMap: HashMap<String, FaceResult.Faces> = HashMap()
    private val faceGalleryHashMap: HashMap<String, ManualFaceGalleries> = HashMap()


    companion object {
        // Key under which newInstance stores the face id and onCreate reads it back.
        private const val ARG_PARAM2 = "param2"

        @JvmStatic
        fun newInstance(faceId: String) = EditPictureFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM2, faceId)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            faceID = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_picture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must find the RecyclerView and setOnItemClickListener must build the listener
        // before setAdapter hands both to the grid; results of the request are handled by the
        // observers from setObservable.
        initView(view)
        setOnClickListener()
        setOnItemClickListener()
        callFaceEventAPI()
        setAdapter()
        setObservable()

    }


    private fun callFaceEventAPI(lastKey: String = "") {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            // Asks for manual gallery faces, at most 100 items, with empty folder and camera
            // filters.
            val jsonObject = JSONObject()
            jsonObject.put("face_gallery_type", "manual")
            jsonObject.put("limit", 100)
            jsonObject.put("folders", JSONArray())
            jsonObject.put("cameras", JSONArray())

            faceEventViewModel.allNewFaceEvents(jsonObject)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun setObservable() {

        // One stream carries both delete results and list results, so the type of each value
        // decides which branch runs.
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner) {

            if (it is DeletePhotoResponse) {


                showToast(getString(R.string.jss_delete_successfully))
                // The deleted photo can no longer be selected, and the reload below rebuilds the
                // grid without it.
                photoID = null

                callFaceEventAPI()

            } else if (it is AllFaceEventModel) {

                progress_bar.visibility = View.GONE
                allFaceEventArrayList.add(it)

                faceItemArrayList.addAll(it.result.items)

                faceHashMap.putAll(it.result.faceHashMap)
                faceGalleryHashMap.putAll(it.result.faceGalleryHashMap)

                // Null when the merged map has no face for faceID, for example when the face is
                // missing from every response so far.
                val photos = faceHashMap[faceID]?.photos

                // A new list is built on every response, so any earlier selection marks are
                // dropped, and the held selection with them.
                photoID = null
                isButtonSelected = false
                editPictureArrayList = if (photos == null) null else getEditPictureList(photos)

                // When the list is null the adapter keeps its old items; showHideBasePickLayout
                // then hides the grid instead.
                editPictureArrayList?.let { list -> editListAdapter?.update(list) }


                showHideBasePickLayout()
            }


        }

        // A photo the picker uploads is told through the shared flag: the grid is read again.
        ViewModelProviders.of(activity!!).get(SharedViewModel::class.java).selected.observe(viewLifecycleOwner) { if (it) callFaceEventAPI() }

        faceEventViewModel.mError.observe(viewLifecycleOwner) {

            if (it != null) {
                // The confirm callback cleared the flag before sending the delete, so it is
                // restored here while a photo is still held, letting the user retry.
                isButtonSelected = photoID != null
                progress_bar.visibility = View.GONE

                // A missing face gets a fixed delete-failure dialog; every other error goes to the
                // shared handler.
                if (it.code == "FACE_NOT_FOUND") {

                    activity?.let { hostActivity ->
                        hostActivity.showExceptionDialogDialog("Unable to delete picture. Try again.")
                    }

                } else {

                    activity?.let { hostActivity ->
                        hostActivity.handleException(it,activity)
                    }

                }
            }
        }
    }

    /**
     * Reworks the host activity's toolbar for this screen: sets the header text, hides unrelated
     * icons and turns the drawer icon into a close button that onClick handles.
     */
    private fun initView(view: View) {


        val tvHEaderText: TextView? = activity?.findViewById(R.id.tv_header_text)
        tvHEaderText?.text = getString(R.string.jss_edit_picture)

        val filterIcon: ImageView? = activity?.findViewById(R.id.filter_icon)
        filterIcon?.visibility = View.GONE

        val toolbarTick: ImageView? = activity?.findViewById(R.id.toolbartick)
        toolbarTick?.visibility = View.GONE


        val iv_close = activity?.findViewById<ImageView>(R.id.iv_close)
        iv_close?.visibility = View.GONE

        val iv_turnOff = activity?.findViewById<ImageView>(R.id.turnOff)
        iv_turnOff?.visibility = View.GONE

        val ivSearchView = activity?.findViewById<SearchView>(R.id.search_view)
        ivSearchView?.visibility = View.GONE

        val ivJioSendIcon = activity?.findViewById<ImageView>(R.id.jio_send_icon)
        ivJioSendIcon?.visibility = View.GONE

        val ivJioHomeIcon = activity?.findViewById<ImageView>(R.id.jiohome_icon)
        ivJioHomeIcon?.visibility = View.GONE


        val ivBackIcon = activity?.findViewById<ImageView>(R.id.drawer_icon)

        ivBackIcon?.visibility = View.VISIBLE
        ivBackIcon?.setImageResource(R.drawable.ic_close_white)
        ivBackIcon?.setOnClickListener(this)



        editPictureRecyclerView = view.findViewById(R.id.recycler_view_edit_picture)


    }

    private fun setOnClickListener() {
        righttoolBarTick?.setOnClickListener(this)
        ivBack?.setOnClickListener(this)
        // These views come from the synthetic layout import, so this only works after onCreateView
        // has inflated the layout.
        btn_save.setOnClickListener(this)
        ll_add_photo.setOnClickListener(this)
        ll_base_pick_photo.setOnClickListener(this)
    }

    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {

                // Only a tap on the checkbox selects; the position indexes editPictureArrayList
                // through getEntry.
                if (view.id == R.id.cb_select) {


                    photoID = getEntry(position).id

                    isButtonSelected = true

                    // Redraws every row after the selection changes.
                    editListAdapter?.notifyDataSetChanged()


                }
            }
        }
    }

    private fun setAdapter() {
        editListAdapter = EditPictureAdapter(this, onRecyclerViewItemClickListener)

        // Three photos per row.
        var gridLayoutManager: GridLayoutManager = GridLayoutManager(context, 3)

        editPictureRecyclerView?.layoutManager = gridLayoutManager

        // Tells the RecyclerView that content changes do not change its own size.
        editPictureRecyclerView?.setHasFixedSize(true)

        editPictureRecyclerView?.adapter = editListAdapter


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.toolbartick -> {
                progress_bar.visibility = View.VISIBLE
            }
            R.id.drawer_icon -> {
                // Pops only when there is something on the back stack, and returns so no other
                // branch runs.
                if (fragmentManager?.backStackEntryCount!! > 0) {
                    fragmentManager?.popBackStackImmediate()
                }
                return
            }
            R.id.btn_save -> {


                // Without a selection the user is told to pick a picture instead of seeing the
                // dialog.
                if (isButtonSelected) {

                    deleteSelectedPicture()

                } else {

                    showToast(getString(R.string.jss_please_select_picture))
                }
            }
            // The empty-state layout and the add-photo row both open the same picker.
            R.id.ll_base_pick_photo, R.id.ll_add_photo -> {

                openPickupBottomSheet()
            }
        }
    }

    private fun deleteSelectedPicture() {

        activity?.also {

        // The dialog's cancel and delete labels come from resources; the delete work runs in the
        // callback's onSignOutClick.
        it.showDialog("Delete picture?",
            "Are you sure you want to delete?",
            getString(R.string.cancel),
            getString(R.string.delete),
            object : SignOutCallBack {
                override fun onSignOutClick() {
                    // Cleared before the request so a second save tap cannot send it again; the
                    // error observer sets it back if photoID is still held.
                    isButtonSelected = false
                    progress_bar.visibility =View.VISIBLE

                    // Nothing is sent when faceID is null.
                    faceID?.let { deletePhoto(it) }
                    activity?.let { currentActivity -> currentActivity.dismissDialog() }
                }
            })

        }
    }

    /**
     * The face id goes as a separate argument and the photo id in the JSON body; offline, the
     * progress bar shown by the confirm callback is hidden again.
     */
    private fun deletePhoto(faceID: String) {

        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            val jsonObject = JSONObject()
            jsonObject.put("photo_id", photoID)
            faceEventViewModel.deletePhoto(faceID, jsonObject)

        } else {
            progress_bar.visibility = View.GONE

            showToast(resources.getString(R.string.please_connect_internet))

        }
    }

    private fun openPickupBottomSheet() {

        activity?.apply {
            // The sheet is shown on the activity's fragment manager with this face id; an upload
            // it reports comes back through the SharedViewModel observer.
            val pickupFragment = supportFragmentManager
            pickupFragment.let {
                PickCameraBottomSheetFragment.newInstance(
                    faceID!!, false
                ).show(it, PickCameraBottomSheetFragment.TAG())
            }
        }

    }

    private fun showHideBasePickLayout() {


        // The grid shows only for a non-null, non-empty list; a face with zero photos gives an
        // empty list and shows the pick layout, as does a missing face.
        if (editPictureArrayList != null ) {

            if (editPictureArrayList!!.size > 0) {
                ll_show_photo.visibility = View.VISIBLE
                ll_base_pick_photo.visibility = View.GONE

            } else {
                ll_base_pick_photo.visibility = View.VISIBLE
                ll_show_photo.visibility = View.GONE
            }
        } else {
            ll_base_pick_photo.visibility = View.VISIBLE
            ll_show_photo.visibility = View.GONE
        }

    }

    private fun getEditPictureList(photos: List<FaceResult.Faces.Photo>): ArrayList<EditPictureSelectModel> {

        // Keeps the photos' order and maps each one to its id and 200-size thumbnail URL, starting
        // unselected.
        val editPictureList: ArrayList<EditPictureSelectModel> = ArrayList()

        for (item in photos) {
            editPictureList.add(
                EditPictureSelectModel(item.id,
            item.thumbnails.thumbnail200.url,
            false)
            )
        }
        return editPictureList
    }

    /**
     * Sets the same selection state as the checkbox path, but without redrawing the grid.
     */
    fun setItemClick(editPictureSelectModel: EditPictureSelectModel) {
        photoID = editPictureSelectModel.id
        isButtonSelected= true
    }

    /**
     * Throws if the list is null or the position is outside it.
     */
    private fun getEntry(position: Int): EditPictureSelectModel {
        return editPictureArrayList!![position]
    }


}
