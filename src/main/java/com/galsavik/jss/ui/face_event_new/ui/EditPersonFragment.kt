/*
 * Shows an edit screen for one person, with name and description fields, the current list label
 * tinted with its color, and the person's photo, all filled from the arguments that newInstance
 * packs and onCreate unpacks. Tapping the list label fetches the people lists and shows them in a
 * dialog, and picking a row stores that list's id in faceGalleryID. Saving sends the edited fields
 * through the view model, and a second call then moves the person to faceGalleryID. Both answers,
 * like the list answer, arrive on the one mFaceEvent stream, and isMoveSent tells the two update
 * answers apart.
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
import com.google.android.material.textfield.TextInputLayout
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.face_event_new.adapter.GalleryListAdapter
import com.galsavik.jss.ui.face_event_new.model.GalleryItemModel
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse
import com.galsavik.jss.ui.face_event_new.model.UpdatePersonResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import org.json.JSONObject

/**
 * Bundle keys shared by newInstance and onCreate; a key changed in one place must change in the
 * other, or the field reads back null.
 */
private const val ARG_PARAM3 = "param3"
private const val ARG_PARAM4 = "param4"
private const val ARG_PARAM5 = "param5"
private const val ARG_PARAM6 = "param6"
private const val ARG_PARAM7 = "param7"
private const val ARG_PARAM8 = "param8"
private const val ARG_PARAM9 = "param9"

/**
 * Also serves as the click listener for the save view, the list label and the toolbar back icon,
 * all dispatched by view id in onClick.
 */
class EditPersonFragment : Fragment(), View.OnClickListener {

    private var personUrl: String? = null
    /**
     * Starts as the list the person is in and is replaced by a dialog pick; both the update body
     * and the move body send it.
     */
    private var faceGalleryID: String? = null
    /**
     * Id passed to both updatePerson and updatePersonListName; the !! at those calls throws if the
     * argument was absent.
     */
    private var faceEventID: String? = null
    private var personColor: String? = null
    private var personName: String? = null
    private var galleryName: String? = null
    private var description: String? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var faceColorSelectDialog: Dialog? = null
    private var progressBar: ProgressBar? = null
    /**
     * Rebuilt on each list answer, with one GalleryItemModel per people item in the same order, so
     * a dialog row position indexes both lists.
     */
    private var galleryArrayList = ArrayList<GalleryItemModel>()
    private var faceItemArrayList = ArrayList<PeopleListResponse.Result.Item>()
    /**
     * False while the next UpdatePersonResponse is the answer to the field update, true once the
     * move request is out.
     */
    private var isMoveSent = false

    /**
     * Created on first use, which needs the fragment attached, since activity!! throws otherwise.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy { ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(
        NewFaceEventsViewModel::class.java) }

    /**
     * Sends only the target list id under dst_face_gallery_id; it is called from the observer, not
     * from a click.
     */
    private fun UpdatePersonListName() {
        var jsonObject = JSONObject()
        jsonObject.put("dst_face_gallery_id",faceGalleryID)
        faceEventViewModel.updatePersonListName(faceEventID!!,jsonObject)
    }

    /**
     * With no connection this hides the spinner that onClick just showed and shows a toast instead
     * of calling; otherwise the answer comes back as a PeopleListResponse in setObserval.
     */
    private fun getGalleryList() {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) { faceEventViewModel.getPeopleList()
        } else { progressBar?.visibility = View.GONE; showToast(resources.getString(R.string.please_connect_internet)) }
    }

    private fun initData() {
        requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.setText(personName)
        requireView().findViewById<TextInputLayout>(R.id.edit_discription).editText?.setText(description)
        requireView().findViewById<TextView>(R.id.tv_list_name).text = galleryName
        // Tints the first compound drawable of the list label; personColor must be a string
        // Color.parseColor accepts, such as "#FF0000", or it throws.
        personColor?.let { requireView().findViewById<TextView>(R.id.tv_list_name).compoundDrawables[0].setTint(Color.parseColor(it)) }
    }

    /**
     * Does nothing when no photo URL was passed; with DiskCacheStrategy.ALL Glide keeps both the
     * source and the resized image on disk.
     */
    private fun loadImagePerson() {
        personUrl?.let {
            Glide.with(activity!!).load(it).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(requireView().findViewById<ShapeableImageView>(R.id.img_person))
        }


    }
    private fun setObserval() {
        // Observes with the fragment as owner, so answers keep arriving until the fragment itself
        // is destroyed.
        faceEventViewModel.mFaceEvent.observe(this) {
            when (it) {
                is PeopleListResponse -> {
                    // Clearing first keeps the lists from growing when the dialog is opened again:
                    // three items answered twice still give three rows.
                    faceItemArrayList.clear()
                    galleryArrayList.clear()
                    faceItemArrayList.addAll(it.result.items)
                    progressBar?.visibility = View.GONE
                    for (item in faceItemArrayList) {
                        galleryArrayList.add(GalleryItemModel(item.name, item.color, item.id))
                    }
                    // A new dialog is built for each list answer.
                    showColorListDialog()
                }
                is UpdatePersonResponse -> {
                    // The move goes out once the update has answered, and the screen closes on the
                    // move's answer: closing ends this screen's calls, so a move still out is dropped.
                    if (!isMoveSent) { isMoveSent = true; UpdatePersonListName(); return@observe }
                    progressBar?.visibility = View.GONE
                    showToast("Update Successfully")
                    // Pops only when there is an entry to pop, so a screen shown without a back
                    // stack entry stays open.
                    val backStackCount = fragmentManager?.backStackEntryCount!!
                    if (backStackCount > 0) {
                        fragmentManager?.popBackStackImmediate()
                    }
                }
                is ServerErrorResponse -> { progressBar?.visibility = View.GONE
                }
            }
        }
    }

    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            @SuppressLint("Range")
            override fun onItemClick(view: View, position: Int) {
                // Only taps on a row's name view count; the position indexes galleryArrayList as
                // last filled by the observer.
                if (view.id == R.id.tv_gallery_name) {
                    faceGalleryID = galleryArrayList[position].galleryID
                    requireView().findViewById<TextView>(R.id.tv_list_name).text = galleryArrayList[position].name
                    // Same parseColor rule as in initData: a color code it cannot read throws
                    // here.
                    requireView().findViewById<TextView>(R.id.tv_list_name).compoundDrawables[0].setTint(Color.parseColor(galleryArrayList[position].colorCode))
                    faceColorSelectDialog?.dismiss()
                }
            }
        }
    }

    private fun showColorListDialog() {
        // Built as non-cancelable, so only a row pick or the cancel view closes it; back presses
        // and outside taps do nothing.
        faceColorSelectDialog = Dialog(activity!!)
        faceColorSelectDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        faceColorSelectDialog?.setCancelable(false)
        faceColorSelectDialog?.setCanceledOnTouchOutside(false)
        faceColorSelectDialog?.setContentView(R.layout.jss_select_face_list_dialog)
        val cancel = faceColorSelectDialog?.findViewById<TextView>(R.id.cancel)!!
        val recyclerView = faceColorSelectDialog?.findViewById<RecyclerView>(R.id.recycler_view_color_list)!!

        // The adapter takes the listener as it is now, so setOnItemClickListener must have run
        // before any list answer.
        val adapter = GalleryListAdapter(onRecyclerViewItemClickListener)
        adapter.update(galleryArrayList)
        recyclerView.layoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        cancel.setOnClickListener {
            faceColorSelectDialog?.dismiss()
        }
        faceColorSelectDialog?.window?.let { it.setBackgroundDrawable(ColorDrawable(0)) }
        faceColorSelectDialog?.show()
    }

     /**
      * Uses the same connection check as getGalleryList; the body carries faceGalleryID as id, the
      * edited name and description, and an empty link.
      */
     private fun updatePersonAPI() {
         if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
             var jsonObject = JSONObject()
             jsonObject.put("id",faceGalleryID)
             // A null value here or in the id line makes JSONObject.put drop the key rather than
             // store null.
             jsonObject.put("person",requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.text)
             jsonObject.put("link","")

             jsonObject.put("description",requireView().findViewById<TextInputLayout>(R.id.edit_discription).editText?.text)

             faceEventViewModel.updatePerson(faceEventID!!,jsonObject)
             // The same faceGalleryID is sent by UpdatePersonListName once this update answers, so a
             // list picked in the dialog is applied together with the name and description edits.
             isMoveSent = false
         } else { progressBar?.visibility = View.GONE; showToast(resources.getString(R.string.please_connect_internet)) }
     }

    /**
     * Routes the three wired views; other ids fall through with no effect.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.tv_save -> {
                // The check covers null and empty text but not whitespace, so a name of one space
                // passes.
                if (requireView().findViewById<TextInputLayout>(R.id.edit_name).editText?.text.isNullOrEmpty()){
                    showToast("Please enter people name")
                }else {
                    progressBar?.visibility = View.VISIBLE
                    updatePersonAPI()
                }
            }
            // The spinner stays until the list answer, an error answer or the offline branch hides
            // it.
            R.id.ll_show_allery_list -> { progressBar?.visibility = View.VISIBLE
                getGalleryList()
            }
            R.id.drawer_icon -> {
                // The back arrow in the activity toolbar, wired in onViewCreated, follows the same
                // pop rule as the save path.
                val backStackCount = fragmentManager?.backStackEntryCount!!
                if (backStackCount > 0) { fragmentManager?.popBackStackImmediate() }
            }
        }
    }

    /**
     * All values go in as strings; the URL and the two ids are non-null, the rest may be null and
     * then read back null.
     */
    companion object {
        @JvmStatic
        fun newInstance(personUrl : String, faceGalleryId : String,faceId : String, personColor : String?,personName : String?,galleryName : String?,description : String?) =
            EditPersonFragment().apply { arguments = Bundle().apply { putString(ARG_PARAM3, personUrl)
                putString(ARG_PARAM4, faceGalleryId)
                putString(ARG_PARAM5, faceId)
                putString(ARG_PARAM6, personColor)
                putString(ARG_PARAM7, personName)
                putString(ARG_PARAM8, galleryName)
                putString(ARG_PARAM9, description)
            } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments every field stays null, and a save then throws at faceEventID!!.
        arguments?.let {
            personUrl = it.getString(ARG_PARAM3)
            faceGalleryID = it.getString(ARG_PARAM4)
            faceEventID = it.getString(ARG_PARAM5)
            personColor = it.getString(ARG_PARAM6)
            personName = it.getString(ARG_PARAM7)
            galleryName = it.getString(ARG_PARAM8)
            description = it.getString(ARG_PARAM9)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the shared activity toolbar: sets the header, hides the other icons and turns the
        // drawer icon into a back arrow; any of these views missing from the activity is skipped
        // by the safe calls.
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text = "Edit Person"
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jio_send_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jiohome_icon)?.visibility = View.GONE
        val drawer = activity?.findViewById<ImageView>(R.id.drawer_icon)
        drawer?.visibility = View.VISIBLE
        drawer?.setImageResource(R.drawable.ic_left_arrow_white)
        drawer?.setOnClickListener(this)

        // Listeners and the observer are set up here rather than in onCreate because they read the
        // view through requireView.
        progressBar = view.findViewById(R.id.progress_bar)
        requireView().findViewById<TextView>(R.id.tv_save).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_show_allery_list).setOnClickListener(this)
        initData()
        loadImagePerson()
        setOnItemClickListener()
        setObserval()

    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_person, container, false)
    }
}
