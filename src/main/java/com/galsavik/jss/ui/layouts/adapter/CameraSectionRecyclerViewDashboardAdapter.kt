/*
 * Wraps a camera list adapter and inserts title header rows between its items, passing every
 * non-header row through to the wrapped adapter. Headers are stored in a SparseArray keyed by
 * their position in the combined list. Every position lookup converts between combined and wrapped
 * positions by counting the headers that come before it. View types from the wrapped adapter are
 * shifted up by one, so type 0 stays free for headers. An observer on the wrapped adapter
 * refreshes the whole combined list on any change.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.ui.layouts.SelectCameraListDashboardAdapter
import java.util.Arrays

class CameraSectionRecyclerViewDashboardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private val context: Context
    val baseAdapter: SelectCameraListDashboardAdapter
    private val sectionResourceId: Int
    private val textResourceId: Int

    /**
     * Keys are combined-list positions and values are the headers shown there; keys are ascending
     * because setSections adds them in sorted order.
     */
    private val sectionsHeaders: SparseArray<Section>

    /**
     * False while the wrapped adapter is empty, and getItemCount then reports 0, so headers are
     * hidden as well.
     */
    private var isValid = true

    companion object {
        /**
         * Headers use view type 0, and every type from the wrapped adapter is offset by +1 so the
         * two ranges never collide.
         */
        private const val SECTION_TYPE = 0
    }

    constructor(
        context: Context, sectionResourceId: Int, textResourceId: Int,
        baseAdapter: SelectCameraListDashboardAdapter
    ) : super() {

        this.context = context
        this.sectionResourceId = sectionResourceId
        this.textResourceId = textResourceId
        this.baseAdapter = baseAdapter
        sectionsHeaders = SparseArray()

        // Any change in the wrapped adapter rechecks emptiness and redraws everything, because
        // header offsets shift the positions it reports.
        this.baseAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                isValid = this@CameraSectionRecyclerViewDashboardAdapter.baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                isValid = this@CameraSectionRecyclerViewDashboardAdapter.baseAdapter.itemCount > 0
                // Base positions do not match sectioned positions once headers are inserted, so the
                // whole list is refreshed.
                notifyDataSetChanged()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                isValid = this@CameraSectionRecyclerViewDashboardAdapter.baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                isValid = this@CameraSectionRecyclerViewDashboardAdapter.baseAdapter.itemCount > 0
                notifyDataSetChanged()
            }
        })
    }

    private fun isSectionHeaderPosition(position: Int): Boolean {
        return sectionsHeaders.get(position) != null
    }

    // Maps an adapter position back to the base adapter's position by skipping preceding headers
    private fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION
        }

        // Each header at or before the position moves it back by one. With headers at 0 and 4,
        // position 5 passes both, so it maps to 5 - 2 = 3 in the wrapped adapter.
        var offset = 0
        val size = sectionsHeaders.size()
        for (i in 0 until size) {
            if (sectionsHeaders.valueAt(i).sectionedPosition > sectionedPosition) {
                break
            }
            --offset
        }
        return sectionedPosition + offset
    }

    fun setSections(sections: Array<Section>) {
        sectionsHeaders.clear()

        // Sorts the caller's array in place by firstPosition, so the offsets below grow in list
        // order.
        Arrays.sort(sections) { o, o1 ->
            if (o.firstPosition == o1.firstPosition) {
                0
            } else if (o.firstPosition < o1.firstPosition) {
                -1
            } else {
                1
            }
        }

        var offset = 0 // offset positions for the headers we're adding
        for (section in sections) {
            // Each earlier header pushes this one down by one row. For firstPositions 0 and 3, the
            // headers land at 0 and 4. Equal firstPositions produce two headers in a row.
            section.sectionedPosition = section.firstPosition + offset
            // Keys arrive in ascending order, so each append goes to the end of the SparseArray.
            sectionsHeaders.append(section.sectionedPosition, section)
            ++offset
        }

        notifyDataSetChanged()
    }

    fun clearSections() {
        sectionsHeaders.clear()
        notifyDataSetChanged()
    }

    class SectionViewHolder(view: View, mTextResourceId: Int) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById<View>(mTextResourceId) as TextView

    }

    class Section(internal var firstPosition: Int, var title: CharSequence) {
        internal var sectionedPosition: Int = 0

    }

    override fun getItemCount(): Int {
        // The total is the wrapped item count plus one row per header, or 0 while the wrapped
        // adapter is empty.
        return if (isValid) baseAdapter.itemCount + sectionsHeaders.size() else 0
    }

    override fun getItemId(position: Int): Long {
        return when {
            // Header ids count down from Int.MAX_VALUE by header index, so index 0 gets MAX_VALUE
            // and index 1 gets MAX_VALUE - 1.
            isSectionHeaderPosition(position) ->
                Integer.MAX_VALUE.toLong() - sectionsHeaders.indexOfKey(position)
            else ->
                baseAdapter
                    .getItemId(sectionedPositionToPosition(position))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Non-header rows report the wrapped adapter's type plus one, and onCreateViewHolder
            // removes that one again.
            isSectionHeaderPosition(position) ->
                SECTION_TYPE

            else ->
                baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Type 0 inflates the header layout and looks up its title view. Every other type goes to
        // the wrapped adapter with the original type restored.
        return when (viewType) {
            SECTION_TYPE -> {
                val view = LayoutInflater.from(context).inflate(sectionResourceId, parent, false)
                SectionViewHolder(view, textResourceId)
            }
            else ->

                baseAdapter.onCreateViewHolder(parent, viewType - 1)
        }


    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (isSectionHeaderPosition(position)) {

            (viewHolder as CameraSectionRecyclerViewDashboardAdapter.SectionViewHolder).title.text =
                sectionsHeaders.get(position).title
        } else {

            // Non-header holders must be the wrapped adapter's MyViewHolder, or this cast throws.
            baseAdapter.onBindViewHolder(
                viewHolder as SelectCameraListDashboardAdapter.MyViewHolder, sectionedPositionToPosition(
                    position
                )
            )
        }
    }

    /**
     * Converts a wrapped position to a combined one by adding one for each header whose
     * firstPosition is at or before it. With headers at firstPositions 0 and 3, wrapped position 3
     * becomes 5.
     */
    fun positionToSectionedPosition(position: Int): Int {
        var offset = 0
        val size = sectionsHeaders.size()
        for (i in 0 until size) {
            if (sectionsHeaders.valueAt(i).firstPosition > position) {
                break
            }
            ++offset
        }
        return position + offset
    }


}
