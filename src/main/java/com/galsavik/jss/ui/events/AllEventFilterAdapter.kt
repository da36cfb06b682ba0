/*
 * Binds filtered event results either as list rows or as cards that can play the event's clip
 * inline. The fragment supplies rows through update and camera names through updateCameraMap, and
 * both redraw everything. Each card holder creates one video player, which the adapter collects in
 * players. Only one card plays at a time: a play tap clears every item's isPlay, marks its own
 * item and redraws, and each card's bind then starts or stops its player through a controller
 * built for that bind.
 */
package com.galsavik.jss.ui.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.galsavik.jss.R
import com.galsavik.jss.ui.events.filter.CardVideoFilterController
import com.galsavik.jss.ui.events.filter.EventResultFragment
import com.galsavik.jss.ui.events.model.GetEventList
import com.galsavik.jss.ui.events.model.PlayItem
import com.galsavik.jss.uitls.JssUtils
import com.zentarix.sdk.player.IVideoPlayer
import com.zentarix.sdk.player.vlc.ZentarixVlcPlayerSdk
import com.zentarix.sdk.player.vlc.VlcVideoLayout

/**
 * Filter results as cards (viewType 12) or list rows (11), like AllEventsAdapter for the events
 * feed. Row taps and the three-dot menu are handled by the fragment.
 */
class AllEventFilterAdapter(private val fragment: EventResultFragment, private val viewType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A private copy of the rows, so the caller can reuse its list object; update empties this
     * copy before refilling it.
     */
    private val eventList = ArrayList<PlayItem>()
    /**
     * Camera id to name, used for card titles; while it is null or lacks an id, the card falls
     * back to the event's own name.
     */
    private var camMap: Map<String, String>? = null
    private val players = ArrayList<IVideoPlayer>()

    fun update(items: ArrayList<PlayItem>) {
        eventList.clear()
        eventList.addAll(items)
        notifyDataSetChanged()
    }

    fun updateCameraMap(map: Map<String, String>?) {
        camMap = map
        notifyDataSetChanged()
    }

    override fun getItemCount() = eventList.size

    /**
     * Any viewType other than 11 gives cards: 11 maps to type 0 (list row), and 12 or any other
     * value maps to 1 (card).
     */
    override fun getItemViewType(position: Int) = if (viewType == 11) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The card holder creates its player in its constructor, so the player is registered here,
        // once per holder.
        return if (type == 0) ListViewHolder(inflater.inflate(R.layout.jss_adapter_list_all_events, parent, false))
        else CardViewHolder(fragment, inflater.inflate(R.layout.jss_adapter_all_events, parent, false)).also { players.add(it.videoPlayer) }
    }

    /** The holders go with the list, so the players they made are released then. */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        players.forEach { it.dispose() }
        players.clear()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val playItem = eventList[position]
        val item = playItem.mItem
        val dot = if (holder is CardViewHolder) holder.imgDot else (holder as ListViewHolder).imgDot
        val preview = if (holder is CardViewHolder) holder.imagePreview else (holder as ListViewHolder).imagePreview
        // The ?. skips a view the layout lacks. A card shows the camera name as title and the age
        // below it; a list row shows the age as title and the event type below it.
        holder.itemView.findViewById<TextView>(R.id.txt_title)?.text =
            if (holder is CardViewHolder) camMap?.get(item.sourceId) ?: item.name else JssUtils.getTimeAgo(item.time.toLong())
        holder.itemView.findViewById<TextView>(R.id.txt_time_line)?.text =
            if (holder is CardViewHolder) JssUtils.getTimeAgo(item.time.toLong()) else item.type
        // With no preview URL the Glide request is cleared and the drawable dropped, so a recycled
        // holder does not keep the previous row's image.
        if (!item.preview.isNullOrEmpty()) Glide.with(fragment).load(item.preview).diskCacheStrategy(DiskCacheStrategy.ALL).into(preview)
        else { Glide.with(fragment).clear(preview); preview.setImageDrawable(null) }
        // Device-attached and online or offline status events hide the three-dot menu; every other
        // type shows it.
        dot.visibility = if (item.type == "device/attached" || item.type == "status/online" || item.type == "status/offline") View.GONE else View.VISIBLE
        fragment.setOnClickListner(holder.itemView, item)
        fragment.setOnImageClickListner(holder, item)
        if (holder is CardViewHolder) bindCard(holder, playItem)
    }

    private fun bindCard(holder: CardViewHolder, playItem: PlayItem) {
        val hasClip = !playItem.mItem.clip.isNullOrEmpty()
        val controller = CardVideoFilterController(fragment, holder, playItem, holder.videoPlayer, this)
        holder.progressbar.visibility = View.GONE
        holder.progressHorizontal.visibility = View.GONE
        holder.vlcPlayerLayout.visibility = if (playItem.isPlay) View.VISIBLE else View.GONE
        holder.imagePreview.visibility = if (playItem.isPlay) View.GONE else View.VISIBLE
        // The play button shows only for an event that has a clip and is not already playing.
        holder.imgPlay.visibility = if (hasClip && !playItem.isPlay) View.VISIBLE else View.GONE
        // The three controller calls run in this order for the marked item; a card whose item is
        // unmarked but whose recycled player still runs is stopped instead.
        if (playItem.isPlay) {
            controller.startPlayer()
            controller.startPlayback()
            controller.onPlay()
        } else if (holder.videoPlayer.isPlaying) controller.stopPlayback()
        // Trace: with rows A, B and C and A playing, a tap on C's play sets A false and C true and
        // redraws every row, so A's bind stops its player and C's bind starts one.
        holder.imgPlay.setOnClickListener {
            eventList.forEach { it.isPlay = false }
            playItem.isPlay = true
            notifyDataSetChanged()
        }
    }

    class CardViewHolder(fragment: EventResultFragment, itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgDot: ImageView = itemView.findViewById(R.id.img_three_dot)
        val imagePreview: ImageView = itemView.findViewById(R.id.img_preview)
        val imgPlay: ImageView = itemView.findViewById(R.id.img_play)
        val progressbar: ProgressBar = itemView.findViewById(R.id.progress_bar)
        val progressHorizontal: ProgressBar = itemView.findViewById(R.id.progress_horizontal)
        val vlcPlayerLayout: VlcVideoLayout = itemView.findViewById(R.id.vlcPlayerLayout)
        /**
         * Made once per holder from the fragment's activity, so it is reused whenever the holder
         * is recycled for another row.
         */
        val videoPlayer = ZentarixVlcPlayerSdk.factory.create(fragment.activity, vlcPlayerLayout)
    }

    class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imgDot: ImageView = itemView.findViewById(R.id.img_dot)
        val imagePreview: ImageView = itemView.findViewById(R.id.image_preview)
    }
}
