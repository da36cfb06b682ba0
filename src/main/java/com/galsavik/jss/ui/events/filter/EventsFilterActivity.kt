/*
 * Hosts the event search flow: it stores an optional camera ID from the launching intent in shared
 * preferences, sets up a custom toolbar, and places AllEventsFilter in event_filter_container on
 * first creation. Back and toolbar-up both go through onBackPressed, which closes the screen from
 * the first or result fragment and otherwise pops the fragment back stack.
 */
package com.galsavik.jss.ui.events.filter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.galsavik.jss.R
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.ui.events.EventsFragment
import com.galsavik.jss.ui.events.Utils
import com.galsavik.jss.uitls.JssSharedPreferenceUtils

class EventsFilterActivity : JSSBaseActivity() {
    /**
     * ##Initialise the context variable
     * */
    private var mContext: Context? = null

    private val sharedPreferences by lazy { JssSharedPreferenceUtils(this) }

    private fun gotoEventsFilterFragment() {
        Utils.addFragment(
            this, AllEventsFilter.newInstance(), true,
            EventsFragment.toString(), R.id.event_filter_container
        )
    }

    /**
     * ##Initialising the Toolbar
     * */
    private var mToolBar: Toolbar? = null

    companion object {
        /**
         * Because cameraID defaults to an empty string, the extra is always present when launched
         * here, so onCreate overwrites the stored CAMERA_ID on each such launch.
         */
        fun startEventsFilterActivity(context: Context, cameraID: String = "") {
            val intent = Intent(context, EventsFilterActivity::class.java)
            intent.putExtra("CAMERA_ID", cameraID)
            context.startActivity(intent)
        }
    }

    /**
     * ## Initialising the toolbar
     * */
    private fun setUpToolBar() {
        mToolBar = findViewById(R.id.event_filter_toolbar)
        setSupportActionBar(mToolBar)
        // Setting displayOptions to only DISPLAY_SHOW_CUSTOM hides the default title, and the
        // custom view must be set before the lookups below, which find its TextViews.
        supportActionBar?.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM
        supportActionBar?.setCustomView(R.layout.jss_event_filter_custom_toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.jss_ic_cross)
        val toolBarText = findViewById<TextView>(R.id.tv_event_toolbar)
        toolBarText.text = getString(R.string.jss_search)
        val toolBarResetText = findViewById<TextView>(R.id.tv_event_reset)
        toolBarResetText.visibility = View.GONE


    }

    /**
     * ##Back pressed action
     * */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.event_filter_container)
        // From either of these fragments back closes the activity; from other fragments it pops
        // one entry, and with an empty back stack the press does nothing.
        if (fragment is AllEventsFilter || fragment is EventResultFragment) {
            finish()
        } else if (supportFragmentManager.backStackEntryCount != 0) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * ## Initializing the components
     * */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events_filter)
        mContext = this
        val cameraID = intent.getStringExtra("CAMERA_ID")
        if (cameraID != null) {
            sharedPreferences.save("CAMERA_ID", cameraID)
        }
        setUpToolBar()
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            gotoEventsFilterFragment()
        }
    }

    /**
     * ##Back button in Toolbar
     * */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }
}
