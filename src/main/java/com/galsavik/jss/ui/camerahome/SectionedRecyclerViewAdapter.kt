/*
 * Wraps a CameraListAdapter and mixes title header rows into its list. It translates between
 * positions in the combined list and positions in the wrapped adapter. Headers live in a
 * SparseArray keyed by their combined position, which setSections computes. All other rows go to
 * the base adapter with their view type shifted up by one, leaving type 0 for headers. An observer
 * on the base adapter rebinds everything on any change and hides all rows while the base list is
 * empty; header positions are only recomputed by setSections or clearSections.
 */
package com.galsavik.jss.ui.camerahome

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Arrays

class SectionedRecyclerViewAdapter(private val context: Context, private val sectionResourceId: Int, private val textResourceId: Int, val baseAdapter: CameraListAdapter) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sectionsHeaders = SparseArray<Section>()
    /**
     * Turns false once the base adapter reports zero items, which makes getItemCount return 0 even
     * when headers are set.
     */
    private var isValid = true

    init {


        // Each overridden change event, including range updates, triggers a full
        // notifyDataSetChanged.
        baseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                isValid = baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                isValid = baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                isValid = baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                isValid = baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

        })
    }

    private fun isSectionHeaderPosition(position: Int): Boolean {
        return sectionsHeaders.get(position) != null
    }

    /**
     * SparseArray keeps its keys in ascending order, so the loop subtracts one for each header at
     * or before the position. With headers at 0 and 3, combined position 4 passes two headers and
     * maps to base position 2.
     */
    private fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION
        }

        var offset = 0
        val size = sectionsHeaders.size()
        var i = 0
        while (i < size) {
            if (sectionsHeaders.valueAt(i).sectionedPosition > sectionedPosition) {
                break
            }
            --offset
            i++
        }
        return sectionedPosition + offset
    }

    fun clearSections() {
        sectionsHeaders.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (isValid) baseAdapter.itemCount + sectionsHeaders.size() else 0
    }

    override fun getItemId(position: Int): Long {
        return if (isSectionHeaderPosition(position))
            // Header ids count down from Integer.MAX_VALUE by header index, keeping them apart
            // from base ids that stay below that range.
            Integer.MAX_VALUE.toLong() - sectionsHeaders.indexOfKey(position)
        else
            baseAdapter.getItemId(sectionedPositionToPosition(position))
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSectionHeaderPosition(position))
            SECTION_TYPE
        else
            baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        if (isSectionHeaderPosition(position)) {
            (viewHolder as SectionViewHolder).title.text = sectionsHeaders.get(position).title
        } else {
            // The cast holds because every non-header holder comes from
            // baseAdapter.onCreateViewHolder.
            baseAdapter.onBindViewHolder(viewHolder as CameraListAdapter.MyViewHolder, sectionedPositionToPosition(position))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View
        return if (viewType == SECTION_TYPE) {
            view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false)
            SectionViewHolder(view, textResourceId)
        } else {
            baseAdapter.onCreateViewHolder(parent, viewType - 1)
        }

    }


    /**
     * Inverse of sectionedPositionToPosition: adds one for each header whose firstPosition is at
     * or before the base position. With firstPositions 0 and 2, base position 1 maps to 2 and base
     * position 2 maps to 4.
     */
    fun positionToSectionedPosition(position: Int): Int {
        var offset = 0
        val size = sectionsHeaders.size()
        var i = 0
        while (i < size) {
            if (sectionsHeaders.valueAt(i).firstPosition > position) {
                break
            }
            ++offset
            i++
        }
        return position + offset
    }

    fun setSections(sections: Array<Section>) {
        sectionsHeaders.clear()

        // Sorts the caller's array in place. Sections with equal firstPosition are both kept, and
        // each later one lands one row below the previous.
        Arrays.sort(sections) { section1, section2 ->
            when {
                section1.firstPosition == section2.firstPosition -> 0
                section1.firstPosition < section2.firstPosition -> -1
                else -> 1
            }
        }

        // each header shifts the following headers down by one row
        for (i in sections.indices) {
            val section = sections[i]
            // For example, firstPositions 0, 2 and 5 give sectionedPositions 0, 3 and 7.
            section.sectionedPosition = section.firstPosition + i
            // Keys strictly increase in this loop, which fits the append-at-end behaviour of
            // SparseArray.append.
            sectionsHeaders.append(section.sectionedPosition, section)
        }

        notifyDataSetChanged()
    }

    class SectionViewHolder(view: View, textViewId: Int) : RecyclerView.ViewHolder(view) {

        var title: TextView = view.findViewById(textViewId) as TextView

    }

    /**
     * firstPosition is the base-adapter index where the section starts; sectionedPosition is
     * filled in by setSections, and the internal constructor limits creation to this module.
     */
    class Section {

        var title: CharSequence
        internal var firstPosition: Int = 0
        internal var sectionedPosition: Int = 0

        internal constructor(firstPosition: Int, title: CharSequence) {
            this.firstPosition = firstPosition
            this.title = title
        }


    }

    companion object {
        private const val SECTION_TYPE = 0
    }


}
