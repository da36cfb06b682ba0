/*
 * Lets the user attach a face event to a person who already exists, chosen from gallery lists.
 * After the view is created it takes over the host activity's toolbar, loads the face picture,
 * asks the ViewModel for the people list and starts observing results. A single mFaceEvent
 * LiveData carries every result, and the response type decides the next step: a people list builds
 * the gallery choices and then requests the persons of all "manual" galleries, a person list fills
 * the adapter, and an add-to-list result closes the screen. Picking a gallery in the dialog
 * requests persons again, picking a radio row stores addfaceID, and the tick icon sends it.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.graphics.drawable.ColorDrawable
import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.imageview.ShapeableImageView
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.face_event_new.adapter.AddToExitFaceEventsAdapter
import com.galsavik.jss.ui.face_event_new.adapter.GalleryListAdapter
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import com.galsavik.jss.ui.face_event_new.model.AddToListResponse
import com.galsavik.jss.ui.face_event_new.model.GalleryItemModel
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.handleException
import com.galsavik.jss.uitls.showExceptionDialogDialog


import org.json.JSONArray
import org.json.JSONObject

/**
 * Implements View.OnClickListener, so the toolbar back arrow, the tick icon and the header row all
 * arrive in onClick.
 */
class AddtoExitPersonFragment : Fragment(), View.OnClickListener {
    /**
     * Created lazily on first access, scoped to this fragment; both observed streams and all
     * requests go through this one instance.
     */
    private val faceEventViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(requireActivity().application)
        ).get(NewFaceEventsViewModel::class.java)
    }
    private var addToExitFaceEventsAdapter: AddToExitFaceEventsAdapter? = null
    /**
     * Starts from the "GalleryID" argument and is replaced by the galleryID of whichever dialog
     * entry is picked.
     */
    private var faceGalleryID: String? = null
    /**
     * Sent as "face_event_id" in the add-to-list request body.
     */
    private var faceID: String? = null
    /**
     * Person id taken from the tapped rb_add row; stays null until a row is tapped, and the tick
     * button branches on that.
     */
    private var addfaceID: String? = null
    /**
     * Kept in a field so the shared item listener can dismiss the dialog after a gallery is
     * chosen.
     */
    private var faceColorSelectDialog: Dialog? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    /**
     * Ids of galleries whose type is "manual", filled from the people list and reused whenever
     * "All lists" is picked.
     */
    private var galleryIDList: List<String> = ArrayList()
    private var toolbartickImage: ImageView? = null
    private var personUrl: String? = null
    private val TAG = AddtoExitPersonFragment::class.java.simpleName
    /**
     * Person rows in adapter order; rb_add positions index straight into this list.
     */
    private val faceItemArrayList = ArrayList<AddToExitPersonResponse.Result.Item>()
    private val galleryfaceItemArrayList: ArrayList<PeopleListResponse.Result.Item> = ArrayList()
    /**
     * Dialog entries: a leading "All lists" entry followed by one entry per gallery, so entry n
     * here matches galleryfaceItemArrayList[n - 1].
     */
    private val galleryArrayList: ArrayList<GalleryItemModel> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keys must match the ones written by newInstance.
        arguments?.let {
            faceGalleryID = it.getString("GalleryID")
            faceID = it.getString("param2")
            personUrl = it.getString("param3")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_addto_exit_person, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These are activity-owned views; this fragment changes them but does not restore them.
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text = "Add to existing"
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jiohome_icon)?.visibility = View.GONE

        // The drawer icon is reused as a back arrow for this screen.
        val backImage = activity?.findViewById<ImageView>(R.id.drawer_icon)
        backImage?.visibility = View.VISIBLE
        backImage?.setImageResource(R.drawable.ic_left_arrow_white)
        backImage?.setOnClickListener(this)

        toolbartickImage = activity?.findViewById(R.id.jio_send_icon)
        toolbartickImage?.setImageResource(R.drawable.ic_tickmark_white)
        toolbartickImage?.visibility = View.VISIBLE
        toolbartickImage?.setOnClickListener(this)

        // Must run before setAdapter, which passes onRecyclerViewItemClickListener to the adapter;
        // in the reverse order the adapter would receive null.
        setOnItemClickListener()
        view.findViewById<LinearLayout>(R.id.ll_add_person_header).setOnClickListener(this)
        loadImagePerson()
        // The request goes out before setObserval attaches observers; LiveData hands its latest
        // value to a new active observer, so a quick result is still seen.
        getGalleryList()
        setAdapter()
        setObserval()
    }

    /**
     * The person id goes as the first argument and the face event id in the body, e.g.
     * {"face_event_id":"f1"}; addfaceID!! relies on onClick having checked it. When offline it
     * hides the progress bar that onClick showed.
     */
    private fun callAddToListAPI() {
        if (ConnectionDetector().isConnectingToInternet(requireActivity())) {
            val mAddToListRequest = JSONObject()
            mAddToListRequest.put("face_event_id", faceID)
            faceEventViewModel.addToList(addfaceID!!, mAddToListRequest)
        } else {
            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            val message = resources.getString(R.string.please_connect_internet)
            showToast(message)
        }
    }

    /**
     * For galleryIDs ["g1","g2"] the body is {"limit":100,"face_galleries":["g1","g2"]}; an empty
     * list sends an empty array.
     */
    private fun callAddToPersonAPI(galleryIDs: List<String>) {
        if (ConnectionDetector().isConnectingToInternet(requireActivity())) {
            val mRequest = JSONObject().apply {
                val idArray = JSONArray()
                galleryIDs.forEach {
                    idArray.put(it)
                }
                put("limit", 100)
                put("face_galleries", idArray)
            }
            faceEventViewModel.getExitPersonList(mRequest)
        } else {
            val message = resources.getString(R.string.please_connect_internet)
            showToast(message)
        }
    }

    /**
     * The result comes back as a PeopleListResponse in setObserval, which then requests the
     * persons.
     */
    private fun getGalleryList() {
        if (ConnectionDetector().isConnectingToInternet(requireActivity())) {
            faceEventViewModel.getPeopleList()
        } else {
            val message = resources.getString(R.string.please_connect_internet)
            showToast(message)
        }
    }

    private fun loadImagePerson() {
        val imagePerson: ShapeableImageView = requireView().findViewById(R.id.img_person)
        // DiskCacheStrategy.ALL keeps both the fetched data and the resized image on disk.
        Glide.with(requireActivity())
            .load(personUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(imagePerson)
    }

    private fun setAdapter() {
        addToExitFaceEventsAdapter =
            AddToExitFaceEventsAdapter(this, onRecyclerViewItemClickListener)
        val mLayoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_add_to_exit_face).layoutManager =
            mLayoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view_add_to_exit_face)
            .setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(R.id.recycler_view_add_to_exit_face).adapter =
            addToExitFaceEventsAdapter
    }

    /**
     * mFaceEvent carries several response types; each branch hides the progress bar except the
     * people list, which only leads to another request.
     */
    private fun setObserval() {
        faceEventViewModel.mFaceEvent.observe(viewLifecycleOwner, { faceEvents: Response? ->
            when (faceEvents) {
                is AddToExitPersonResponse -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                        View.GONE
                    // Clear then addAll replaces the rows instead of appending to them.
                    faceItemArrayList.clear()
                    faceItemArrayList.addAll(faceEvents.result.items)
                    updateFaceEventAdapter()
                }
                is AddToListResponse -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                        View.GONE
                    showToast("Added Successfully")
                    // After a successful add the fragment pops itself off the back stack,
                    // returning to the previous screen.
                    if (fragmentManager?.backStackEntryCount!! > 0) {
                        fragmentManager?.popBackStackImmediate()
                    }
                }
                is PeopleListResponse -> {
                    // Both lists are rebuilt from scratch on every people-list result, so repeated
                    // results do not duplicate entries.
                    galleryfaceItemArrayList.clear()
                    galleryArrayList.clear()
                    galleryfaceItemArrayList.addAll(faceEvents.result.items)
                    // First entry stands for all manual galleries together
                    galleryArrayList.add(
                        GalleryItemModel(
                            "All lists",
                            "#878788",
                            ""
                        )
                    )
                    galleryfaceItemArrayList.forEach {
                        galleryArrayList.add(GalleryItemModel(it.name, it.color, it.id))
                    }
                    // The adapter gets the raw gallery items, not the dialog entries with "All
                    // lists".
                    addToExitFaceEventsAdapter?.updateGallery(galleryfaceItemArrayList)
                    // E.g. galleries g1 (manual), g2 (manual), g3 of another type give
                    // galleryIDList ["g1","g2"], and only those persons are requested.
                    val getManualItemList =
                        galleryfaceItemArrayList.filter { it.type == "manual" }
                    galleryIDList = getManualItemList.map { it.id }.toList()
                    callAddToPersonAPI(galleryIDList)
                }
                is ServerErrorResponse -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                        View.GONE
                    JSSLogger.e(
                        TAG,
                        JssUtils.formatLog("GET_EVENTS", faceEvents.code)
                    )
                }
            }
        })
        // A "FACE_NOT_FOUND" message gets its own dialog text; every other error goes to the
        // shared handleException.
        faceEventViewModel.mError.observe(viewLifecycleOwner, { error ->
            error?.let {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                if (error.message == "FACE_NOT_FOUND") {
                    activity?.showExceptionDialogDialog("Unable to load picture.Try again.")
                } else {
                    activity?.handleException(error, activity)
                }
            }
        })
    }

    /**
     * One listener serves both the person adapter and the gallery dialog adapter and tells them
     * apart by the id of the clicked view.
     */
    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            @SuppressLint("Range")
            override fun onItemClick(contentView: View, position: Int) {
                when (contentView.id) {
                    R.id.tv_gallery_name -> {
                        // position counts the "All lists" entry, so position 0 is that entry and
                        // position 1 is the first real gallery.
                        faceGalleryID = galleryArrayList[position].galleryID

                        requireView().findViewById<TextView>(R.id.tv_gallery_list).text =
                            galleryArrayList[position].name

                        // Tints the start drawable of the header text; colorCode must be a string
                        // Color.parseColor accepts, such as "#878788".
                        requireView().findViewById<TextView>(R.id.tv_gallery_list)
                            .compoundDrawables[0].setTint(
                                Color.parseColor(
                                    galleryArrayList[position].colorCode
                                )
                            )

                        faceColorSelectDialog?.dismiss()

                        val galleryIDs: MutableList<String> = ArrayList()
                        // Chosen by display name: "All lists" requests every manual gallery id,
                        // e.g. ["g1","g2"], any other entry requests only its own id, e.g. ["g3"].
                        when (galleryArrayList[position].name) {
                            "All lists" -> {
                                galleryIDs.addAll(galleryIDList)
                            }
                            else -> {
                                galleryIDs.add(faceGalleryID.toString())
                            }
                        }

                        callAddToPersonAPI(galleryIDs)
                    }
                    R.id.rb_add -> {
                        // Only the last tapped row is kept; tapping another one replaces the id.
                        addfaceID = faceItemArrayList[position].id
                    }
                }
            }
        }
    }

    /**
     * A new dialog is built on each open; back presses and outside touches don't close it, only
     * the cancel text or picking a gallery does.
     */
    private fun showColorListDialog() {
        faceColorSelectDialog = Dialog(requireActivity())
        faceColorSelectDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        faceColorSelectDialog?.setCancelable(false)
        faceColorSelectDialog?.setCanceledOnTouchOutside(false)
        faceColorSelectDialog?.setContentView(R.layout.jss_select_face_list_dialog)
        val cancelText: TextView = faceColorSelectDialog!!.findViewById(R.id.cancel)
        val recyclerViewMultiColor: RecyclerView =
            faceColorSelectDialog!!.findViewById(R.id.recycler_view_color_list)
        val colorListAdapter = GalleryListAdapter(onRecyclerViewItemClickListener)
        // Uses whatever galleryArrayList holds now, so before the people list arrives the dialog
        // shows no entries.
        colorListAdapter.update(galleryArrayList)
        recyclerViewMultiColor.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        recyclerViewMultiColor.setHasFixedSize(true)
        recyclerViewMultiColor.adapter = colorListAdapter
        cancelText.setOnClickListener { faceColorSelectDialog?.dismiss() }
        // A transparent window background lets the dialog layout's own shape show.
        faceColorSelectDialog?.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
        faceColorSelectDialog?.show()
    }

    private fun updateFaceEventAdapter() {
        addToExitFaceEventsAdapter?.update(faceItemArrayList)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_add_person_header -> {
                showColorListDialog()
            }
            // The progress bar shown here is hidden again when the add-to-list result or an error
            // arrives.
            R.id.jio_send_icon -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                    View.VISIBLE

                // With no person picked, the tick simply leaves the screen without sending
                // anything.
                if (addfaceID != null)
                    callAddToListAPI()
                else {
                    if (fragmentManager?.backStackEntryCount!! > 0) {
                        fragmentManager?.popBackStackImmediate()
                    }
                }

            }
            // The toolbar back arrow pops this fragment when the back stack has entries.
            R.id.drawer_icon -> {
                if (fragmentManager?.backStackEntryCount!! > 0) {
                    fragmentManager?.popBackStackImmediate()
                }
            }
        }
    }

    /**
     * Writes the three arguments onCreate reads; param2 defaults to "" when no face event id is
     * given.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String = "", url: String) =
            AddtoExitPersonFragment().apply {
                arguments = Bundle().apply {
                    putString("GalleryID", param1)
                    putString("param2", param2)
                    putString("param3", url)
                }
            }
    }
}
