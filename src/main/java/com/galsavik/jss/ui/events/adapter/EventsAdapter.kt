/*
 * Shows a list of PlayItem entries in a RecyclerView, either as video cards or as plain list rows,
 * chosen once by the constructor's viewType. Binding is put off until a row is attached to the
 * window. At that point a fresh item holder is built, stored in the row's tag and bound to the
 * entry. Two maps track which adapter positions are attached; visibleViews is handed to each video
 * item holder. Playback state is shared through the static
 * EventListVideoHolder.currentVideoViewHolder: detaching or recycling that holder stops it and
 * clears the reference, and scroll events and stopPlayingVideo act on it.
 */
package com.galsavik.jss.ui.events.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galsavik.jss.R
import com.galsavik.jss.cache.CameraCacheRepository
import com.galsavik.jss.ui.events.EventsFragment
import com.galsavik.jss.ui.events.model.PlayItem
import com.galsavik.jss.uitls.ItemClickListener
import java.lang.ref.WeakReference

class EventsAdapter(
    activity: Activity, private val eventList: ArrayList<PlayItem>?, val viewType: Int, private val onRecyclerViewItemClickListener: ItemClickListener,
    private val fragmentEventList: EventsFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the activity without keeping it alive; onCreateViewHolder's activity!! throws if it
     * has been collected.
     */
    private var activityWeakReference: WeakReference<Activity>
    private val activity: Activity?
        get() = activityWeakReference.get()

    private var counterOnBindViewHolder = 0
    private var counterOnCreateViewHolder = 0

    init {
        activityWeakReference = WeakReference(activity)
    }

    /**
     * Loaded once at construction; a null map becomes empty.
     */
    private val camMap: Map<String, String> = CameraCacheRepository().getCameraMap() ?: emptyMap()

    private val cameraCache: CameraCacheRepository = CameraCacheRepository()

    private var visibleViews: HashMap<Int, Boolean> = HashMap()

    /**
     * Records each holder's position at attach time, so detach removes the right visibleViews key
     * even if adapterPosition has changed by then.
     */
    private val attachedPositions: HashMap<RecyclerView.ViewHolder, Int> = HashMap()

    private fun getEntry(position: Int): PlayItem {
        // Throws if eventList is null or the position is out of range.
        return eventList!![position]
    }

    /**
     * The position is the id, so ids follow positions rather than items.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets the same type: 11 selects list rows, any other value selects cards.
        return if (viewType == 11) {
            TYPE_LIST
        } else {
            TYPE_CARD
        }
    }

    override fun getItemCount(): Int {
        return eventList!!.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return super.onFailedToRecycleView(holder)
    }

    // Binding happens in onViewAttachedToWindow
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    }


    /**
     * Only the current playing holder is told about scrolling.
     */
    fun onScrolled(recyclerView: RecyclerView) {
        if (EventListVideoHolder.currentVideoViewHolder != null) {
            EventListVideoHolder.currentVideoViewHolder!!.onScrolled(recyclerView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        counterOnCreateViewHolder++
        val holder: RecyclerView.ViewHolder
        when (viewType) {
            TYPE_CARD -> {
                holder = EventListVideoHolder(activity!!, LayoutInflater.from(parent.context).inflate(R.layout.jss_adapter_all_events, parent, false))
            }
            TYPE_LIST -> {
                holder = ListViewHolder(activity!!, LayoutInflater.from(parent.context).inflate(R.layout.jss_adapter_list_all_events, parent, false))
            }
            else -> {
                // Only TYPE_CARD and TYPE_LIST are built.
                throw IllegalArgumentException()
            }
        }
        return holder

    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        visibleViews[holder.adapterPosition] = true
        attachedPositions[holder] = holder.adapterPosition
        when {
            getItemViewType(holder.adapterPosition) == TYPE_CARD -> {
                val itemViewHolder = holder as EventListVideoHolder
                // A new item holder is made on every attach and replaces any earlier one in the
                // tag.
                holder.itemView.tag = EventVideoItemHolder(
                    itemViewHolder, camMap,
                    onRecyclerViewItemClickListener, itemViewHolder.adapterPosition, cameraCache, fragmentEventList,visibleViews
                )
                (holder.itemView.tag as EventVideoItemHolder).bind(getEntry(holder.adapterPosition))
            }
            getItemViewType(holder.adapterPosition) == TYPE_LIST -> {
                val holder = holder as ListViewHolder
                holder.itemView.tag =
                    EventListItemHolder(holder, onRecyclerViewItemClickListener, holder.adapterPosition, fragmentEventList, cameraCache)
                (holder.itemView.tag as EventListItemHolder).bind(getEntry(holder.adapterPosition))
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Clears visibility only for holders seen by onViewAttachedToWindow.
        attachedPositions.remove(holder)?.let { visibleViews.remove(it) }
        if (holder is EventListVideoHolder) {
            // Clearing the static reference before stopping keeps it from pointing at a detached
            // row.
            if (holder == EventListVideoHolder.currentVideoViewHolder) {
                EventListVideoHolder.currentVideoViewHolder = null
                holder.stopVideo()
            }
            // Every video row's player is stopped on detach, current or not.
            holder.vlcPlayerLayout.stopPlayback()
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is EventListVideoHolder) {
            // Same cleanup as detach, for rows recycled without a prior detach.
            if (holder == EventListVideoHolder.currentVideoViewHolder) {
                EventListVideoHolder.currentVideoViewHolder = null
                holder.stopVideo()
            }
            holder.vlcPlayerLayout.stopPlayback()
        }
    }

    /**
     * Stops the current video but leaves the static reference set.
     */
    fun stopPlayingVideo() {
        if (EventListVideoHolder.currentVideoViewHolder != null) {
            EventListVideoHolder.currentVideoViewHolder!!.stopVideo()
        }
    }

    companion object {

        private val TAG = "EventsAdapter"
        /**
         * Internal type codes returned by getItemViewType; they differ from the constructor's
         * value 11.
         */
        private const val TYPE_LIST = 0
        private const val TYPE_CARD = 1
    }
}
