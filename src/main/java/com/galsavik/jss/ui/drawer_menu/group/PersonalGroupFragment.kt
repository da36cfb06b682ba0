package com.galsavik.jss.ui.drawer_menu.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

import com.galsavik.jss.R

/**
 * Shown by [GroupFragment] in place of the owned and shared sections when the folders response
 * holds a single folder, the user's own one: there are no groups to browse, so only the empty
 * view and its go-back link show.
 */
class PersonalGroupFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_group, container, false)
        view.findViewById<View>(R.id.recyclerview_ownedlist).visibility = View.GONE
        view.findViewById<View>(R.id.recyclerview_sharedlist).visibility = View.GONE
        view.findViewById<View>(R.id.recyclerview_camera).visibility = View.GONE
        view.findViewById<View>(R.id.tv_owner).visibility = View.GONE
        view.findViewById<View>(R.id.tv_shared).visibility = View.GONE
        view.findViewById<View>(R.id.progressBar).visibility = View.GONE
        view.findViewById<View>(R.id.ll_empty_group).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_go_back).setOnClickListener {
            (activity as ComponentActivity?)?.onBackPressed()
        }
        return view
    }
}
