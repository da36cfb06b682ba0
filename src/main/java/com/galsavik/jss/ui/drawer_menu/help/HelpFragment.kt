/*
 * Shows the Help screen inside the host activity's navigation frame, reusing the activity's shared
 * header views rather than its own toolbar. Each entry opens a separate activity: FAQ opens
 * WebViewActivity with a URL extra and title, Legal opens LegalActivity, and Contact Us opens
 * ContactUsNewActivity. The Legal entry is shown only for one specific package name. onCreateView
 * keeps references to the header title and drawer icon, and onResume writes the Help title and
 * hamburger icon into them each time the screen comes back into view.
 */
package com.galsavik.jss.ui.drawer_menu.help

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.galsavik.jss.R
import com.galsavik.jss.ui.drawer_menu.help.contactUs.ContactUsNewActivity
import com.galsavik.jss.ui.drawer_menu.help.legal.LegalActivity

class HelpFragment : Fragment() {

    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: ImageView
    /**
     * Set in onAttach(Activity); the host activity must implement OnClickSendInformation, or that
     * cast throws ClassCastException.
     */
    lateinit var onClickSendInformation: OnClickSendInformation
    private lateinit var drawerLayout: DrawerLayout
    private var notificationIcon: ImageView ?= null
    private lateinit var con : Context

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        onClickSendInformation = context as Activity as OnClickSendInformation
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Kept so the click listeners can build explicit intents without reaching back through the
        // activity.
        con=context
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongViewCast") override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.jss_fragment_help, container, false)

        // These non-null casts require the host layout to contain all three ids; a missing view or
        // a detached activity throws here.
        toolbarTitle = activity?.findViewById<TextView>(R.id.tv_header_text) as TextView
        backButton = activity?.findViewById<ImageView>(R.id.drawer_icon) as ImageView
        drawerLayout = activity?.findViewById<DrawerLayout>(R.id.drawer_layout) as DrawerLayout

        // Legal is visible only when the running package name equals this exact string; any other
        // build hides both the label and its row.
        if(activity?.packageName.toString() == "com.galsavik.surveillance"){
            view.findViewById<TextView>(R.id.legal).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.ll_legal_view).visibility = View.VISIBLE
        }else{
            view.findViewById<TextView>(R.id.legal).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.ll_legal_view).visibility = View.GONE
        }
        view.findViewById<TextView>(R.id.faq).setOnClickListener{

            val intent = Intent(con, WebViewActivity ::class.java)
            // The string is passed unchanged; WebViewActivity runs it through
            // JSS_URLGenerator.getReferenceJSS before loading.
            intent.putExtra("KEY_URL", ": u1Gfq5SejZ2Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:")
            intent.putExtra("KEY_TITLE", getString(R.string.faq))
            startActivity(intent)
        }

        view.findViewById<TextView>(R.id.legal).setOnClickListener{
            val intent = Intent(con, LegalActivity ::class.java)
            intent.putExtra("KEY_TITLE", getString(R.string.legal) )
            startActivity(intent)
        }

        view.findViewById<TextView>(R.id.contactUs).setOnClickListener{
            startActivity(Intent(con, ContactUsNewActivity ::class.java))
        }

        // The safe call tolerates a host without this icon, and the icon stays hidden while this
        // screen is shown.
        notificationIcon = activity?.findViewById<ImageView>(R.id.turnOff)
        notificationIcon?.visibility = View.GONE

        return view
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume because other screens, such as WebViewFragment, write their own
        // title and icon into the same shared header.
        toolbarTitle.setText(getString(R.string.tv_help_toolbar_title))
        backButton.setImageResource(R.drawable.ic_hamburger_menu)
    }

    interface OnClickSendInformation{
        // In this function you can send information to the main activity
        fun onCustomizeToolbar()
    }
    /**
     * Replaces the content of frame_layout_navigation and records the transaction on the back
     * stack under "W". Arguments are attached before commit, and fragmentManager!! throws if the
     * fragment is detached.
     */
    private fun replaceFragment(fragment : Fragment, bundle: Bundle?){
        val fragmentManager = this.fragmentManager!!.beginTransaction()
        fragmentManager.replace(R.id.frame_layout_navigation, fragment)
        fragmentManager.addToBackStack("W");
        if (bundle != null) {
            fragment.arguments = bundle
        }
        fragmentManager.commit()
    }
}
