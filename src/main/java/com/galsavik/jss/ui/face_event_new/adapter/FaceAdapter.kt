/*
 * Supplies the face-event pager with the known-faces page and, at position 1, the unknown-faces
 * page; the page count is the totalTabs the caller gives.
 */
package com.galsavik.jss.ui.face_event_new.adapter

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galsavik.jss.ui.face_event_new.ui.KnownFacesFragment
import com.galsavik.jss.ui.face_event_new.ui.UnknownFacesFragment

/**
 * Pages of the face events screen: 0 known faces, 1 unknown faces.
 */
class FaceAdapter(private val myContext: Context, fm: FragmentManager, private val totalTabs: Int) : FragmentPagerAdapter(fm) {

    /**
     * Any position except 1 gives the known-faces page.
     */
    override fun getItem(position: Int): Fragment =
        if (position == 1) UnknownFacesFragment.newInstance() else KnownFacesFragment.newInstance()

    override fun getCount() = totalTabs
}
