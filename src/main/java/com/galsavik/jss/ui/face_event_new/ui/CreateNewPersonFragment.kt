/*
 * Screen for creating a person: it gathers a name, a description, a chosen gallery list and up to
 * three photos, then creates the person and uploads the photos through NewFaceEventsViewModel.
 * onViewCreated wires the click handlers, snapshots the photos stored under "BITMAP_SET" in shared
 * preferences, requests face events and registers the observer. Every server answer arrives on the
 * single mFaceEvent LiveData, and setObservable dispatches it by type. pendingPhotos links the
 * create response to the upload responses, so the screen pops only after the last upload answers.
 * Photos picked in another fragment are announced through the activity-scoped SharedViewModel,
 * which redraws the previews.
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
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textfield.TextInputLayout
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.adapter.GalleryListAdapter
import com.galsavik.jss.ui.face_event_new.model.AddPhotoResponse
import com.galsavik.jss.ui.face_event_new.model.CreateFacePersonResponse
import com.galsavik.jss.ui.face_event_new.model.GalleryItemModel
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.face_event_new.viewmodel.SharedViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import java.util.LinkedHashSet
import org.json.JSONArray
import org.json.JSONObject

/**
 * Also handles clicks on the activity's toolbar back icon, so it must not be attached to an
 * activity that is not a NavigationDrawerActivity, because onViewCreated and the tv_edit branch
 * cast to it.
 */
class CreateNewPersonFragment : Fragment(), View.OnClickListener {
    /**
     * Holds the gallery-list dialog so that both the item click listener and the Cancel button can
     * dismiss the instance currently shown; it is replaced each time showColorListDialog runs.
     */
    private var faceColorSelectDialog: Dialog? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    /**
     * Starts from the "param1" argument and is overwritten when the user picks a list in the
     * dialog; it is sent as face_gallery_id on save.
     */
    private var faceGalleryID: String? = null
    /**
     * Taken from the "param2" argument; the edit and pick-photo actions force-unwrap it, so the
     * fragment must be built with newInstance.
     */
    private var faceEventID: String? = null
    private var progressBar: ProgressBar? = null
    /**
     * Number of photo uploads still awaiting an AddPhotoResponse; it is set when the person is
     * created and counted down per upload response.
     */
    private var pendingPhotos = 0
    /**
     * Replaced in onViewCreated with the "BITMAP_SET" snapshot at view creation; showImageView
     * reads the preference directly and does not refresh this field.
     */
    private var imageSet: Set<String>? = LinkedHashSet<String>()
    /**
     * Kept index-aligned with galleryArrayList so that a dialog row position can index straight
     * into this list.
     */
    private var faceItemArrayList: ArrayList<PeopleListResponse.Result.Item> = ArrayList()
    private var galleryArrayList: ArrayList<GalleryItemModel> = ArrayList()
    private var nextPage: String = ""
    private var faceItemList: ArrayList<FaceItem> = ArrayList()
    /**
     * These collections accumulate every AllFaceEventModel page; entries are added or merged and
     * are never cleared here.
     */
    private var allFaceEventArrayList: ArrayList<Response> = ArrayList()
    private var faceHashMap = hashMapOf<String, FaceResult.Faces>()
    private var faceGalleryHashMap = hashMapOf<String, ManualFaceGalleries>()

    /**
     * Lazily created and scoped to this fragment, so the first access must happen while an
     * activity is attached, because of activity!!.
     */
    private val faceEventViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application))
            .get(NewFaceEventsViewModel::class.java)
    }

    private val sharedPreferences by lazy {
        JssSharedPreferenceUtils(activity!!)
    }

    /**
     * Builds an "auto" gallery query limited to 100 items with no folder or camera filters; the
     * result comes back asynchronously as an AllFaceEventModel through mFaceEvent.
     */
    private fun callFaceEventAPI(nextMarkerToken: String = "") {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            val requestObject = JSONObject()
            requestObject.put("face_gallery_type", "auto")
            requestObject.put("limit", 100)
            requestObject.put("folders", JSONArray())
            requestObject.put("cameras", JSONArray())
            faceEventViewModel.allNewFaceEvents(requestObject)
        } else {
            // When offline it only shows a toast; no request is made, and any visible progress bar
            // stays as it is.
            showToast(getString(R.string.please_connect_internet))
        }
    }


    /**
     * Sends the selected gallery id, the event id and the text of the two input fields; the reply
     * arrives as CreateFacePersonResponse or ServerErrorResponse in setObservable.
     */
    private fun createPersonAPI() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            val requestObject = JSONObject()
            requestObject.put("face_gallery_id", faceGalleryID)
            requestObject.put("face_event_id", faceEventID)
            val editPersonName =
                requireView().findViewById<TextInputLayout>(R.id.edit_person_name).editText
            requestObject.put("person", editPersonName?.text)
            requestObject.put("link", "")
            val descriptionName =
                requireView().findViewById<TextInputLayout>(R.id.edit_discription).editText
            requestObject.put("description", descriptionName?.text)
            faceEventViewModel.createPerson(requestObject)

        } else {
            // The offline branch hides the progress bar because the txt_save handler shows it just
            // before calling this method.
            progressBar?.visibility = View.GONE
            showToast(getString(R.string.please_connect_internet))
        }
    }


    /**
     * Decodes a Base64 string into a Bitmap and shows it; invalid Base64 makes Base64.decode throw
     * IllegalArgumentException, and undecodable bytes give a null bitmap, which clears the view.
     */
    @SuppressLint("NewApi")
    private fun decodeSetImage(imageView: ShapeableImageView, imgBase64String: String) {
        val imageBytes = Base64.decode(imgBase64String, Base64.DEFAULT)
        val decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
        imageView.setImageBitmap(decodedImage)
    }
    /**
     * Requests the people lists; the PeopleListResponse handler then fills the dialog data and
     * opens the dialog.
     */
    private fun getGalleryList() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            faceEventViewModel.getPeopleList()
        } else {
            progressBar?.visibility = View.GONE
            showToast(getString(R.string.please_connect_internet))
        }
    }
    /**
     * Glide loads asynchronously, tied to the activity's lifecycle, and DiskCacheStrategy.ALL
     * keeps both the source and the resized image on disk.
     */
    private fun loadImage(imageView: ShapeableImageView, url: String) {
        Glide.with(activity!!)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imageView)
    }
    /**
     * Locally picked photos in imageSet take priority over server photos. With three images both
     * paths return early, leaving the picker hidden; with one or two they fall through to the last
     * line, which shows ll_get_picture so more can be added.
     */
    private fun setImageList(photo: MutableList<FaceResult.Faces.Photo>?) {
        // imageSet is force-unwrapped, which is safe only because every assignment to it is a
        // non-null set.
        if (imageSet!!.size > 0) {
            when {
                imageSet?.size == 3 -> {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape2).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape3).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_get_picture).visibility =
                        View.GONE
                    // With three local images tv_edit is hidden, while the server-photo branch
                    // below shows it.
                    requireView().findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                    imageSet?.elementAtOrNull(0)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape1),
                            it
                        )
                    }
                    imageSet?.elementAtOrNull(1)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape2),
                            it
                        )
                    }
                    imageSet?.elementAtOrNull(2)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape3),
                            it
                        )
                    }
                    return
                }
                imageSet?.size == 2 -> {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape2).visibility =
                        View.VISIBLE
                    imageSet?.elementAtOrNull(0)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape1),
                            it
                        )
                    }
                    imageSet?.elementAtOrNull(1)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape2),
                            it
                        )
                    }

                }
                imageSet?.size == 1 -> {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE

                    imageSet?.elementAtOrNull(0)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape1),
                            it
                        )
                    }
                }
                else -> return
            }
        } else {
            // The photo list is force-unwrapped here, so a null list throws when imageSet is
            // empty.
            if (photo!!.size > 0) {
                // In each branch every view shows a different thumbnail size of photo[0]: the
                // original, then 200, then 300.
                if (photo.size == 3) {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape2).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape3).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_get_picture).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_edit).visibility = View.VISIBLE
                    loadImage(
                        requireView().findViewById(R.id.image_shape1),
                        photo[0].thumbnails.original.url
                    )
                    loadImage(
                        requireView().findViewById(R.id.image_shape2),
                        photo[0].thumbnails.thumbnail200.url
                    )
                    loadImage(
                        requireView().findViewById(R.id.image_shape3),
                        photo[0].thumbnails.thumbnail300.url
                    )
                    return
                } else if (photo.size == 2) {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape2).visibility =
                        View.VISIBLE
                    loadImage(
                        requireView().findViewById(R.id.image_shape1),
                        photo[0].thumbnails.original.url
                    )
                    loadImage(
                        requireView().findViewById(R.id.image_shape2),
                        photo[0].thumbnails.thumbnail200.url
                    )

                } else if (photo.size == 1) {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE
                    loadImage(
                        requireView().findViewById(R.id.image_shape1),
                        photo[0].thumbnails.original.url
                    )
                } else {
                    return
                }

            } else {
                return
            }
        }
        // Only reached for one or two images: for example, two local images fill image_shape1 and
        // image_shape2 and then re-show the picker for a third.
        requireView().findViewById<LinearLayout>(R.id.ll_get_picture).visibility = View.VISIBLE

    }



    /**
     * Registered with the fragment as lifecycle owner. LiveData replays its latest value to a
     * newly active observer, so a response that arrives before registration is still handled.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun setObservable() {
        faceEventViewModel.mFaceEvent.observe(
            this
        ) {
            when (it) {
                is CreateFacePersonResponse -> {
                    // Reads the picked Base64 images and then removes them from preferences, so
                    // they are uploaded only once and do not reappear on the next visit.
                    val selectedImage = sharedPreferences.getValueSet("BITMAP_SET", setOf())
                    // Set before any upload starts, so each AddPhotoResponse finds the full count.
                    // For example, with 3 images the responses count it down from 3 to 0.
                    pendingPhotos = selectedImage?.size ?: 0
                    sharedPreferences.removeValue("BITMAP_SET")
                    // Sizes 1 to 3 each send that many uploads. In each call exactly one of the
                    // three trailing flags is true, and it marks the image's position: first,
                    // second or third.
                    if (selectedImage?.size == 3) {
                        val mFileParameter1: JSONObject = JSONObject().apply {
                            put("image_data", selectedImage.elementAtOrNull(0))
                        }
                        faceEventViewModel.callMultipleAddPhotoAPI(
                            it.result.id,
                            mFileParameter1,
                            true,
                            false, false
                        )
                        val mFileParameter2: JSONObject = JSONObject().apply {
                            put("image_data", selectedImage.elementAtOrNull(1))
                        }
                        faceEventViewModel.callMultipleAddPhotoAPI(
                            it.result.id,
                            mFileParameter2,
                            false,
                            true, false
                        )
                        val mFileParameter3: JSONObject = JSONObject().apply {
                            put("image_data", selectedImage.elementAtOrNull(2))
                        }
                        faceEventViewModel.callMultipleAddPhotoAPI(
                            it.result.id,
                            mFileParameter3,
                            false,
                            false, true
                        )
                    } else if (selectedImage?.size == 2) {
                        val mFileParameter1: JSONObject = JSONObject().apply {
                            put("image_data", selectedImage.elementAtOrNull(0))
                        }
                        faceEventViewModel.callMultipleAddPhotoAPI(
                            it.result.id,
                            mFileParameter1,
                            true,
                            false,false
                        )
                        val mFileParameter2: JSONObject = JSONObject().apply {
                            put("image_data", selectedImage.elementAtOrNull(1))
                        }
                        faceEventViewModel.callMultipleAddPhotoAPI(
                            it.result.id,
                            mFileParameter2,
                            false,
                            true, false
                        )
                    } else if (selectedImage?.size == 1) {
                        val mFileParameter1: JSONObject = JSONObject().apply {
                            put("image_data", selectedImage.elementAtOrNull(0))
                        }
                        faceEventViewModel.callMultipleAddPhotoAPI(
                            it.result.id,
                            mFileParameter1,
                            true,
                            false,false
                        )
                    }
                    // With photos, the screen closes once every upload has answered.
                    if (pendingPhotos > 0) return@observe
                    showToast("Added Successfully")
                    progressBar?.visibility = View.GONE
                    // Reached only when there were no photos to upload; it pops this screen if the
                    // back stack has any entry.
                    if (this.fragmentManager?.backStackEntryCount!! > 0)
                        this.fragmentManager?.popBackStackImmediate() ?: return@observe

                }
                is ServerErrorResponse -> {

                    // Errors only hide the progress bar, so the form stays open with its input for
                    // another attempt.
                    progressBar?.visibility = View.GONE
                }
                is AddPhotoResponse -> {
                    // Prefix decrement: the count is reduced before the comparison. For example,
                    // with 2 uploads the first response leaves 1 and returns, and the second
                    // leaves 0 and closes the screen.
                    if (--pendingPhotos > 0) return@observe
                    showToast("Added Successfully")
                    progressBar?.visibility = View.GONE
                    if (this.fragmentManager?.backStackEntryCount!! > 0)
                        this.fragmentManager?.popBackStackImmediate() ?: return@observe

                }
                is AllFaceEventModel -> {
                    // Each page is appended rather than replaced, and the maps merge by key, so a
                    // later page overwrites entries with the same id.
                    allFaceEventArrayList.add(it)
                    faceItemList.addAll(it.result.items)
                    faceHashMap.putAll(it.result.faceHashMap)
                    faceGalleryHashMap.putAll(it.result.faceGalleryHashMap)
                    progressBar?.visibility = View.GONE
                    // The next-page marker comes from the last accumulated item; an empty list
                    // leaves the previous marker in place.
                    faceItemList.lastOrNull()?.let { item -> nextPage = item.pageMarker }

                }
                is PeopleListResponse -> {
                    // Both lists are cleared and rebuilt in the same order on every response,
                    // which keeps dialog positions matching faceItemArrayList indices.
                    faceItemArrayList.clear()
                    galleryArrayList.clear()
                    faceItemArrayList.addAll(it.result.items)
                    faceItemArrayList.forEachIndexed { _, peopleItem ->
                        galleryArrayList.add(GalleryItemModel(peopleItem.name,peopleItem.color,peopleItem.id))
                    }
                    progressBar?.visibility = View.GONE

                    // A new dialog is opened after every successful list fetch.
                    showColorListDialog()
                }
            }
        }
    }
    /**
     * Must be set before showColorListDialog, because the adapter receives this listener when the
     * dialog is built; onViewCreated sets it up front.
     */
    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Only taps on a row's name view select a list; other views in the row are
                // ignored.
                if (view.id == R.id.tv_gallery_name) {
                    // Stores the chosen id for createPersonAPI, and sets tv_gallery to the list
                    // name so that the "Auto enrolled" check in txt_save passes.
                    faceGalleryID = faceItemArrayList[position].id
                    requireView().findViewById<TextView>(R.id.tv_gallery).text =
                        faceItemArrayList[position].name
                    // Tints the left compound drawable with the list colour; Color.parseColor
                    // throws IllegalArgumentException for an unparseable colour string.
                    requireView().findViewById<TextView>(
                        R.id.tv_gallery
                    ).compoundDrawables[0].setTint(Color.parseColor(faceItemArrayList[position].color))
                    faceColorSelectDialog?.dismiss()
                }
            }
        }
    }
    /**
     * The dialog ignores back presses and outside taps, so it closes only through Cancel or by
     * choosing a row.
     */
    private fun showColorListDialog() {
        faceColorSelectDialog = Dialog(activity!!)
        faceColorSelectDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        faceColorSelectDialog?.setCancelable(false)
        faceColorSelectDialog?.setCanceledOnTouchOutside(false)
        faceColorSelectDialog?.setContentView(R.layout.jss_select_face_list_dialog)
        val btnCancel = faceColorSelectDialog?.findViewById<View>(R.id.cancel) as TextView
        val rvColorList = faceColorSelectDialog?.findViewById<View>(R.id.recycler_view_color_list) as RecyclerView
        // The adapter gets the current galleryArrayList and the shared click listener; the row
        // positions it reports index into faceItemArrayList.
        val adapterColor = GalleryListAdapter(onRecyclerViewItemClickListener)
        adapterColor.update(galleryArrayList)
        rvColorList.layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        rvColorList.setHasFixedSize(true)
        rvColorList.adapter = adapterColor
        btnCancel.setOnClickListener { faceColorSelectDialog?.dismiss() }
        // A transparent window background lets the dialog layout draw its own shape and margins.
        faceColorSelectDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        faceColorSelectDialog?.show()
    }

    /**
     * Redraws the previews from the current "BITMAP_SET" preference. An empty set changes nothing;
     * three images hide the picker, since three is the maximum; fewer keep the picker visible for
     * more.
     */
    private fun showImageView() {
        val moreSelectedImage = sharedPreferences.getValueSet("BITMAP_SET", setOf())
        // The preference result is force-unwrapped, so a null set throws here.
        if (moreSelectedImage!!.size > 0) {
            when {
                moreSelectedImage.size == 3 -> {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape2).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape3).visibility =
                        View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.ll_get_picture).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id.tv_edit).visibility = View.GONE
                    moreSelectedImage.elementAtOrNull(0)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape1),
                            it
                        )
                    }
                    moreSelectedImage.elementAtOrNull(1)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape2),
                            it
                        )
                    }
                    moreSelectedImage.elementAtOrNull(2)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape3),
                            it
                        )
                    }
                }
                moreSelectedImage.size == 2 -> {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape2).visibility =
                        View.VISIBLE
                    moreSelectedImage.elementAtOrNull(0)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape1),
                            it
                        )
                    }
                    moreSelectedImage.elementAtOrNull(1)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape2),
                            it
                        )
                    }
                    requireView().findViewById<LinearLayout>(R.id.ll_get_picture).visibility =
                        View.VISIBLE

                }
                moreSelectedImage.size == 1 -> {
                    requireView().findViewById<ShapeableImageView>(R.id.image_shape1).visibility =
                        View.VISIBLE

                    moreSelectedImage.elementAtOrNull(0)?.let {
                        decodeSetImage(
                            requireView().findViewById(R.id.image_shape1),
                            it
                        )
                    }
                    requireView().findViewById<LinearLayout>(R.id.ll_get_picture).visibility =
                        View.VISIBLE
                }
            }
            // For example, two stored images produce the label "Picture -2/3 added".
            requireView().findViewById<TextView>(R.id.tv_photo_size).text =
               "Picture -" + moreSelectedImage.size.toString() + "/3" + " added"
        }
    }
    /**
     * All handlers are registered in onViewCreated; a null view or an unknown id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.drawer_icon -> {
                // Clears the stored picks before leaving, so unsaved photos are not shown the next
                // time this screen opens.
                sharedPreferences.removeValue("BITMAP_SET")
                if (this.fragmentManager?.backStackEntryCount!! > 0)
                    this.fragmentManager?.popBackStackImmediate() ?: return
            }
            R.id.txt_save -> {
                // Saving needs a list chosen in the dialog, which replaces the "Auto enrolled"
                // label, and a non-empty person name. Otherwise a toast explains what is missing.
                if (requireView().findViewById<TextView>(R.id.tv_gallery).text != "Auto enrolled") {
                    if (requireView().findViewById<TextInputLayout>(R.id.edit_person_name).editText?.text.isNullOrEmpty()) {
                        showToast("Please enter person name")
                    } else {
                        // Shown here and hidden by the observer's create, upload or error
                        // handlers, or by createPersonAPI when offline.
                        progressBar?.visibility = View.VISIBLE
                        createPersonAPI()
                    }
                } else {
                    showToast("Please select list")
                }

            }
            R.id.ll_gallery_list -> {
                // The progress bar stays visible until the PeopleListResponse or error arrives, or
                // until getGalleryList finds no connection.
                progressBar?.visibility = View.VISIBLE
                        getGalleryList()


            }
            R.id.tv_edit -> {
                // Opens EditPictureFragment for this event on top of the navigation frame, with
                // back-stack entry enabled.
                Utils.addFragment(activity as NavigationDrawerActivity,
                    EditPictureFragment.newInstance(faceEventID!!),
                    true,
                    "EditPictureFragment",
                    R.id.frame_layout_navigation)
            }
            R.id.ll_get_picture -> {
                // The bottom sheet uses the activity's fragment manager; the new picks come back
                // through SharedViewModel, which triggers showImageView.
                activity?.supportFragmentManager?.let {
                    PickCameraBottomSheetFragment.newInstance(faceEventID!!, true)
                        .show(it, PickCameraBottomSheetFragment.TAG())
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity so that other fragments can post to `selected`; only a true value
        // triggers a preview refresh.
        val model = ViewModelProviders.of(activity!!).get(SharedViewModel::class.java)
        model.selected.observe(this) {
            if (it) {
                // showImageView uses requireView, so this refresh depends on the view already
                // existing when `selected` changes.
                showImageView()
            }
        }
        // param1 fills faceGalleryID and param2 fills faceEventID, matching the order in
        // newInstance.
        arguments?.let {
            faceGalleryID = it.getString("param1")
            faceEventID = it.getString("param2")
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_create_new_person, container, false)

    /**
     * Configures the shared activity toolbar for this screen, turning the drawer icon into a back
     * arrow handled by onClick.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text = "Create New person"
        (activity as NavigationDrawerActivity).closeDrawer()
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.drawer_icon)?.visibility = View.VISIBLE
        activity?.findViewById<ImageView>(R.id.drawer_icon)
            ?.setImageResource(R.drawable.ic_left_arrow_white)
        activity?.findViewById<ImageView>(R.id.drawer_icon)?.setOnClickListener(this)
        // The snapshot is taken before any observer runs, so it holds the images picked before
        // this view was created.
        imageSet = sharedPreferences.getValueSet("BITMAP_SET", setOf())
        requireView().findViewById<TextView>(R.id.txt_save).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_gallery_list).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_get_picture).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_edit).setOnClickListener(this)
        progressBar = view.findViewById(R.id.progress_bar)
        // Runs before setObservable, which is fine because LiveData delivers the response once the
        // observer is registered.
        callFaceEventAPI()
        setOnItemClickListener()
        setObservable()

    }
    /**
     * param1 is stored as the gallery id and param2 as the face event id.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CreateNewPersonFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
