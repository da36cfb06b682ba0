/*
 * Lets the user delete one photo of a person or add new ones, retitling and trimming the host
 * activity's toolbar. The photos arrive as serialized arguments and fill a three-column grid that
 * shares editPictureArrayList with the adapter. Save asks for confirmation, then deletes the
 * ticked photo through NewFaceEventsViewModel; the add buttons open PickCameraBottomSheetFragment.
 * After a delete succeeds, or when the picker signals through the activity's SharedViewModel, the
 * person's list is fetched again and the grid is rebuilt from the matching person.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.face_event_new.adapter.EditPictureAdapter
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import com.galsavik.jss.ui.face_event_new.model.DeletePhotoResponse
import com.galsavik.jss.ui.face_event_new.model.EditPictureSelectModel
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.face_event_new.viewmodel.SharedViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.showDialog
import kotlinx.android.synthetic.main.fragment_edit_picture.*
import org.json.JSONArray
import org.json.JSONObject

/**
 * Edit pictures of a person opened from a people list: the photos come with the arguments, and
 * after a delete or an added photo the person is read again from its list.
 */
class EditPeoplePictureFragment : Fragment(), View.OnClickListener {

    /**
     * The list the person belongs to, sent as the only face gallery when persons are fetched
     * again.
     */
    private var faceGalleryID: String? = null
    /**
     * The person whose photos are shown; deletePhoto and the picker need it, and fetched persons
     * are matched against it.
     */
    private var faceID: String? = null
    /**
     * The photo ticked for deletion; isButtonSelected lets Save proceed, and the error observer
     * rebuilds that flag from this value.
     */
    private var photoID: String? = null
    private var isButtonSelected: Boolean = false
    private var editListAdapter: EditPictureAdapter? = null
    /**
     * The adapter gets this same list object, so its taps change these items' isSelected in place.
     */
    private var editPictureArrayList: ArrayList<EditPictureSelectModel> = ArrayList()

    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(requireActivity().application)).get(NewFaceEventsViewModel::class.java)
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"
        private const val ARG_PARAM3 = "param3"

        /**
         * The list goes into the Bundle as a Serializable ArrayList, and onCreate reads it back.
         */
        @JvmStatic
        fun newInstance(faceGalleryId: String, faceId: String, editPictureList: ArrayList<EditPictureSelectModel>) =
            EditPeoplePictureFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, faceGalleryId)
                    putString(ARG_PARAM2, faceId)
                    putSerializable(ARG_PARAM3, editPictureList)
                }
            }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            faceGalleryID = it.getString(ARG_PARAM1)
            faceID = it.getString(ARG_PARAM2)
            (it.getSerializable(ARG_PARAM3) as? ArrayList<EditPictureSelectModel>)?.let { list -> editPictureArrayList = list }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_edit_picture, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text = getString(R.string.jss_edit_picture)
        // These host toolbar views are looked up with ?., so any view the host lacks is skipped.
        listOf(R.id.filter_icon, R.id.toolbartick, R.id.iv_close, R.id.turnOff, R.id.search_view, R.id.jio_send_icon, R.id.jiohome_icon)
            .forEach { activity?.findViewById<View>(it)?.visibility = View.GONE }
        activity?.findViewById<ImageView>(R.id.drawer_icon)?.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_close_white)
            setOnClickListener(this@EditPeoplePictureFragment)
        }
        btn_save.setOnClickListener(this)
        ll_add_photo.setOnClickListener(this)
        ll_base_pick_photo.setOnClickListener(this)

        editListAdapter = EditPictureAdapter(this, object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only the check box reports here. The adapter has already moved the tick in the
                // data, so this redraw unticks the earlier box; a tap at position 2 records
                // editPictureArrayList[2].id.
                if (view.id == R.id.cb_select) {
                    photoID = editPictureArrayList[position].id
                    isButtonSelected = true
                    editListAdapter?.notifyDataSetChanged()
                }
            }
        })
        view.findViewById<RecyclerView>(R.id.recycler_view_edit_picture).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = editListAdapter
        }
        // The adapter is attached before its data, and observers come last, once the views they
        // touch exist.
        editListAdapter?.update(editPictureArrayList)
        showHideBasePickLayout()
        setObservable()
    }

    private fun setObservable() {
        // One LiveData carries both delete results and person lists, so the type of the response
        // picks the branch.
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner) {
            if (it is DeletePhotoResponse) {
                showToast(getString(R.string.jss_delete_successfully))
                photoID = null
                // isButtonSelected was cleared when the delete was confirmed, so Save stays off
                // until another photo is ticked.
                callPersonListAPI()
            } else if (it is AddToExitPersonResponse) {
                progress_bar.visibility = View.GONE
                // If this person is not among the fetched items (at most 100 are asked for), the
                // old grid stays.
                val person = it.result.items.firstOrNull { item -> item.id == faceID } ?: return@observe
                editPictureArrayList = ArrayList(person.photos.map { photo -> EditPictureSelectModel(photo.id, photo.thumbnails.thumbnail200.url, false) })
                // the rebuilt grid shows nothing picked, so the held selection goes with it
                photoID = null
                isButtonSelected = false
                editListAdapter?.update(editPictureArrayList)
                showHideBasePickLayout()
            }
        }
        // a photo the picker uploads is told through the shared flag: the person is read again
        ViewModelProviders.of(requireActivity()).get(SharedViewModel::class.java).selected.observe(viewLifecycleOwner) { if (it) callPersonListAPI() }
        faceEventViewModel.mError.observe(viewLifecycleOwner) {
            if (it != null) {
                // A failed delete leaves photoID set, so Save works again for the same photo; with
                // nothing ticked it stays off.
                isButtonSelected = photoID != null
                progress_bar.visibility = View.GONE
                activity?.let { a -> a.handleException(it, a) }
            }
        }
    }

    private fun callPersonListAPI() {
        if (ConnectionDetector().isConnectingToInternet(requireContext())) {
            val requestData = JSONObject()
            // Asks for up to 100 persons of this one list; the observer then picks out the person
            // by faceID.
            requestData.put("limit", 100)
            requestData.put("face_galleries", JSONArray().put(faceGalleryID))
            faceEventViewModel.getExitPersonList(requestData)
        } else {
            // Offline, nothing is requested and the grid stays as it was.
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // With no back stack entry the close icon does nothing.
            R.id.drawer_icon -> if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStackImmediate()
            R.id.btn_save -> if (isButtonSelected) deleteSelectedPicture() else showToast(getString(R.string.jss_please_select_picture))
            R.id.ll_base_pick_photo, R.id.ll_add_photo -> activity?.let {
                // faceID!! throws if the fragment was not created through newInstance with a face
                // id.
                PickCameraBottomSheetFragment.newInstance(faceID!!, false).show(it.supportFragmentManager, PickCameraBottomSheetFragment.TAG())
            }
        }
    }

    private fun deleteSelectedPicture() {
        activity?.showDialog("Delete picture?", "Are you sure you want to delete?", getString(R.string.cancel), getString(R.string.delete),
            object : SignOutCallBack {
                override fun onSignOutClick() {
                    // Cleared before the request, so a second Save while it runs only shows the
                    // pick-a-photo prompt; the error observer turns it back on.
                    isButtonSelected = false
                    activity?.dismissDialog()
                    if (ConnectionDetector().isConnectingToInternet(requireContext())) {
                        // The bar stays up through a successful delete and the refetch, until the
                        // person-list branch or the error branch hides it.
                        progress_bar.visibility = View.VISIBLE
                        faceEventViewModel.deletePhoto(faceID!!, JSONObject().put("photo_id", photoID))
                    } else {
                        showToast(resources.getString(R.string.please_connect_internet))
                    }
                }
            })
    }

    private fun showHideBasePickLayout() {
        val hasPhotos = editPictureArrayList.isNotEmpty()
        // With no photos, the pick-photo layout replaces the grid.
        ll_show_photo.visibility = if (hasPhotos) View.VISIBLE else View.GONE
        ll_base_pick_photo.visibility = if (hasPhotos) View.GONE else View.VISIBLE
    }
}
