/*
 * Shows the people stored in one face gallery as a list, where each entry has a menu to edit the
 * person, edit their pictures or delete them. The gallery id, colour, name and face count come in
 * through the arguments Bundle and are read in onCreate. onViewCreated then sets up the activity
 * toolbar, creates the item click listener and the adapter, asks the view model for the list and
 * observes its single LiveData. Each list response replaces the contents of faceItemArrayList and
 * pushes it to the adapter. A delete response triggers a fresh list request, and the popup menu
 * uses adapter positions to index that same list.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.adapter.AllPeopleListsAdapter
import com.galsavik.jss.ui.face_event_new.model.AddToExitPersonResponse
import com.galsavik.jss.ui.face_event_new.model.DeletePersonResponse
import com.galsavik.jss.ui.face_event_new.model.EditPictureSelectModel
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.showDialog
import org.json.JSONArray
import org.json.JSONObject

class PeopleListFragment : Fragment(), View.OnClickListener {
    private var param1: String? = null
    private var faceGalleryID: String? = null
    private var colorCode: String? = null
    private var personName: String? = null
    private var faceCount: Int? = null
    private var allPeopleListsAdapter: AllPeopleListsAdapter? = null
    private var onRecyclerViewItemClickListener: ItemClickListener? = null

    /**
     * Backing list shared by the adapter refresh and the popup menu, so adapter positions must
     * line up with its indices; it is cleared and refilled on every AddToExitPersonResponse.
     */
    var faceItemArrayList = arrayListOf<AddToExitPersonResponse.Result.Item>()
    /**
     * The view model is scoped to this fragment and created on first access, which must happen
     * while an activity is attached because of the non-null assertion.
     */
    private val faceeventViewModel: NewFaceEventsViewModel by lazy { ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(NewFaceEventsViewModel::class.java) }
    private val sharedPreferences: JssSharedPreferenceUtils by lazy { JssSharedPreferenceUtils(this.activity!!) }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Face gallery id.
         * @param param2 Color code.
         * @return A new instance of fragment PeopleListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "", personName: String, faceCount: Int) =
            PeopleListFragment().apply {
                // onCreate reads back these same keys: param2 is the colour, param3 the person
                // name and param4 the face count.
                arguments = Bundle().apply {
                    putString("GalleryID", param1)
                    putString("param2", param2)
                    putString("param3", personName)
                    putInt("param4", faceCount)

                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            faceGalleryID = it.getString("GalleryID")
            colorCode = it.getString("param2")
            personName = it.getString("param3")
            // getInt returns 0 when the key is absent, so faceCount is never null after this point
            // even though the field is nullable.
            faceCount = it.getInt("param4")

        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_people_list, container, false)

    }


    /**
     * The adapter receives onRecyclerViewItemClickListener at construction, so
     * setOnItemClickListener has to run before this method, as onViewCreated does; otherwise the
     * adapter would be given null.
     */
    private fun setAdapter() {
        allPeopleListsAdapter = AllPeopleListsAdapter(this, onRecyclerViewItemClickListener, colorCode)
        val linearLayoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.peoples_list_recycler_view).apply {
            layoutManager = linearLayoutManager
            setHasFixedSize(true)
            adapter = allPeopleListsAdapter
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setData() {
        // These views live in the host activity's toolbar, not in this fragment's layout, so they
        // are looked up through activity and skipped quietly when missing.
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text = "List"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.turnOff)?.visibility = View.GONE
        activity?.findViewById<SearchView>(R.id.search_view)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jio_send_icon)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.jiohome_icon)?.visibility = View.GONE

        // The drawer icon is turned into a back arrow whose clicks are routed to this fragment's
        // onClick.
        activity?.findViewById<ImageView>(R.id.drawer_icon)?.run {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_left_arrow_white)
            setOnClickListener(this@PeopleListFragment)
        }
        requireView().findViewById<TextView>(R.id.txt_add_person)?.setOnClickListener(this);
        // A blank name shows as "Unknown", and the add-person button is hidden, so onClick only
        // opens AddPersonFragment for named people. A missing name argument makes the assertion
        // throw.
        if (personName?.isBlank()!!) {
            personName = "Unknown"
            requireView().findViewById<TextView>(R.id.txt_add_person).visibility = View.GONE
        }
        // For example, personName "john smith" with faceCount 3 gives "John Smith(3)".
        requireView().findViewById<TextView>(R.id.tv_list_name).text = "${personName?.capitalizeWords()}(${faceCount.toString()})"

        // A blank colour falls back to grey. Any other string goes straight to Color.parseColor,
        // which throws IllegalArgumentException on a format it cannot read.
        if (colorCode?.isBlank()!!) colorCode = "#878788"
        requireView().findViewById<View>(R.id.loc_view_bg).background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(colorCode), BlendModeCompat.SRC_ATOP)


    }

    private fun setObservable() {
        // A single LiveData carries several response types, so the when branches on the runtime
        // type and ignores any others.
        faceeventViewModel.mFaceEvent.observe(this, Observer { response ->
            when (response) {
                is AddToExitPersonResponse -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    faceItemArrayList.clear()
                    faceItemArrayList.addAll(response.result.items)
                    updateFaceEventAdapter()
                }
                is DeletePersonResponse -> {
                    // The list is reloaded from the server rather than edited locally, and the
                    // progress bar shown before the delete stays visible until the list or error
                    // response hides it.
                    showToast("Deleted Successfully")
                    callAddToPersonAPI()
                }
                is ServerErrorResponse -> {
                    // On a server error only the spinner is hidden, and the list already shown is
                    // kept.
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                }
            }
        })
    }

    private fun setOnItemClickListener() {
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(v: View, position: Int) {
                when (v.id) {
                    R.id.img_more -> {
                        showPopMenu(v, position)
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setData()
        setOnItemClickListener()
        setAdapter()
        // The request goes out before the observer is registered. LiveData hands its latest value
        // to a new observer, so a response that arrives in between is still delivered.
        callAddToPersonAPI()
        setObservable()
    }

    /**
     * position is the adapter position of the tapped row and is used directly as an index into
     * faceItemArrayList.
     */
    fun showPopMenu(view: View, position: Int) {
        val list = resources.getStringArray(R.array.people_face_list_options)

        val customPopUpView = CustomListPopUpWindow()
        val customListPopUpWindow = customPopUpView.getCustomPopupWindow(activity, list)
        customListPopUpWindow.anchorView = view
        customListPopUpWindow.setOnItemClickListener { parent, view, pos, id ->
            val textView = (view as LinearLayout).getChildAt(0) as TextView
            when {
                // Options are matched by their displayed text, so the entries in
                // people_face_list_options must equal these literals exactly for any branch to
                // run.
                textView.text.toString() == "Edit person" -> {
                    // A person with no photos passes an empty thumbnail URL; otherwise the
                    // 200-size thumbnail of their first photo is passed.
                    Utils.addFragment(
                            activity as NavigationDrawerActivity,
                            EditPersonFragment.newInstance(if (faceItemArrayList[position].photos.isEmpty()) "" else faceItemArrayList[position].photos[0].thumbnails.thumbnail200.url, faceItemArrayList[position].faceGalleryId, faceItemArrayList[position].id, colorCode, faceItemArrayList[position].person, personName, faceItemArrayList[position].description),
                            true,
                            EditPersonFragment.TAG(),
                            R.id.frame_layout_navigation
                    )
                }
                textView.text.toString() == "Edit pictures" -> {
                    Utils.addFragment(activity as NavigationDrawerActivity, EditPeoplePictureFragment.newInstance(faceItemArrayList[position].faceGalleryId, faceItemArrayList[position].id, getEditPictureList(faceItemArrayList[position].photos)), true, EditPeoplePictureFragment.TAG(), R.id.frame_layout_navigation)

                }
                textView.text.toString() == "Delete person" -> {
                    val homeActivity = getActivity()
                    if (homeActivity != null) {
                        val activity1 = homeActivity

                        val homeButtonOne = getString(R.string.No)
                        val homeButtonTwo = getString(R.string.Yes)
                        // The SignOutCallBack interface serves here as a generic confirm callback.
                        // Its single method shows the spinner, starts the delete and closes the
                        // dialog.
                        activity1.showDialog("Delete person", "Are you sure you want to delete?", homeButtonOne, homeButtonTwo, object : SignOutCallBack {
                            override fun onSignOutClick() {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                                deletePersonAPI(faceItemArrayList[position].id)
                                activity?.let { it.dismissDialog() }
                            }
                        })
                    }
                }
            }

            customListPopUpWindow.dismiss();
        }
        customListPopUpWindow.show();
    }

    /**
     * Maps each photo to a selection model with its id, its 200-size thumbnail URL and selected
     * set to false, keeping the original order.
     */
    private fun getEditPictureList(list: List<AddToExitPersonResponse.Result.Item.Photo>): ArrayList<EditPictureSelectModel> {
        var arrayList = arrayListOf<EditPictureSelectModel>()
        for (item in list) {
            arrayList.add(EditPictureSelectModel(item.id, item.thumbnails.thumbnail200.url, false))
        }

        return arrayList
    }

    private fun updateFaceEventAdapter() {
        allPeopleListsAdapter?.update(faceItemArrayList)
    }

    /**
     * For a gallery id "g1" the body is {"limit":100,"face_galleries":["g1"]}, so at most 100
     * people are requested for this one gallery.
     */
    private fun callAddToPersonAPI() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {

            val requestData = JSONObject()
            val imagesGallery = JSONArray()
            imagesGallery.put(faceGalleryID)
            requestData.put("limit", 100)
            requestData.put("face_galleries", imagesGallery)
            faceeventViewModel.getExitPersonList(requestData)
        } else {
            // When offline no request is made, and any spinner shown earlier is left as it is.
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * The caller shows the progress bar before calling this, so the offline branch must hide it
     * again or it would stay on screen.
     */
    internal fun deletePersonAPI(personId: String) {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            faceeventViewModel.deletePerson(personId)
        } else {
            view?.findViewById<ProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.drawer_icon -> {
                // The BITMAP_SET preference is cleared before leaving the screen.
                sharedPreferences.removeValue("BITMAP_SET")
                // The pop happens only when the back stack has entries, so with an empty stack the
                // arrow does nothing apart from clearing the preference.
                if (getFragmentManager()?.backStackEntryCount!! > 0) {
                    getFragmentManager()?.popBackStackImmediate()
                }
            }
            R.id.txt_add_person -> {
                // The non-null assertions rely on setData having already made the name and colour
                // non-blank. faceGalleryID still throws if the GalleryID argument was missing.
                Utils.addFragment(
                        activity as NavigationDrawerActivity,
                        AddPersonFragment.newInstance(personName!!, colorCode!!, faceGalleryID!!, false),
                        true,
                        "AddPersonFragment",
                        R.id.frame_layout_navigation
                )
            }
        }

    }

    /**
     * Splits on single spaces and capitalises each piece, so repeated spaces give empty pieces
     * that are joined back unchanged; for example "ann  lee" becomes "Ann  Lee".
     */
    fun String.capitalizeWords(): String = split(" ").map { it.capitalize() }.joinToString(" ")

}
