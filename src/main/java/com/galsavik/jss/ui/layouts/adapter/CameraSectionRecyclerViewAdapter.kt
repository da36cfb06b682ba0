/*
 * Wraps another adapter and inserts header rows between its items, giving one combined list.
 * setSections turns each header's position in the base data into a position in the combined list.
 * It keys the headers by that combined position, and the two conversion methods shift positions
 * between the lists. Header view type 0 is reserved by shifting every base view type up by one.
 * Any base data change triggers a full refresh, but header positions are recomputed only when
 * setSections is called again.
 */
package com.galsavik.jss.ui.layouts.adapter

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.Arrays

class CameraSectionRecyclerViewAdapter<VH : RecyclerView.ViewHolder>(
    private val context: Context,
    private val sectionResourceId: Int,
    private val textResourceId: Int,
    val baseAdapter: RecyclerView.Adapter<VH>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keys are combined-list positions. SparseArray keeps them ascending, so valueAt walks headers
     * in list order.
     */
    private val sectionsHeaders = SparseArray<Section>()

    /**
     * False when the base adapter is empty, which hides the headers as well.
     */
    private var isValid = true

    init {
        // Inserting headers shifts every later position, so each base change is forwarded as a
        // full refresh rather than a ranged one.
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

    class SectionViewHolder(view: View, resourceId: Int) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(resourceId)
    }

    /**
     * sectionedPosition is filled in by setSections.
     */
    class Section(
        firstPosition: Int,
        var title: CharSequence
    ) {
        internal var sectionedPosition: Int = 0
        internal var firstPosition: Int = 0

        init {
            this.firstPosition = firstPosition
        }
    }

    private fun isSectionHeaderPosition(position: Int): Boolean {
        return sectionsHeaders.get(position) != null
    }

    /**
     * Subtracts one for every header at or before the position. With headers at base positions 0
     * and 3, giving combined positions 0 and 4, combined position 5 maps to 5 - 2 = 3.
     */
    private fun sectionedPositionToPosition(sectionedPosition: Int): Int {
        if (isSectionHeaderPosition(sectionedPosition)) {
            return RecyclerView.NO_POSITION
        }

        var offset = 0
        for (i in 0 until sectionsHeaders.size()) {
            if (sectionsHeaders.valueAt(i).sectionedPosition > sectionedPosition) {
                break
            }
            --offset
        }
        return sectionedPosition + offset
    }

    /**
     * Adds one for every header whose base position is at or before the given one. With the same
     * headers, base position 3 maps to 3 + 2 = 5.
     */
    fun positionToSectionedPosition(position: Int): Int {
        var offset = 0
        for (i in 0 until sectionsHeaders.size()) {
            if (sectionsHeaders.valueAt(i).firstPosition > position) {
                break
            }
            ++offset
        }
        return position + offset
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return if (viewType == SECTION_TYPE) {
            val view =
                LayoutInflater.from(context).inflate(sectionResourceId, parent, false)
            SectionViewHolder(view, textResourceId)
        } else {
            // Subtracting one undoes the shift added in getItemViewType.
            baseAdapter.onCreateViewHolder(parent, viewType - 1)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The cast to SectionViewHolder relies on getItemViewType reporting SECTION_TYPE for
        // exactly these positions.
        if (isSectionHeaderPosition(position)) {
            (viewHolder as SectionViewHolder).title.text =
                sectionsHeaders.get(position).title
        } else {
            // Every non-header holder was made by baseAdapter, so it is its VH.
            @Suppress("UNCHECKED_CAST")
            baseAdapter.onBindViewHolder(
                viewHolder as VH,
                sectionedPositionToPosition(position)
            )

        }

    }

    fun setSections(sections: Array<Section>) {
        sectionsHeaders.clear()

        // The offset below assumes ascending base positions; the sort reorders the caller's array
        // in place.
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
            // Headers at base positions 0 and 3 get combined positions 0 and 4. Two headers with
            // the same base position land in consecutive rows.
            section.sectionedPosition = section.firstPosition + offset
            sectionsHeaders.append(section.sectionedPosition, section)
            ++offset
        }

        notifyDataSetChanged()
    }

    fun clearSections() {
        sectionsHeaders.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (isSectionHeaderPosition(position))
            SECTION_TYPE
        else
            baseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1
    }

    override fun getItemCount(): Int {
        // The header count is added only while the base adapter has items.
        return if (isValid) baseAdapter.itemCount + sectionsHeaders.size() else 0
    }

    override fun getItemId(position: Int): Long {
        return when (isSectionHeaderPosition(position)) {
            // Header ids count down from Integer.MAX_VALUE by header index, so the first header
            // gets 2147483647 and the second 2147483646.
            true -> Integer.MAX_VALUE - sectionsHeaders.indexOfKey(position).toLong()
            false -> baseAdapter.getItemId(sectionedPositionToPosition(position))
        }
    }

    companion object {

        /**
         * Base view types are shifted up by one, so they never equal this value.
         */
        private const val SECTION_TYPE = 0
    }


}
