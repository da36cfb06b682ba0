/*
 * Lets the user give another person access to a face gallery by typing a mobile number or an
 * email. A tap validates the input and sends a user lookup through
 * NewFaceEventsViewModel.createShareAccess. The single observer on mFaceEvent drives the next
 * step: a create response starts a poll by job id. The poll result then subscribes the found user,
 * invites an unknown one, or finishes. The subscribing flag, shared by onClick,
 * notificationSubscriptionAPI and the observer, tells which stage a poll result belongs to.
 */
package com.galsavik.jss.ui.face_event_new.ui

import com.galsavik.jss.ui.events.core.ConnectionDetector
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputEditText
import com.galsavik.jss.R
import com.galsavik.jss.core.JSSViewModelFactory
import com.galsavik.jss.ext.showToast
import com.galsavik.jss.model.ServerErrorResponse
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.ui.face_event_new.model.CreateShareAccessResponse
import com.galsavik.jss.ui.face_event_new.model.PollShareAccessResponse
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel
import com.galsavik.jss.ui.face_event_new.viewmodel.SharedViewModel
import com.galsavik.jss.uitls.JssSharedPreferenceUtils
import com.galsavik.jss.uitls.hideProgressDialogWithTitle
import com.galsavik.jss.uitls.showProgressDialogWithTitle
import com.galsavik.sso.util.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.regex.Pattern

class ShareAccessBottomSheet : BottomSheetDialogFragment(), View.OnClickListener {

    private var param2: String? = null
    /**
     * Filled from the "param1" argument and sent as face_gallery_id in the subscription request.
     */
    private var faceGalleryID: String? = null
    /**
     * Read from shared preferences in onViewCreated and used to build the managed_accounts path
     * for email invites.
     */
    private var userId: String = ""
    /**
     * Reset to false on each tap and set to true just before the subscription request, so that
     * request's poll result falls through to the finishing branch instead of subscribing again.
     */
    private var subscribing = false

    /**
     * Scoped to this fragment; activity!! throws if the first access happens before the fragment
     * is attached.
     */
    private val faceEventViewModel:NewFaceEventsViewModel by lazy {
        ViewModelProviders.of(this, JSSViewModelFactory(activity!!.application)).get(NewFaceEventsViewModel::class.java)
    }
    /**
     * Lazy caches whatever the first access sees, so a null from an unattached fragment stays
     * null.
     */
    private val sharedPreferences: JssSharedPreferenceUtils? by lazy {
        activity?.let { JssSharedPreferenceUtils(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        // Arguments come from newInstance; without them faceGalleryID stays null.
        arguments?.let {
            faceGalleryID = it.getString("param1")
            param2 = it.getString("param2")
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_share_access_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws when preferences are null; a missing key gives the default "".
        userId =  sharedPreferences?.getValueString(JssSharedPreferenceUtils.KEY_USER, "")!!
        requireView().findViewById<TextView>(R.id.txt_share_access).setOnClickListener(this)
        // Every server answer reaches this sheet only through the observer, so it is registered
        // before any tap can send a request.
        setObservable()
    }

    /**
     * Returns true for non-empty input that is either a mobile number or a valid email; otherwise
     * it toasts why and returns false. For example, "abc" is neither, so it shows
     * add_push_notify_error.
     */
    private fun checkForVallidation(): Boolean {

        val contenttext = requireView().findViewById<TextInputEditText>(R.id.text_input_edit_text_name).text.toString()
        val message: String = if (contenttext.isEmpty()) {
            resources.getString(R.string.add_push_notify_empty_error)
        } else if (!isMobileNumberHasDigitsOnly(contenttext) && !Utils.isValidEmail(contenttext)) {
            resources.getString(R.string.add_push_notify_error)
        } else {
            return true
        }
        showToast(message)
        return false
    }

    private fun isMobileNumberHasDigitsOnly(mobileNo: String?): Boolean {
        // Anchored to exactly ten digits starting with 6 to 9, so "9876543210" matches but
        // "5876543210" and "98765432101" do not.
        val mobilePattern = "^[6-9]\\d{9}$"
        var ret = false
        // Null or empty input returns false without compiling the pattern.
        if (!StringUtils.isEmpty(mobileNo)) {
            val matcher = Pattern.compile(mobilePattern).matcher(mobileNo!!)
            ret = matcher.find()
        }
        return ret
    }

    /**
     * Sends a one-item batch with op GET_ID on /users to look up the typed login; the answer comes
     * back as a CreateShareAccessResponse.
     */
    private fun createShareAccessAPI() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            val jsonArray = JSONArray()
            val jsonObjectbody = JSONObject()
            jsonObjectbody.put("login", requireView().findViewById<TextInputEditText>(R.id.text_input_edit_text_name).text.toString())


            val jsonObjectRequest = JSONObject()
            jsonObjectRequest.put("body", jsonObjectbody)
            jsonObjectRequest.put("op", "GET_ID")
            jsonObjectRequest.put("path", "/users")

            jsonArray.put(jsonObjectRequest)
            faceEventViewModel.createShareAccess(jsonArray)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Runs when the lookup poll reports USER_NOT_FOUND; it reuses createShareAccess, so its result
     * is also polled and handled by the same observer.
     */
    private fun inviteShareAccessAPI() {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            val jsonArray = JSONArray()
            val jsonObjectbody = JSONObject()
            val login = requireView().findViewById<TextInputEditText>(R.id.text_input_edit_text_name).text.toString()
            // A mobile number is invited by phone, as "+91" and the number; an email gets a
            // managed account.
            val byPhone = isMobileNumberHasDigitsOnly(login)
            if (byPhone) jsonObjectbody.put("phone_number", "+91$login") else jsonObjectbody.put("email", login)


            val jsonObjectRequest = JSONObject()
            jsonObjectRequest.put("body", jsonObjectbody)
            jsonObjectRequest.put("op", if (byPhone) "INVITE" else "CREATE")
            jsonObjectRequest.put("path", if (byPhone) "/idam" else "/users/"+userId+"/managed_accounts")

            jsonArray.put(jsonObjectRequest)
            faceEventViewModel.createShareAccess(jsonArray)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * Subscribes the given user id to push notifications for this sheet's gallery.
     */
    private fun notificationSubscriptionAPI(subscriber_id: String) {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            val jsonArray = JSONArray()
            val jsonObjectbody = JSONObject()
            jsonObjectbody.put("subscriber_id", subscriber_id)
            jsonObjectbody.put("face_gallery_id", faceGalleryID)
            jsonObjectbody.put("type", "push_notification")


            val jsonObjectRequest = JSONObject()
            jsonObjectRequest.put("body", jsonObjectbody)
            jsonObjectRequest.put("op", "CREATE")
            jsonObjectRequest.put("path", "/face_event_subscriptions")

            jsonArray.put(jsonObjectRequest)
            subscribing = true
            faceEventViewModel.createShareAccess(jsonArray)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    /**
     * The job id comes from the CreateShareAccessResponse that the previous request produced.
     */
    private fun pollShareAccessAPI(jobID: String) {
        if (ConnectionDetector().isConnectingToInternet(activity!!)) {
            faceEventViewModel.pollShareAccess(jobID)
        } else {
            showToast(resources.getString(R.string.please_connect_internet))
        }
    }

    private fun setObservable() {
        faceEventViewModel.mFaceEvent.observe(this) { response ->
            when (response) {
                is CreateShareAccessResponse -> {
                    // Every create-type response, whether lookup, invite or subscription, is
                    // followed by a poll of its job.
                    pollShareAccessAPI(response.result.id)
                }
                is PollShareAccessResponse -> {
                    // Only the first entry of the poll result is read. Before subscribing, a
                    // returned id means the user exists, so that id is subscribed to this
                    // gallery's push notifications; the subscription's own poll ends the chain.
                    if (!subscribing && response.result.responses != null && response.result.responses[0] != null && response.result.responses[0].result != null && response.result.responses[0].result.id != null) {
                        notificationSubscriptionAPI(response.result.responses[0].result.id)
                    } else if (response.result.responses != null && response.result.responses[0] != null && response.result.responses[0].code == "USER_NOT_FOUND") {
                        inviteShareAccessAPI()
                    } else {
                        // SharedViewModel is scoped to the activity, so select(true) reaches other
                        // screens of the same activity that share it; the sheet then closes.
                        val model = ViewModelProviders.of(activity!!).get(SharedViewModel::class.java)
                        model.select(true)
                        dismiss()
                    }
                    // The progress dialog is hidden after every poll result, including results
                    // that start another request.
                    activity?.let { it.hideProgressDialogWithTitle() }
                }
                is ServerErrorResponse -> {
                    // A server error only hides the progress dialog; the sheet stays open so the
                    // user can try again.
                    activity?.let { it.hideProgressDialogWithTitle() }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.txt_share_access -> {
                if (checkForVallidation()) {
                    activity?.let { it.showProgressDialogWithTitle("Please Wait") }
                    // Resets the flag so a new attempt starts at the lookup stage, even after an
                    // earlier chain stopped partway.
                    subscribing = false
                    createShareAccessAPI()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String="") =
                ShareAccessBottomSheet().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }
}
