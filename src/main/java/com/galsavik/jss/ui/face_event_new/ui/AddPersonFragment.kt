/*
 * Collects a person's name, description and up to three photos, creates that person through
 * NewFaceEventsViewModel and then uploads each photo against the new person's id. Photos are kept
 * as Base64 strings in the "BITMAP_SET" preference set. An activity-scoped SharedViewModel signal
 * makes this fragment redraw its thumbnails from that set. Pressing Save sends the create request;
 * its response starts one upload per photo and counts them in pendingPhotos. Each upload response
 * lowers the count, and at zero the set is cleared and the back stack is popped. In dialog mode
 * the target list is picked from a dialog filled by a PeopleListResponse, and that choice replaces
 * faceGalleryID.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputLayout
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.face_event_new.adapter.GalleryListAdapter
import com.galsavik.jss.ui.face_event_new.model.AddPhotoResponse
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import com.galsavik.jss.ui.face_event_new.model.CreateFacePersonResponse
import com.galsavik.jss.ui.face_event_new.model.GalleryItemModel
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.face_event_new.viewmodel.SharedViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils

import org.json.JSONObject

class AddPersonFragment : Fragment(), View.OnClickListener {
    private var peopleName: String? = null
    private var colorCode: String? = null
    private var faceGalleryID: String? = null
    /**
     * Picks the layout mode. When true, ll_add_person is shown and the user chooses a list in a
     * dialog. When false, ll_add_person_sec is shown with the list name and colour taken from the
     * arguments.
     */
    private var isDialog = false
    private var llGetPicture: LinearLayout? = null
    private var progressBar: ProgressBar? = null

    /**
     * Holds the raw people-list items from the last PeopleListResponse; galleryArrayList below is
     * built from it and feeds the dialog adapter.
     */
    private var galleryItemArrayList = ArrayList<PeopleListResponse.Result.Item>()
    private var galleryArrayList = ArrayList<GalleryItemModel>()
    private var faceItemArrayList = ArrayList<AddToExitPersonResponse.Result.Item>()
    private var faceColorSelectDialog: Dialog? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private lateinit var edittext: EditText
    /**
     * Counts uploads still awaiting a response. It is set when the person is created and lowered
     * by each AddPhotoResponse.
     */
    private var pendingPhotos = 0

    /**
     * Created on first use, which is setObservable during onViewCreated. activity!! means this
     * must not run before the fragment is attached.
     */
    private val faceEventViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(NewFaceEventsViewModel::class.java)
    }

    private val sharedPreferences by lazy { JssSharedPreferenceUtils(activity!!) }

    /**
     * The four values travel in the arguments bundle under keys "param1".."param4", which onCreate
     * reads back in that order. In non-dialog mode setData passes colorCode to Color.parseColor,
     * which throws IllegalArgumentException for a string it cannot parse, so callers need a real
     * colour string there.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            name: String = "",
            colorCode: String = "",
            faceGalleryID: String = "",
            isDialog: Boolean = false
        ) =
            AddPersonFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", name)
                    putString("param2", colorCode)
                    putString("param3", faceGalleryID)
                    putBoolean("param4", isDialog)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so any fragment of the same activity that posts true to selected
        // makes this fragment rebuild its thumbnails. The observer is tied to this fragment's
        // lifecycle.
        val model = ViewModelProviders.of(activity!!).get(SharedViewModel::class.java)
        model.selected.observe(this, { selected ->
            if (selected) {
                showImageView()
            }
        })
        arguments?.let {
            peopleName = it.getString("param1")
            colorCode = it.getString("param2")
            faceGalleryID = it.getString("param3")
            isDialog = it.getBoolean("param4")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_person, container, false)
    }

    /**
     * setOnItemClickListener must run before a people list can arrive, because showColorListDialog
     * hands that listener to the adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData(view)
        setOnItemClickListener()
        setObservable()
    }

    private fun setData(view: View) {
        // These views belong to the host activity's toolbar, not to this layout. Each ?. skips a
        // view the activity does not have.
        activity?.findViewById<TextView>(R.id.tv_toolbar)?.text = "Add Person"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.iv_back)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.iv_back)
            ?.setImageResource(R.drawable.ic_left_arrow_white)
        activity?.findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(this)
        llGetPicture = view.findViewById(R.id.ll_add_photo)
        if (!isDialog) {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_add_person_sec).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_add_person).visibility =
                View.GONE

            // compoundDrawables[0] is the left drawable, tinted with the list colour. This needs a
            // left drawable set on tv_people_list in the layout.
            requireView().findViewById<TextView>(R.id.tv_people_list).compoundDrawables[0].setTint(
                Color.parseColor(colorCode)
            )
            requireView().findViewById<TextView>(R.id.tv_people_list).text = peopleName
        } else {
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_add_person_sec).visibility =
                View.GONE
            requireView().findViewById<LinearLayoutCompat>(R.id.ll_add_person).visibility =
                View.VISIBLE
        }
        progressBar = view.findViewById(R.id.progress_bar)
        // Save, add-photo and list-picker clicks all go to onClick through this fragment.
        requireView().findViewById<TextView>(R.id.txt_save).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_add_photo).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_show_allery_list).setOnClickListener(this)

    }

    private fun setObservable() {
        // One LiveData carries every response type. The when below dispatches on the runtime type,
        // and other types are ignored.
        faceEventViewModel.mFaceEvent.observe(this, { value ->
            run {
                when (value) {
                    is CreateFacePersonResponse -> {

                        // call AddPhoto

                        val imageSet =
                            sharedPreferences.getValueSet(
                                "BITMAP_SET",
                                emptySet()
                            )
                        // The count of uploads comes from the stored set size. For example, 2
                        // stored photos give 2 pending uploads. An empty set gives 0, and so does
                        // a set of 4, because takeIf rejects sizes outside 1..3.
                        pendingPhotos = imageSet?.size?.takeIf { it in 1..3 } ?: 0
                        // With nothing to upload, the screen closes right away. This is the same
                        // finish path the last AddPhotoResponse takes.
                        if (pendingPhotos == 0) {
                            showToast("Added Successfully")
                            progressBar?.visibility = View.GONE
                            sharedPreferences.removeValue("BITMAP_SET")
                            if (fragmentManager?.backStackEntryCount!! > 0) {
                                fragmentManager?.popBackStackImmediate()
                            }
                        }
                        // Each photo goes in its own request with body {"image_data": <Base64
                        // string>}, tagged by the addPhoto1/2/3 flag for its slot. The sizes 3, 2
                        // and 1 send that many requests, all using the id of the person just
                        // created. A set of any other size sends none.
                        if (imageSet != null && imageSet.size == 3) {
                            val imageJson1 = JSONObject()
                            imageJson1.put(
                                "image_data",
                                imageSet.elementAtOrNull(0)
                            )
                            faceEventViewModel.callMultipleAddPhotoAPI(
                                value.result.id, imageJson1,
                                addPhoto1 = true
                            )
                            val imageJson2 = JSONObject()
                            imageJson2.put(
                                "image_data",
                                imageSet.elementAtOrNull(1)
                            )
                            faceEventViewModel.callMultipleAddPhotoAPI(
                                value.result.id, imageJson2,
                                addPhoto2 = true
                            )
                            val imageJson3 = JSONObject()
                            imageJson3.put(
                                "image_data",
                                imageSet.elementAtOrNull(2)
                            )
                            faceEventViewModel.callMultipleAddPhotoAPI(
                                value.result.id, imageJson3,
                                addPhoto3 = true
                            )
                        } else if (imageSet != null && imageSet.size == 2) {
                            val imageJson1 = JSONObject()
                            imageJson1.put(
                                "image_data",
                                imageSet.elementAtOrNull(0)
                            )
                            faceEventViewModel.callMultipleAddPhotoAPI(
                                value.result.id,
                                imageJson1,
                                addPhoto1 = true
                            )
                            val imageJson2 = JSONObject()
                            imageJson2.put(
                                "image_data",
                                imageSet.elementAtOrNull(1)
                            )
                            faceEventViewModel.callMultipleAddPhotoAPI(
                                value.result.id, imageJson2,
                                addPhoto2 = true
                            )
                        } else if (imageSet != null && imageSet.size == 1) {
                            val imageJson1 = JSONObject()
                            imageJson1.put(
                                "image_data",
                                imageSet.elementAtOrNull(0)
                            )
                            faceEventViewModel.callMultipleAddPhotoAPI(
                                value.result.id,
                                imageJson1,
                                addPhoto1 = true
                            )
                        }
                    }
                    is PeopleListResponse -> {
                        // Both lists are cleared first so that opening the picker again does not
                        // add the same entries twice.
                        galleryItemArrayList.clear()
                        galleryArrayList.clear()
                        galleryItemArrayList.addAll(value.result.items)
                        galleryItemArrayList.forEach {
                            galleryArrayList.add(
                                GalleryItemModel(
                                    it.name,
                                    it.color,
                                    it.id
                                )
                            )
                        }
                        progressBar?.visibility = View.GONE
                        // The dialog opens only after data arrives, so the adapter always receives
                        // the freshly mapped galleryArrayList.
                        showColorListDialog()
                    }
                    is AddPhotoResponse -> {
                        // The screen closes once every upload has answered.
                        if (--pendingPhotos > 0) return@observe
                        // With 3 uploads, the first two responses bring the counter to 2 and then
                        // 1 and return early. The third brings it to 0 and reaches this point.
                        // return@observe exits only this lambda.
                        showToast("Added Successfully")
                        progressBar?.visibility = View.GONE
                        sharedPreferences.removeValue("BITMAP_SET")
                        if (fragmentManager?.backStackEntryCount!! > 0) {
                            fragmentManager?.popBackStackImmediate()
                        }
                    }
                    is ServerErrorResponse -> {
                        // An error only hides the spinner. pendingPhotos and the stored photo set
                        // stay as they were.
                        progressBar?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * The picker is shown through the activity's fragment manager, not this fragment's child
     * manager, and receives the current faceGalleryID. faceGalleryID!! throws if that value is
     * null.
     */
    private fun openPickupBottomSheet() {
        activity?.supportFragmentManager?.apply {
            PickCameraBottomSheetFragment.newInstance(
                faceGalleryID!!, true
            )
                .show(this@apply, PickCameraBottomSheetFragment.TAG())
        }

    }

    /**
     * Save checks its inputs before any request. In dialog mode a list must be chosen first, and
     * in both modes the name must be non-empty. Each click that passes shows the spinner and calls
     * createPersonAPI.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_save -> {
                if (isDialog) {
                    // A list counts as chosen once this label differs from "All lists". The item
                    // click in setOnItemClickListener rewrites the label to the chosen list's
                    // name.
                    if (requireView().findViewById<TextView>(R.id.tv_people_list_name).text == "All lists") {
                        showToast("Please select list")
                    } else if (!requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.text.isNullOrEmpty()) {
                        progressBar?.visibility = View.VISIBLE
                        createPersonAPI()
                    } else {
                        showToast("Please enter people name")
                    }
                } else {
                    if (!requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.text.isNullOrEmpty()) {
                        progressBar?.visibility = View.VISIBLE
                        createPersonAPI()
                    } else {

                        showToast("Please enter people name")
                    }
                }

            }

            // The spinner shown here is hidden by the PeopleListResponse, by a ServerErrorResponse
            // or by the offline branch of getGalleryList.
            R.id.ll_show_allery_list -> {
                progressBar?.visibility = View.VISIBLE
                getGalleryList()
            }

            R.id.ll_add_photo -> {
                openPickupBottomSheet()
            }

            // Going back throws away the staged photos so that a later visit starts with an empty
            // set.
            R.id.iv_back -> {
                sharedPreferences.removeValue("BITMAP_SET")
                if (activity?.supportFragmentManager?.backStackEntryCount!! > 0) {
                    activity?.supportFragmentManager?.popBackStackImmediate()
                }
            }
        }
    }

    private fun createPersonAPI() {
        // No request is built while offline: the spinner is hidden and a toast is shown.
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {

            // faceGalleryID is either the value from the arguments or the list picked in the
            // dialog. The name and description are taken from the two text inputs at send time,
            // and "link" is always empty.
            val reqParams = JSONObject()
            reqParams.put("face_gallery_id", faceGalleryID)
            reqParams.put(
                "person",
                requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.text
            )
            reqParams.put("link", "")
            reqParams.put(
                "description",
                requireView().findViewById<TextInputLayout>(R.id.edit_discription).editText?.text
            )
            // The reply arrives as a CreateFacePersonResponse in setObservable, which starts the
            // photo uploads.
            faceEventViewModel.createPerson(reqParams)

        } else {
            progressBar?.visibility = View.GONE
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * The listener is built once and handed to each dialog adapter. position indexes
     * galleryArrayList, which changes only when a new PeopleListResponse arrives. The picked
     * galleryID becomes the target for createPersonAPI and for the photo picker.
     */
    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            @SuppressLint("Range")
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.tv_gallery_name -> {
                        faceGalleryID = galleryArrayList[position].galleryID
                        requireView().findViewById<TextView>(R.id.tv_people_list_name).text =
                            galleryArrayList[position].name
                        // The left drawable of the label is tinted with the chosen list's colour
                        // through Color.parseColor, so each colorCode in the list must be a colour
                        // string it can parse.
                        requireView().findViewById<TextView>(R.id.tv_people_list_name).compoundDrawables[0].setTint(
                            Color.parseColor(galleryArrayList[position].colorCode)
                        )
                        faceColorSelectDialog?.dismiss()
                    }
                }
            }
        }
    }

    lateinit var root: View

    /**
     * Loads the people list only when online. The reply is handled in the PeopleListResponse
     * branch, which opens the picker dialog.
     */
    private fun getGalleryList() {

        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            faceEventViewModel.getPeopleList()
        } else {
            progressBar?.visibility = View.GONE
            val message = resources.getString(R.string.please_connect_internet)
            showToast(message)
        }
    }

    /**
     * A new Dialog is built on each call. Because it cannot be cancelled by Back or by an outside
     * touch, only the cancel text or picking a list closes it.
     */
    private fun showColorListDialog() {
        faceColorSelectDialog = Dialog(activity!!)
        faceColorSelectDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // set content view
        faceColorSelectDialog?.setCancelable(false)
        faceColorSelectDialog?.setCanceledOnTouchOutside(false)
        faceColorSelectDialog?.setContentView(R.layout.jss_select_face_list_dialog)

        val text = faceColorSelectDialog?.findViewById<TextView>(R.id.cancel) as TextView
        val recylerView =
            faceColorSelectDialog?.findViewById<RecyclerView>(R.id.recycler_view_color_list) as RecyclerView


        // The adapter receives the shared click listener, and update fills it from
        // galleryArrayList.
        val adapter = GalleryListAdapter(onRecyclerViewItemClickListener)
        adapter.update(galleryArrayList)
        val linearLayoutManager1 = LinearLayoutManager(activity!!)
        linearLayoutManager1.orientation = RecyclerView.VERTICAL
        recylerView.layoutManager = linearLayoutManager1
        recylerView.setHasFixedSize(true)
        recylerView.adapter = adapter
        text.setOnClickListener {
            faceColorSelectDialog?.dismiss()
        }
        val window = faceColorSelectDialog?.window
        window?.let {
            // ColorDrawable(0) is fully transparent, so only the dialog layout's own background is
            // drawn.
            it.setBackgroundDrawable(ColorDrawable(0))
        }
        faceColorSelectDialog?.show()
    }

    fun setImageSize(imageSet: Set<String>) {
    }

    /**
     * Rebuilds the thumbnail row from the stored Base64 set each time the shared signal fires.
     * With 3 photos, all slots are shown and the add-photo button and tv_person_edit are hidden.
     * With 1 or 2 photos, the matching slots are shown and the add button stays visible for more.
     */
    private fun showImageView() {
        val imageSet =
            sharedPreferences.getValueSet(
                "BITMAP_SET",
                emptySet()
            )

        // !! throws if getValueSet returns null. An empty set skips all drawing, including the
        // counter text.
        if (imageSet?.size!! > 0) {
            if (imageSet != null && imageSet.size == 3) {
                requireView().findViewById<ShapeableImageView>(R.id.image_person_shape1).visibility =
                    View.VISIBLE
                requireView().findViewById<ShapeableImageView>(R.id.image_person_shape2).visibility =
                    View.VISIBLE
                requireView().findViewById<ShapeableImageView>(R.id.image_person_shape3).visibility =
                    View.VISIBLE
                llGetPicture?.visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_person_edit).visibility = View.GONE
                imageSet.elementAtOrNull(0)?.let {
                    decodeSetImage(
                        requireView().findViewById<ShapeableImageView>(R.id.image_person_shape1),
                        it
                    )
                }
                imageSet.elementAtOrNull(1)?.let {
                    decodeSetImage(
                        requireView().findViewById<ShapeableImageView>(R.id.image_person_shape2),
                        it
                    )
                }
                imageSet.elementAtOrNull(2)?.let {
                    decodeSetImage(
                        requireView().findViewById<ShapeableImageView>(R.id.image_person_shape3),
                        it
                    )
                }
            } else if (imageSet != null && imageSet.size == 2) {
                requireView().findViewById<ShapeableImageView>(R.id.image_person_shape1).visibility =
                    View.VISIBLE
                requireView().findViewById<ShapeableImageView>(R.id.image_person_shape2).visibility =
                    View.VISIBLE
                imageSet.elementAtOrNull(0)?.let {
                    decodeSetImage(
                        requireView().findViewById<ShapeableImageView>(R.id.image_person_shape1),
                        it
                    )
                }
                imageSet.elementAtOrNull(1)?.let {
                    decodeSetImage(
                        requireView().findViewById<ShapeableImageView>(R.id.image_person_shape2),
                        it
                    )
                }
                llGetPicture?.visibility = View.VISIBLE
            } else if (imageSet != null && imageSet.size == 1) {
                requireView().findViewById<ShapeableImageView>(R.id.image_person_shape1).visibility =
                    View.VISIBLE
                imageSet.elementAtOrNull(0)?.let {
                    decodeSetImage(
                        requireView().findViewById<ShapeableImageView>(R.id.image_person_shape1),
                        it
                    )
                }
                llGetPicture?.visibility = View.VISIBLE

            }
            // The counter uses the set size. For example, 2 stored photos give "Picture -2/3
            // added".
            requireView().findViewById<TextView>(R.id.tv_photo_add).text =
                "Picture -" + imageSet.size + "/3 added"

        }

    }

    /**
     * Turns one stored Base64 string back into a bitmap for a thumbnail.
     * BitmapFactory.decodeByteArray returns null for bytes it cannot decode, and
     * setImageBitmap(null) then leaves the view without an image.
     */
    @SuppressLint("NewApi")
    private fun decodeSetImage(imageView: ShapeableImageView, bitString: String) {
        val decodedString: ByteArray = Base64.decode(bitString, Base64.DEFAULT)
        val imageBitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        imageView.setImageBitmap(imageBitmap)
    }

}
