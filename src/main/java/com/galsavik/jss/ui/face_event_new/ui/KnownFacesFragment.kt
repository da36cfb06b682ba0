/*
 * Shows a paged list of face events from manual face galleries, with each row labelled using
 * camera names, person details and gallery details. onViewCreated sets things up in order: click
 * listener, fresh holders, views, the camera map (from cache, or from the server list, which then
 * builds the adapter), the first page request, observers and the scroll listener. Each successful
 * page response adds its items to shared lists, merges the face and gallery maps, and pushes
 * everything to the adapter. The last item's pageMarker becomes nextPage, which the scroll
 * listener sends as older_than once the end of the list is reached. Row taps and popup options
 * read the item through getEntry and look it up in the maps, while a completed delete clears the
 * list and reloads the first page.
 */
package com.galsavik.jss.ui.face_event_new.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.R
import com.galsavik.jss.application.JSSCommunicator
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.logger.JSSLogger
import com.galsavik.jss.model.AllFaceEventModel
import com.galsavik.jss.model.CameraItemList
import com.galsavik.jss.model.FaceItem
import com.galsavik.jss.model.FaceResult
import com.galsavik.jss.model.ManualFaceGalleries
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.model.ServerListResponse
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.events.core.ConnectionDetector
import com.galsavik.jss.ui.face_event_new.adapter.KnownFaceEventsAdapter
import com.galsavik.jss.ui.face_event_new.model.DeletePersonResponse
import com.galsavik.jss.ui.face_event_new.model.EditPictureSelectModel
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.uitls.ItemClickListener
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.SignOutCallBack
import com.galsavik.jss.uitls.custom_popup.CustomListPopUpWindow
import com.galsavik.jss.uitls.dismissDialog
import com.galsavik.jss.uitls.showDialog
import org.json.JSONArray
import org.json.JSONObject

class KnownFacesFragment : Fragment() {
    private val TAG = "KnownFacesFragment"
    /**
     * Filled in onCreate from the arguments bundle written by newInstance.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set to true when the user starts a touch drag, and back to false once a next page is
     * requested, so a page load only follows a drag.
     */
    private var isScrolling : Boolean = false
    /**
     * currentItems, totalItems and scrolledOutItems are recomputed on every onScrolled call to
     * test whether the end of the list is reached.
     */
    private var currentItems:Int = 0
    private var totalItems :Int = 0
    private var scrolledOutItems:Int = 0

    /**
     * pageMarker of the last loaded item, sent as older_than for the next page; empty until the
     * first non-empty page arrives.
     */
    private var nextPage : String = ""
    /**
     * Marker of the page already asked for, so repeated scroll callbacks don't send the same
     * request twice. It is reset to empty on a server error and after a delete.
     */
    private var lastRequestedPage : String = ""
    private var faceEventRecyclerView: RecyclerView? = null
    private var faceEventAdapter: KnownFaceEventsAdapter?=null
    private var onRecyclerViewItemClickListener: ItemClickListener?= null
    var mContext: NavigationDrawerActivity? = null
    private var progressBar: ProgressBar? = null
    /**
     * Every loaded item in display order; adapter positions index into it through getEntry.
     */
    private var faceItemArrayList : ArrayList<FaceItem> = arrayListOf()
    /**
     * Each successful non-empty page response, kept whole.
     */
    private var allFaceEventArrayList : ArrayList<Response> = arrayListOf()
    /**
     * Keyed by faceId and merged across pages with putAll, so a later page overwrites an earlier
     * entry with the same key.
     */
    private var faceHashMap : HashMap<String, FaceResult.Faces> = hashMapOf()
    /**
     * Keyed by faceGalleryId, merged across pages in the same way as faceHashMap.
     */
    private var faceGalleryHashMap : HashMap<String,ManualFaceGalleries> = hashMapOf()
    private var cameraRepo: CameraCacheRepository?=null
    /**
     * Camera id to camera name, used only by getCameraMap.
     */
    var camMap: Map<String, String>? = emptyMap()
    /**
     * Assigned only in setAdapter.
     */
    private lateinit var linearLayoutManager : LinearLayoutManager

    /**
     * Scoped to this fragment; the first access needs the fragment attached to an activity.
     */
    private val faceEventViewModel: NewFaceEventsViewModel by lazy {
        val factory = JSSViewModelFactory(activity!!.application)
        ViewModelProviders.of(this, factory).get(NewFaceEventsViewModel::class.java)
    }

    private val settingViewModel: SettingViewModel by lazy {
        val factory = JSSViewModelFactory(activity!!.application)
        ViewModelProviders.of(this, factory).get(SettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Throws ClassCastException if the host activity is not a NavigationDrawerActivity.
        mContext = activity as NavigationDrawerActivity
        return inflater.inflate(R.layout.fragment_known_faces, container, false)
    }

    /**
     * Empties the shared collections when the fragment leaves its activity; onViewCreated replaces
     * them with new instances the next time a view is made.
     */
    override fun onDetach() {
        super.onDetach()
        faceItemArrayList.clear()
        allFaceEventArrayList.clear()
        faceHashMap.clear()
        faceGalleryHashMap.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener must exist before setknownList, because a camera cache hit builds the
        // adapter right away and hands it this listener.
        setOnItemClickListener()
        initDataHolderList()
        // The recycler view must be found before setknownList, since setAdapter configures it.
        initView(view)
        cameraRepo = CameraCacheRepository()
        setknownList()
        callFaceEventAPI()
        setObservable()
        // The layout manager cast inside this listener relies on setAdapter having set a
        // LinearLayoutManager.
        onRecyclerviewScroll()
    }

    private fun onRecyclerviewScroll() {
        faceEventRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL has the same value, 1, as
                // RecyclerView.SCROLL_STATE_DRAGGING.
                if(newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL){
                    isScrolling = true
                }
            }

            @SuppressLint("RestrictedApi")
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // childCount counts the attached rows and itemCount counts the adapter's items.
                currentItems = faceEventRecyclerView?.layoutManager?.childCount!!
                totalItems = faceEventRecyclerView?.layoutManager?.itemCount!!
                scrolledOutItems = (faceEventRecyclerView?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Load the next page once the end of the list is reached
                if (isScrolling && (currentItems + scrolledOutItems == totalItems) && nextPage != "" && nextPage != lastRequestedPage) {
                    // For example, with 8 attached rows, a first visible position of 92 and 100
                    // items, 8 + 92 = 100, so the page for nextPage is requested, provided that
                    // marker is not empty and not already requested.
                    isScrolling = false
                    // Recorded before the call, so scroll events that come in while the response
                    // is pending fail the nextPage != lastRequestedPage test.
                    lastRequestedPage = nextPage
                    callFaceEventAPI(nextPage)
                }
            }

        })
    }

    private fun initDataHolderList(){
       faceItemArrayList = arrayListOf()
       allFaceEventArrayList = arrayListOf()
       faceHashMap = hashMapOf()
       faceGalleryHashMap = hashMapOf()
       // nextPage is not touched here, so it keeps its value.
       lastRequestedPage = ""
    }

    private fun initView(view: View) {
        faceEventRecyclerView = view.findViewById(R.id.known_face_recycler_view)
        progressBar = view.findViewById(R.id.progress_bar)
    }

    /**
     * Builds the request body and hands it to the view model; results come back through mFaceEvent
     * in setObservable, not as a return value. An empty olderThan asks for the first page, and
     * each page holds up to 100 items with empty folder and camera filters.
     */
    private fun callFaceEventAPI(olderThan : String = ""){
        val isConnection = activity?.let { ConnectionDetector().isConnectingToInternet(it) }
        // Without a connection no request is made and only a toast is shown.
        if(isConnection!!){
            val param = JSONObject().apply {
                put("face_gallery_type", "manual")
                put("limit", 100)
                put("folders", JSONArray())
                put("cameras", JSONArray())
                put("older_than", olderThan)
            }
            faceEventViewModel.allNewFaceEvents(param)
        }
        else{
            val noInternetString = resources.getString(R.string.please_connect_internet)
            showToast(noInternetString)
        }
    }

    /**
     * The adapter gets the whole list and both maps each time. Nothing is sent while the list is
     * empty or before setAdapter has created the adapter.
     */
    private fun updateFaceEventAdapter() {
        if (faceItemArrayList.isNotEmpty()) {
            faceEventAdapter?.update(faceItemArrayList)
            faceEventAdapter?.updateFaceHashMap(faceHashMap)
            faceEventAdapter?.updateGalleryHashMap(faceGalleryHashMap)
        }
    }

    /**
     * Handles page results, server errors and delete results that arrive on the same observable.
     */
    private fun setObservable() {
        faceEventViewModel.mFaceEvent.observe(this,{response ->
            when(response){
                is AllFaceEventModel -> {
                    if(response.success){
                        // An empty page leaves nextPage equal to lastRequestedPage, so the scroll
                        // listener stops asking for more pages.
                        if(response.result.items.isNotEmpty()){
                            allFaceEventArrayList.add(response)
                            faceItemArrayList.addAll(response.result.items)
                            Log.e(TAG, "AllFaceEventModel: ${Gson().toJson(response.result.faceHashMap)}", )
                            faceHashMap.putAll(response.result.faceHashMap)
                            faceGalleryHashMap.putAll(response.result.faceGalleryHashMap)

                            progressBar?.visibility = View.GONE
                            // For example, after two pages of 100 items each, nextPage is the
                            // pageMarker of item 199.
                            nextPage = faceItemArrayList[faceItemArrayList.size - 1].pageMarker
                            updateFaceEventAdapter()
                        }
                        else{
                            progressBar?.visibility = View.GONE
                            // The toast shows only when nothing has been loaded at all, not when a
                            // later page comes back empty.
                            if(faceItemArrayList.size == 0){
                                showToast("No Face Event Found")
                            }
                        }
                    }
                }
                is ServerErrorResponse -> {
                    progressBar?.visibility = View.GONE
                    // Clearing the marker lets the next scroll to the end retry the same nextPage.
                    lastRequestedPage = ""
                    JSSLogger.e(TAG, JssUtils.formatLog("GET_EVENTS", response.code))
                }
                is DeletePersonResponse ->{
                    showToast("Deleted Successfully")
                    // After a delete, the loaded pages are dropped and the first page is requested
                    // again with no older_than.
                    faceItemArrayList.clear()
                    allFaceEventArrayList.clear()
                    nextPage = ""
                    lastRequestedPage = ""
                    // Called directly because updateFaceEventAdapter skips an empty list, and the
                    // adapter would otherwise keep showing the old rows.
                    faceEventAdapter?.update(faceItemArrayList)
                    callFaceEventAPI()
                }
            }
        })
    }

    /**
     * With a cached camera map the adapter is built right away. Otherwise the server list is
     * requested, and the adapter is built in getObserver when a ServerListResponse arrives.
     */
    private fun setknownList() {
        if (cameraRepo?.getCameraMap() != null){
            camMap = cameraRepo?.getCameraMap()!!
            setAdapter()
        }
        else{
            getServerList()
            getObserver()
        }
    }

    /**
     * Sends the SDK's access token id and owner id; when offline nothing is requested.
     */
    private fun getServerList() {

        val cd = ConnectionDetector()
        if (cd.isConnectingToInternet(activity!!)) {

            settingViewModel.getServerList(
                activity?.let {
                    JSSCommunicator.getZentarixNetworkSdk(it)
                }?.accessTokenId,
                activity?.let {
                    JSSCommunicator.getZentarixNetworkSdk(it)
                }?.accessToken?.ownerId
            )
        }
    }

    /**
     * Observes the server list response for this fragment's lifecycle.
     */
    fun getObserver() {
        settingViewModel.mResponse.observe(this, { response ->
            when (response) {
                is ServerListResponse -> {
                    // Cameras from every server are flattened into one list. For example, servers
                    // with cameras c1, c2 and c3 give a three-entry map; if an id repeats, toMap
                    // keeps the last name.
                    var cameraItem: ArrayList<CameraItemList> = arrayListOf()
                    for (item in response.result.items) {
                        cameraItem.addAll(item.cameras)
                    }
                    camMap = cameraItem.map { it.id to it.name }.toMap()
                    setAdapter()
                }
                is ServerErrorResponse -> {
                    showToast(response.code.toString())
                    JSSLogger.e("", JssUtils.formatLog("GET_SERVER_LIST", response.code))
                }
            }
        })
    }

    /**
     * Creates a new adapter on each call, sets a vertical LinearLayoutManager, and attaches the
     * adapter to the recycler view.
     */
    private fun setAdapter() {
        faceEventAdapter = KnownFaceEventsAdapter(this@KnownFacesFragment,onRecyclerViewItemClickListener)
        linearLayoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        faceEventRecyclerView?.layoutManager = linearLayoutManager
        faceEventRecyclerView?.setHasFixedSize(true)
        faceEventRecyclerView?.adapter = faceEventAdapter
        // Events that arrived before the camera names did go into the new adapter.
        updateFaceEventAdapter()
    }

    /**
     * Returns null for an unknown camera id or when camMap is null.
     */
    fun getCameraMap(cameraId: String): String? {
        return camMap?.get(cameraId)
    }

    private fun setOnItemClickListener() {
        // A tap on a row's content opens the bottom sheet, and a tap on txt_more opens the options
        // popup. Face or gallery ids missing from the maps give null names, colour and
        // description.
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when(view.id){
                 R.id.ll_face_content ->{
                     val galleryName = faceGalleryHashMap[getEntry(position).faceGalleryId]?.name
                     val cameraName= getCameraMap(getEntry(position).cameraId)
                     val personName = faceHashMap[getEntry(position).faceId]?.person
                     val trackStart= getEntry(position).trackStart.toLong()
                     val cameraColor= faceGalleryHashMap[getEntry(position).faceGalleryId]?.color
                     val imageUrl= getEntry(position).images.thumbnail200.url
                     val description = faceHashMap[getEntry(position).faceId]?.description
                     openBottomSheet(position,galleryName,cameraName,personName,trackStart,cameraColor,imageUrl,description, getEntry(position).cameraId, getEntry(position).images.thumbnail200.url, getEntry(position).faceId,getEntry(position).faceGalleryId)
                 }
                 R.id.txt_more ->{
                     showPopMenu(view,position)
                 }
                }
            }
        }
    }

    /**
     * A null image url is passed on as an empty string. The sheet is shown only while mContext is
     * set.
     */
    private fun openBottomSheet(position:Int, galleryName: String?, cameraName: String?, personName: String?, trackStart: Long?, color: String?, Image_url:String?, description:String?, camera_id:String, thumbnail_url:String, faceId: String, faceGroupId:String){
        val faceEventBottomSheet = ExpandFaceEventBottomSheet.newInstance( position,galleryName,cameraName,personName,trackStart,color,Image_url ?: "",description,camera_id,thumbnail_url,faceId,faceGroupId)
        mContext?.supportFragmentManager?.let {
            faceEventBottomSheet.show(it, "FaceEventBottomSheet")
        }
    }

    /**
     * The chosen option is found by comparing the text of the clicked row's first TextView with
     * string resources, so labels in known_faces_event_list_options must match those strings
     * exactly. Unmatched text only dismisses the popup.
     */
    fun showPopMenu(view: View,position: Int) {
        val popUpMenuOptions = resources.getStringArray(R.array.known_faces_event_list_options)
        val customListPopUpWindow = CustomListPopUpWindow().getCustomPopupWindow(activity, popUpMenuOptions)
        customListPopUpWindow.anchorView = view

        // The lambda's view and position1 refer to the popup row; the outer position still selects
        // the face item.
        customListPopUpWindow.setOnItemClickListener { parent, view, position1, id ->
            val linearLayout = view as LinearLayout
            val textView = linearLayout.getChildAt(0) as TextView
            when{
                textView.text.toString() == getString(R.string.expand_details) ->{
                    val galleryName = faceGalleryHashMap[getEntry(position).faceGalleryId]?.name
                    val cameraName= getCameraMap(getEntry(position).cameraId)
                    val personName = faceHashMap[getEntry(position).faceId]?.person
                    val trackStart= getEntry(position).trackStart.toLong()
                    val cameraColor= faceGalleryHashMap[getEntry(position).faceGalleryId]?.color
                    val imageUrl= getEntry(position).images.thumbnail200.url
                    val description = faceHashMap[getEntry(position).faceId]?.description
                    openBottomSheet(position,galleryName,cameraName,personName,trackStart,cameraColor,imageUrl,description, getEntry(position).cameraId, getEntry(position).images.thumbnail200.url, getEntry(position).faceId,getEntry(position).faceGalleryId)
                }

                textView.text.toString() == getString(R.string.edit_person) ->{
                  // Person, gallery and photo details come from the item and the two maps, and the
                  // fragment is added to frame_layout_navigation under the tag EditPersonFragment.
                  Utils.addFragment(
                      mContext!!,
                      EditPersonFragment.newInstance(
                          getEntry(position).images.thumbnail200.url,
                          getEntry(position).faceGalleryId,
                          getEntry(position).faceId,
                          faceGalleryHashMap[getEntry(position).faceGalleryId]?.color,
                          faceHashMap[getEntry(position).faceId]?.person,
                          faceGalleryHashMap[getEntry(position).faceGalleryId]?.name,
                          faceHashMap[getEntry(position).faceId]?.description,
                      ),
                      true, "EditPersonFragment", R.id.frame_layout_navigation
                  )
                }

                textView.text.toString() == getString(R.string.edit_pictures) ->{
                    val photosList = faceHashMap[getEntry(position).faceId]?.photos
                    val editPictureList = getEditPictureList(photosList)
                    Utils.addFragment(
                        mContext!!,
                        EditPictureFragment.newInstance(getEntry(position).faceId),
                        true,"EditPictureFragment", R.id.frame_layout_navigation, )
                }

                textView.text.toString() == getString(R.string.delete_person) ->{
                    activity?.let {
                        // onSignOutClick is the callback this dialog calls; here it starts the
                        // delete for the item's faceId and then dismisses the dialog.
                        it.showDialog("Delete Person", "Are you sure you want to delete?", getString(R.string.No), getString(R.string.Yes),
                            object : SignOutCallBack {
                                override fun onSignOutClick() {
                                    deletePersonAPI(getEntry(position).faceId)
                                    activity?.let { dialogActivity -> dialogActivity.dismissDialog() }
                                }

                            })

                    }
                }
            }
            // Runs after every option, whether or not it matched.
            customListPopUpWindow.dismiss()
        }
        customListPopUpWindow.show()
    }

    /**
     * Every photo starts unselected. A null photosList, such as for a faceId missing from
     * faceHashMap, gives an empty list.
     */
    private fun getEditPictureList(photosList: List<FaceResult.Faces.Photo>?): ArrayList<EditPictureSelectModel> {
        var editPictureList: ArrayList<EditPictureSelectModel> = arrayListOf()
        for (photos in photosList.orEmpty()){
            editPictureList.add(EditPictureSelectModel(photos.id, photos.thumbnails.thumbnail200.url, false))
        }
        return editPictureList
    }

    /**
     * The faceId is passed as personId. A completed delete comes back as DeletePersonResponse in
     * setObservable, which clears the list and reloads.
     */
    fun deletePersonAPI(personId : String){
        val isConnection = activity?.let { ConnectionDetector().isConnectingToInternet(it) }
        if(isConnection!!){
            faceEventViewModel.deletePerson(personId)
        }
        else{
            val noInternetString = resources.getString(R.string.please_connect_internet)
            showToast(noInternetString)
        }
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside faceItemArrayList; positions line up
     * because the adapter is given this same list.
     */
    internal fun getEntry(position:Int):FaceItem{
        return faceItemArrayList[position]
    }

    /**
     * Empty defaults are stored under the keys that onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "") =
            KnownFacesFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
