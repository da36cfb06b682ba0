/*
 * Hosts the event clips list for one camera. onCreate sets the layout and toolbar, reads the
 * camera id, owner, online state and other extras from the launching intent, and wires the filter
 * icon. After a fixed one-second delay it hides the spinner and adds an EventsFragment. The
 * fragment is added only when both the camera id and the owner id came in the intent; otherwise
 * the screen stays empty once the spinner hides.
 */
package com.galsavik.jss.ui.events

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.galsavik.jss.R
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ui.events.filter.EventsFilterActivity

class SingleEventActivity : JSSBaseActivity() {
    /**
     * Stays true when the intent has no "isCameraOnline" extra; when the extra is present, its
     * value is read with false as the fallback.
     */
    var isCameraOnline: Boolean = true
    private var cameraID: String? =  null
    private var serverId: String? =null
    private var sourceType: String? =null
    var ownerId: String? = null
    var mEventFilterIcon: ImageView? = null
    var turnOff: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_single_event)
        findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
        setUpToolBar()
        mEventFilterIcon = findViewById(R.id.event_filter_icon)
        turnOff = findViewById(R.id.turnOff)

        mEventFilterIcon?.visibility = View.VISIBLE
        turnOff?.visibility = View.GONE
        // Must run before the click listener fires and before the delayed fragment creation,
        // because both read the fields it fills.
        getAllIntent()
        mEventFilterIcon?.setOnClickListener {
            // With a camera id the filter screen opens for that camera; without one it opens
            // unscoped.
            if(cameraID != null)
                EventsFilterActivity.startEventsFilterActivity(this, cameraID!!)
            else
                EventsFilterActivity.startEventsFilterActivity(this)
        }
        // Handler() with no argument binds to the looper of the calling thread, here the main
        // thread, so the spinner change and the fragment transaction run there after 1000 ms.
        Handler().postDelayed({
            findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
            openEventsFragment()
        }, 1000)
    }

    private fun getAllIntent() {
        if(intent.hasExtra("CAMERA_ID_KEY")) {
            cameraID = intent.getStringExtra("CAMERA_ID_KEY")
        }
        if(intent.hasExtra("SOURCE_ID_KEY")) {
            sourceType = intent.getStringExtra("SOURCE_ID_KEY")
        }
        if(intent.hasExtra("isCameraOnline")){
            isCameraOnline = intent.getBooleanExtra("isCameraOnline", false)
        }
        if(intent.hasExtra("ownerId")){
            ownerId = intent.getStringExtra("ownerId")
        }
        if(intent.hasExtra("SERVER_ID_KEY")) {
            serverId = intent.getStringExtra("SERVER_ID_KEY")
        }
    }

    private fun openEventsFragment() {
        var fragment: Fragment? = null
        if(cameraID != null) {
            // A camera id without an owner id leaves fragment null, and the let block below then
            // adds nothing.
            if(ownerId != null)
                fragment = EventsFragment.newInstance(cameraID!!, "camera", false, ownerId!!,isCameraOnline)
        }

        fragment?.let {
            Utils.addFragment(
                this,
                it, false,
                EventsFragment.toString(), R.id.fragment_container_view
            )
        }
    }

    private fun setUpToolBar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // DISPLAY_SHOW_CUSTOM shows the custom view set next instead of the default title, and its
        // tv_toolbar then receives the event clips text.
        supportActionBar?.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar?.setCustomView(R.layout.jss_custom_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white)
        val textView = findViewById<TextView>(R.id.tv_toolbar)
        textView.text = resources.getString(R.string.event_clips)
    }

    /**
     * Does not call super, so the activity's view and fragment state are not written into
     * outState.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * Runs the back handling first, then returns the base class result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
