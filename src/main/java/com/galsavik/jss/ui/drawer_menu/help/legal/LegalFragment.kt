/*
 * Shows the legal screen inside the navigation frame and swaps it for a WebViewFragment, or back
 * to HelpFragment. It uses the host activity's header TextView and drawer icon as its toolbar.
 * Each click first rewrites that shared header text and icon, then calls replaceFragment.
 * replaceFragment attaches the bundle as the new fragment's arguments and commits the swap into
 * frame_layout_navigation. onResume re-applies the Legal header and back arrow whenever the
 * fragment returns to the front.
 */
package com.galsavik.jss.ui.drawer_menu.help.legal

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.galsavik.jss.R
import com.galsavik.jss.ui.drawer_menu.help.HelpFragment
import com.galsavik.jss.ui.drawer_menu.help.WebViewFragment

class LegalFragment() : Fragment() {
    private var con: Context? = null
    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: ImageView

    /**
     * Requires the fragment to be attached, because fragmentManager!! throws otherwise. A null
     * bundle leaves the new fragment's arguments untouched. Arguments are set before commit, so
     * the incoming fragment can read them when it is created.
     */
    private fun replaceFragment(fragment: Fragment, bundle: Bundle?) {
        val fragmentManager: FragmentManager = fragmentManager!!
        val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frame_layout_navigation, fragment)
        if (bundle != null) {
            fragment.arguments = bundle
        }
        fragmentTransaction.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView: View = inflater.inflate(
            R.layout.jss_activity_legal,
            container, false
        )

        val term_of_service: TextView = rootView.findViewById(R.id.terms_of_service)
        val privacy_policy: TextView = rootView.findViewById(R.id.privacy_policy)

        // These views belong to the host activity, not rootView, so changes made here stay visible
        // after this fragment is replaced. activity!! throws if this runs while the fragment is
        // detached.
        toolbarTitle = activity!!.findViewById(R.id.tv_header_text)
        backButton = activity!!.findViewById(R.id.drawer_icon)

        arguments?.getString("KEY_URL")
        val title: String? = arguments?.getString("KEY_TITLE")
        toolbarTitle.text = title

        backButton.setOnClickListener {
            val bundle = Bundle()
            // Restores the Help title and hamburger icon before leaving, because the header is
            // shared and would otherwise keep this screen's title and back arrow.
            toolbarTitle.text = getString(R.string.tv_help_toolbar_title)
            backButton.setImageResource(R.drawable.ic_hamburger_menu)
            replaceFragment(HelpFragment(), bundle)
        }

        // Replaces the title read from the arguments, so the header always starts as the Legal
        // string.
        toolbarTitle.text = getString(R.string.Legal_tv)
        term_of_service.setOnClickListener {
            val bundle = Bundle()
            val title = R.string.tv_terms_of_service_title
            toolbarTitle.text = getString(title)
            // The white left arrow marks the shared drawer icon as a back control while the
            // WebViewFragment is shown.
            backButton.setImageResource(R.drawable.ic_left_arrow_white)
            bundle.putString("KEY_URL", "\n    u1Gfq5aYwR3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:")
            bundle.putString("KEY_TITLE", getString(title))
            replaceFragment(WebViewFragment(), bundle)
        }

        privacy_policy.setOnClickListener {
            val bundle = Bundle()
            val title = R.string.tv_privacy_policy_title
            toolbarTitle.text = getString(title)
            backButton.setImageResource(R.drawable.ic_left_arrow_white)
            bundle.putString("KEY_URL", "\n    u1Gfq5SglnGdxB3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:")
            bundle.putString("KEY_TITLE", getString(title))
            replaceFragment(WebViewFragment(), bundle)
        }
        return rootView
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onResume() {
        super.onResume()
        toolbarTitle.text = "Legal"
        backButton.setImageResource(R.drawable.ic_left_arrow_white)
    }
}
