/*
 * Lists the people a face gallery's push notifications are shared with, and lets the user delete
 * an entry or open a bottom sheet to add one. newInstance packs the gallery id, a display name and
 * a colour into arguments, which onCreate reads back. onViewCreated wires the views, toolbar and
 * adapter, requests the list, then observes one view-model stream that carries both list results
 * and delete results. A successful delete triggers a reload. A true value on the activity-wide
 * SharedViewModel flag also triggers a reload.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.TAG
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.Response
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.face_event_new.adapter.ShareAccessListAdapter
import com.galsavik.jss.ui.face_event_new.model.DeleteShareAccessResponse
import com.galsavik.jss.ui.face_event_new.model.GetFaceEventSubscription
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.face_event_new.viewmodel.SharedViewModel
import com.galsavik.jss.uitls.ItemClickListener
import org.json.JSONArray
import org.json.JSONObject

/**
 * Acts as the click listener for both the add text and the activity's back arrow, and onClick
 * tells them apart by view id.
 */
class PushNotificationSettingsFragment : Fragment(), View.OnClickListener {
    private var faceGalleryID: String? = null
    private var shareAccessRecyclerView: RecyclerView? = null
    private var shareAccessListAdapter: ShareAccessListAdapter? = null
    private var name: String? = null
    private var colorCode: String? = null
    /**
     * Created on first use with activity!!, so the first access must happen while the fragment is
     * attached; it is scoped to this fragment, not the activity.
     */
    private val faceeventViewModel by lazy {
        ViewModelProviders.of(
            this,
            JSSViewModelFactory(activity!!.application)
        )[NewFaceEventsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to the activity, so other screens using the same activity can post to this flag;
        // a true value refreshes the list and false is ignored.
        val model: SharedViewModel = ViewModelProviders.of(activity!!)[SharedViewModel::class.java]
        model.getSelected().observe(this, Observer<Boolean> { flag ->
            if (flag) {
                getFaceEventSubscription()
            }
        })
        // These keys must match the ones newInstance writes; without arguments all three fields
        // stay null.
        arguments?.let {
            faceGalleryID = it.getString("param1")
            name = it.getString("param2")
            colorCode = it.getString("param3")
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String = "", param2: String = "", color: String): PushNotificationSettingsFragment {
            val fragment = PushNotificationSettingsFragment()
            val args = Bundle()
            args.putString("param1", param1)
            args.putString("param2", param2)
            args.putString("param3", color)

            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_push_notification_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initView sets progressBar and the recycler view used later, and
        // setOnItemClickListener must run before setAdapter because the adapter receives the
        // listener value when it is built, which would otherwise be null.
        initView(view)
        setData()
        setOnItemClickListener()
        setAdapter()
        getFaceEventSubscription()
        setObservable()
    }

    private fun setOnItemClickListener() {
        // position indexes faceItemArrayList, which is the same list handed to the adapter, so
        // both stay aligned after each reload.
        onRecyclerViewItemClickListener = object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.img_delete_share_access -> {
                        progressBar?.visibility = View.VISIBLE
                        deleteShareAccess(faceItemArrayList.get(position).id)
                    }

                }

            }
        }
    }

    private fun setObservable() {
        // One LiveData carries several response types, so each emission is routed by its runtime
        // type; unmatched types are ignored.
        faceeventViewModel.mFaceEvent.observe(viewLifecycleOwner) {
            when (it) {
                is GetFaceEventSubscription -> {
                    // Clearing and then refilling keeps the same list instance the adapter and
                    // click listener already use.
                    faceItemArrayList.clear()
                    faceItemArrayList.addAll(it.result.items)
                    progressBar?.visibility = View.GONE
                    updateFaceEventAdapter()
                }

                is DeleteShareAccessResponse -> {
                    if (it.success) {
                        showToast("Deleted Successfully")
                        // The spinner stays visible here; the list response from this reload is
                        // what hides it.
                        getFaceEventSubscription()
                    } else {
                        progressBar?.visibility = View.GONE
                        showToast(it.message)
                    }
                }
                is ServerErrorResponse -> {
                    progressBar?.visibility = View.GONE
                }
                else -> {

                }
            }
        }
    }

    private fun setAdapter() {
        shareAccessListAdapter =
            ShareAccessListAdapter(this@PushNotificationSettingsFragment, onRecyclerViewItemClickListener)
        var linearLayoutManager = LinearLayoutManager(activity!!, RecyclerView.VERTICAL, false)
        shareAccessRecyclerView?.layoutManager = linearLayoutManager
        shareAccessRecyclerView?.setHasFixedSize(true)
        shareAccessRecyclerView?.adapter = shareAccessListAdapter
    }

    private fun initView(view: View) {
        shareAccessRecyclerView = view.findViewById(R.id.recycler_view_share_access) as RecyclerView
        progressBar = view.findViewById(R.id.progress_bar)
        // requireView works because this runs from onViewCreated, after onCreateView has returned
        // the layout.
        requireView().findViewById<TextView>(R.id.txt_add).setOnClickListener(this)
    }

    private var faceItemArrayList = ArrayList<GetFaceEventSubscription.Result.Item>()
    private var onRecyclerViewItemClickListener: ItemClickListener? = null
    private var progressBar: ProgressBar? = null
    private fun setData() {
        // These views belong to the host activity's toolbar; the safe calls skip any view the
        // activity does not have.
        activity?.findViewById<TextView>(R.id.tv_header_text)?.text = "Push Notification settings"
        activity?.findViewById<ImageView>(R.id.toolbartick)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.iv_close)?.visibility = View.GONE
        activity?.findViewById<ImageView>(R.id.filter_icon)?.visibility = View.GONE

        activity?.findViewById<ImageView>(R.id.iv_back)?.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_left_arrow_white)
            setOnClickListener(this@PushNotificationSettingsFragment)
        }
        requireView().findViewById<TextView>(R.id.tv_people_name).text = name?.let { capitalizeWords(it) }
        // SRC_ATOP tints only the drawn pixels of the existing background with colorCode, keeping
        // its shape.
        requireView().findViewById<View>(R.id.loc_view_bg).background.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(colorCode),
                BlendModeCompat.SRC_ATOP
            )
    }

    private fun capitalizeWords(str: String): String {
        // Splits on single spaces, so "ann lee" becomes "Ann Lee"; only the first letter of each
        // word changes, and doubled spaces survive as empty words.
        return str.split(" ").joinToString(" ") { it.capitalize() }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_add -> {
                val fm: FragmentManager? = activity?.supportFragmentManager
                fm?.let {
                    // Throws if faceGalleryID is null, which only happens when the fragment was
                    // created without newInstance's arguments.
                    ShareAccessBottomSheet.newInstance(faceGalleryID!!).show(
                        it, ShareAccessBottomSheet.TAG()
                    )
                }
            }

            R.id.iv_back -> {
                // Pops only when there is an entry, so a back press on an empty stack does
                // nothing.
                if (activity?.supportFragmentManager?.backStackEntryCount!! > 0) {
                    activity?.supportFragmentManager?.popBackStackImmediate()
                }

            }
        }
    }

    private fun getFaceEventSubscription() {
        // Offline, no request is sent and only a toast appears, so the current list stays as it
        // is.
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            var params = JSONObject()
            val JsonArray = JSONArray()
            // Builds a body like {"face_gallery_id": id, "limit": 500, "subscription_types":
            // ["push_notification"]}, so at most 500 entries are asked for.
            JsonArray.put("push_notification")
            params.put("face_gallery_id", faceGalleryID)
            params.put("limit", 500)
            params.put("subscription_types", JsonArray)
            faceeventViewModel.getFaceEventSubscription(params)
        } else showToast(resources.getString(R.string.please_connect_internet))
    }

    private fun deleteShareAccess(id: String) {
        if (activity?.let { ConnectionDetector().isConnectingToInternet(it) }!!) {
            faceeventViewModel.deleteShareAccess(id)
        } else {
            // The click handler already showed the spinner, so it must be hidden here because no
            // response will arrive to hide it.
            progressBar?.visibility = View.GONE
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun updateFaceEventAdapter() {
        // An empty result hides the list and shows the "no access shared" text; otherwise the
        // adapter gets the refreshed list.
        if (faceItemArrayList.size > 0) {
            requireView().findViewById<TextView>(R.id.tv_no_access_shared).visibility = View.GONE
            shareAccessRecyclerView?.visibility = View.VISIBLE
            shareAccessListAdapter?.update(faceItemArrayList)
        } else {
            shareAccessRecyclerView?.visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_no_access_shared).visibility = View.VISIBLE
        }
    }
}
