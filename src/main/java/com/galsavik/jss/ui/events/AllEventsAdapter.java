/*
 * A RecyclerView adapter that shows event items either as large cards or as compact list rows, and
 * lets any row that has a clip play it inline in an embedded VLC-based player. Each PlayItem
 * carries three flags (play, stop, pause). Click handlers change those flags, record the active
 * row in itemPos and call notifyItemChanged, and the rebind that follows reads the flags to show
 * the right views and to start or stop the player. The shared state is eventList, itemPos, the
 * last created holder and the card controller from the most recent card bind. Window and
 * RecyclerView detach callbacks stop players so audio and video do not outlive their rows.
 */
package com.galsavik.jss.ui.events;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarix.sdk.player.IVideoPlayer;
import com.zentarix.sdk.player.vlc.ZentarixVlcPlayerSdk;
import com.zentarix.sdk.player.vlc.VlcVideoLayout;
import com.galsavik.jss.R;
import com.galsavik.jss.ui.events.event_adapter.CardVideoController;
import com.galsavik.jss.ui.events.event_adapter.ListVideoController;
import com.galsavik.jss.ui.events.model.GetEventList;
import com.galsavik.jss.ui.events.model.PlayItem;
import com.galsavik.jss.ui.events.sprite_animation.AnimatedImageView;
import com.galsavik.jss.ui.events.sprite_animation.GlideBitmapPool;
import com.galsavik.jss.ui.events.sprite_animation.LruCacheManager;
import com.galsavik.jss.ui.events.sprite_animation.RecyclingImageView;
import com.galsavik.jss.ui.player.JSSPlayerActivity;
import com.galsavik.jss.uitls.CalendarUtils;
import com.galsavik.jss.uitls.JssUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every row in one adapter uses the same layout, chosen from veiwType. Playback state lives in the
 * PlayItem flags rather than in the holders, so a recycled holder picks up the right state on its
 * next bind.
 */
public final class AllEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "AllEventsAdapter";
    /**
     * These are the view-type values returned by getItemViewType and switched on in
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_CARD = 1;
    private static final int TYPE_LIST = 0;
    private static final int TYPE_LOADING = 2;
    /**
     * Its only use in the adapter is as the source of the initial tag string.
     */
    public static final Companion Companion = new Companion();

    private final EventsFragment context;
    /**
     * A layout code supplied by the caller: 11 selects list rows, 12 selects cards and 13 selects
     * the loading type. Any other value falls back to cards.
     */
    private int veiwType;
    /**
     * Adapter position of the row that was last played, replayed, stopped or sent to the full
     * player. -1 means no row is active. The constructor and update() reset it to -1.
     */
    private int itemPos;
    /**
     * The flags on these items are the single source the bind methods read, so changing a flag
     * without a notify call has no visible effect until the row is bound again.
     */
    private ArrayList<PlayItem> eventList;
    private MediaPlayer mediaplayer;
    private Map<String, String> camMap;
    /**
     * Reassigned on every card bind that has a clip, so it always refers to the controller created
     * for the card bound most recently. Card click handlers and onDetachedFromRecyclerView act on
     * this shared instance.
     */
    private CardVideoController videoController;

    /**
     * Overwritten by onCreateViewHolder with each newly created holder. onDetachedFromRecyclerView
     * uses it to decide which kind of player to stop.
     */
    public RecyclerView.ViewHolder viewHolder;
    private String tag;

    /**
     * Starts with an empty list and no active row. Rows appear only after update() or
     * setEventList() is called.
     */
    public AllEventsAdapter(EventsFragment context, int veiwType, Map<String, String> camMap) {
        super();
        this.context = context;
        this.veiwType = veiwType;
        this.camMap = camMap;
        itemPos = -1;
        eventList = new ArrayList<>();
        mediaplayer = new MediaPlayer();
        tag = Companion.toString();
    }

    public static final class Companion {
        private Companion() {
        }
    }

    @Override
    public int getItemCount() {
        return eventList.size();
    }

    /**
     * Replaces the whole list and clears every item's flags, so no row is bound in a playing,
     * replay or paused state. For example, if row 3 was playing, itemPos becomes -1 and every row
     * rebinds into its idle branch. The flags are cleared on the passed items, which are the same
     * objects now held in eventList.
     */
    public final void update(List<PlayItem> items) {
        eventList.clear();
        eventList.addAll(items);
        itemPos = -1;
        for (PlayItem item : items) {
            item.setPlay(false);
            item.setStop(false);
            item.setPause(false);
        }
        // A full rebind is used because the list contents and every flag may have changed at once.
        notifyDataSetChanged();
    }

    /**
     * The diff is calculated before eventList is cleared, so the callback sees the old contents
     * while calculateDiff runs. Only then are the new items copied in and the updates dispatched,
     * which lets the adapter report the new size when RecyclerView applies them. The true argument
     * also makes DiffUtil detect moved items.
     */
    private void updateInternal(List<PlayItem> newnumbers) {
        EventListDiffCallback eventdiffUtils = new EventListDiffCallback(eventList, newnumbers);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(eventdiffUtils, true);
        eventList.clear();
        eventList.addAll(newnumbers);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * The result depends only on veiwType, never on position, so all rows share one type. Example:
     * veiwType 11 gives TYPE_LIST (0), veiwType 12 gives TYPE_CARD (1), and veiwType 99 falls
     * through to TYPE_CARD.
     */
    @Override
    public int getItemViewType(int position) {
        // 11: list, 12: grid, 13: loading
        if (veiwType == 11) {
            return TYPE_LIST;
        }
        if (veiwType == 12) {
            return TYPE_CARD;
        }
        if (veiwType == 13) {
            return TYPE_LOADING;
        }
        return TYPE_CARD;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Inflates the card or list layout without attaching it to the parent, as RecyclerView
     * requires, and records the new holder in viewHolder. TYPE_LOADING reaches the default branch
     * and throws, so veiwType 13 must only be in effect while the list is empty.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_CARD:
                setViewHolder(new CardViewHolder(context,
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.jss_adapter_all_events, parent, false)));
                break;
            case TYPE_LIST:
                setViewHolder(new ListViewHolder(context,
                        LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.jss_adapter_list_all_events, parent, false)));
                break;
            default:
                throw new IllegalArgumentException();
        }

        return getViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // TYPE_LOADING rows match neither branch and bind nothing.
        if (getItemViewType(position) == TYPE_CARD) {
            cardViewHolder((CardViewHolder) holder, position);
        } else if (getItemViewType(position) == TYPE_LIST) {
            listViewHolder((ListViewHolder) holder, position);
        }
    }

    /**
     * Binds one card. The flags are tested in order (play, then stop, then pause, then none), so
     * if several flags are set, the first one wins. Play and stop rebind identically by starting
     * the player. Pause shows the refresh bar with Replay. No flag shows the preview and the play
     * button. Every bind also registers fresh click listeners, which capture this holder and this
     * bind's position.
     */
    private void cardViewHolder(CardViewHolder holder, int position) {
        PlayItem item = eventList.get(position);
        holder.getProgressbar().setVisibility(View.GONE);
        String clip = item.getMItem().getClip();
        // Same test as a non-empty TextUtils.isEmpty check: a null or empty clip sends the card to
        // the offline branch at the end.
        boolean isItemAvailable = clip != null && clip.length() != 0;

        if (isItemAvailable) {
            holder.loadGif(item.getMItem().getId(), item.getMItem().getClip());
            holder.getImageOnlineOffline().setVisibility(View.GONE);
            // A new controller is built for this card on every bind and replaces the shared field.
            // Each handler registered below uses whatever instance the field holds when the click
            // happens.
            videoController = new CardVideoController(context, holder, eventList.get(position),
                    holder.getVideoPlayer(), this);
            // The inline progress bar is hidden and reset to 0 before the state branches, so a
            // recycled holder never shows progress left over from another row.
            holder.getProgressHorizontal().setVisibility(View.GONE);
            holder.getProgressHorizontal().setProgress(0);
            holder.getProgressHorizontal().setPadding(0, 0, 0, 0);

            // Reached after the play button is tapped: the click sets play on the new row and
            // notifies it. The order startPlayer, startPlayback, onPlay is kept the same in the
            // stop branch.
            if (item.isPlay()) {
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                if (videoController != null) {
                    videoController.startPlayer();
                }
                if (videoController != null) {
                    videoController.startPlayback();
                }
                if (videoController != null) {
                    videoController.onPlay();
                }

            } else if (item.isStop()) {
                // Reached after Replay, which leaves stop set on the replayed row. This branch
                // therefore restarts playback exactly as the play branch does.
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                if (videoController != null) {
                    videoController.startPlayer();
                }
                if (videoController != null) {
                    videoController.startPlayback();
                }
                if (videoController != null) {
                    videoController.onPlay();
                }

            } else if (item.isPause()) {
                // Paused state: if the player is still running, it is stopped first. The refresh
                // bar is then shown with Replay and without Stop, so the user can restart the
                // clip.
                if (holder.getVideoPlayer().isPlaying()) {
                    if (videoController != null) {
                        videoController.stopPlayback();
                    }
                }
                holder.getLlRefresh().setVisibility(View.VISIBLE);
                holder.getVlcPlayerLayout().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getProgressHorizontal().setVisibility(View.GONE);
                holder.getProgressHorizontal().setProgress(0);
                holder.getTxtReplay().setVisibility(View.VISIBLE);
                holder.getTxtStop().setVisibility(View.GONE);
                if (videoController != null) {
                    videoController.onStop();
                }

            } else {
                // Idle state: the preview and play button are shown. A player still running from
                // the holder's previous row is stopped so it does not keep playing under the
                // preview.
                holder.getImagePreview().setVisibility(View.VISIBLE);
                holder.getVlcPlayerLayout().setVisibility(View.GONE);
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImgPlay().setVisibility(View.VISIBLE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getProgressHorizontal().setVisibility(View.GONE);
                holder.getProgressHorizontal().setProgress(0);
                if (holder.getVideoPlayer().isPlaying()) {
                    if (videoController != null) {
                        videoController.stopPlayback();
                    }
                }
            }

            /*  PLAY BTN CLICK */
            holder.getImgPlay().setOnClickListener(view -> {
                // The position is read at click time, not taken from the bind, because rows may
                // have moved since. It is -1 (NO_POSITION) while the adapter has pending updates,
                // which is why both flag updates below are guarded. Example: itemPos 2 and a tap
                // on row 5 clear row 2's flags, set play on row 5, notify both rows and store 5.
                // Rebinding row 5 then starts its playback.
                int newPos = holder.getAdapterPosition();
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);

                if (itemPos != -1) {
                    // Stops the controller held in the shared field, that is, the one from the
                    // latest card bind.
                    if (videoController != null) {
                        videoController.stopPlayback();
                    }
                    PlayItem oldItem = eventList.get(itemPos);
                    oldItem.setPlay(false);
                    oldItem.setStop(false);
                    oldItem.setPause(false);
                }

                notifyItemChanged(itemPos);

                if (newPos != -1) {
                    PlayItem newItem = eventList.get(newPos);
                    newItem.setPlay(true);
                    newItem.setStop(false);
                    newItem.setPause(false);
                }

                notifyItemChanged(newPos);
                itemPos = newPos;
            });
            /* TXT REPLAY CLICK*/
            holder.getTxtReplay().setOnClickListener(view -> {
                // A NO_POSITION result returns before any view changes, so an unsettled layout is
                // left as it was. Example: with itemPos 4, a Replay on row 4 sets stop on row 4,
                // skips clearing the previous row because it is the same row, and notifies row 4
                // twice.
                int newPos = holder.getAdapterPosition();
                if (newPos == RecyclerView.NO_POSITION) {
                    return;
                }
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);

                // The replayed row is left with stop set, so the rebind takes the isStop branch
                // and starts playback again. The previous row is cleared only when it is another row.
                if (newPos != -1) {
                    PlayItem newItem = eventList.get(newPos);
                    newItem.setStop(true);
                    newItem.setPlay(false);
                    newItem.setPause(false);
                }

                //Old Pos Change
                if (itemPos != -1 && itemPos != newPos) {
                    PlayItem oldItem = eventList.get(itemPos);
                    oldItem.setPlay(false);
                    oldItem.setStop(false);
                    oldItem.setPause(false);
                }
                notifyItemChanged(itemPos);
                notifyItemChanged(newPos);
                itemPos = newPos;
            });

            //TXT PLAY RECORDING CLICK
            holder.getTxtPlayRecording().setOnClickListener(view -> {
                // Stops the inline player, resets the card to its preview and play button, and
                // opens the full player for this event. The event's time is converted through
                // CalendarUtils. The row is taken from the position captured at bind time, and
                // itemPos is set to it without changing any flags.
                if (holder.getVideoPlayer().isPlaying()) {
                    holder.getVideoPlayer().stop();
                }
                if (!TextUtils.isEmpty(item.getMItem().getClip())) {
                    holder.getLlRefresh().setVisibility(View.GONE);
                    holder.getImagePreview().setVisibility(View.VISIBLE);
                    holder.getVlcPlayerLayout().setVisibility(View.GONE);
                    holder.getImgPlay().setVisibility(View.VISIBLE);
                    holder.getImgPause().setVisibility(View.GONE);
                    holder.getProgressHorizontal().setVisibility(View.GONE);
                    holder.getProgressHorizontal().setProgress(0);
                }
                // The source id, source type and converted time all come from the item at the
                // bind-time position. If rows shift before the tap, a different event is used.
                JSSPlayerActivity.Companion.start(
                        this.context.getActivity(),
                        eventList.get(position).getMItem().getSourceId(),
                        eventList.get(position).getMItem().getSourceType(),
                        CalendarUtils.getObloLongDate(String.valueOf(eventList.get(position).getMItem().getTime())));
                itemPos = position;
            });
            /* PLAYER LAYOUT CLICK*/
            holder.getVlcPlayerLayout().setOnClickListener(view -> {
                // Tapping the running video shows the refresh bar with Stop instead of Replay and
                // reveals the inline progress bar. No flag changes, so the next rebind of this row
                // replaces these views.
                holder.getLlRefresh().setVisibility(View.VISIBLE);
                holder.getTxtReplay().setVisibility(View.GONE);
                holder.getTxtStop().setVisibility(View.VISIBLE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getProgressHorizontal().setVisibility(View.VISIBLE);
            });

            /* TXT STOP CLICK */
            holder.getTxtStop().setOnClickListener(view -> {
                // Returns the card to its preview immediately, tells the shared controller to
                // stop, and clears the flags of both this row and the previous active row, so both
                // rebind idle. itemPos still moves to this row even though its flags are cleared.
                int newPos = holder.getAdapterPosition();

                holder.getImagePreview().setVisibility(View.VISIBLE);
                holder.getVlcPlayerLayout().setVisibility(View.GONE);
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImgPlay().setVisibility(View.VISIBLE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getProgressHorizontal().setVisibility(View.GONE);
                holder.getProgressHorizontal().setProgress(0);

                if (videoController != null) {
                    videoController.onStop();
                }
                if (newPos != -1) {
                    PlayItem newItem = eventList.get(newPos);
                    newItem.setStop(false);
                    newItem.setPlay(false);
                    newItem.setPause(false);
                }

                //Old Pos Change
                if (itemPos != -1) {
                    PlayItem oldItem = eventList.get(itemPos);
                    oldItem.setPlay(false);
                    oldItem.setStop(false);
                    oldItem.setPause(false);
                }
                notifyItemChanged(itemPos);
                notifyItemChanged(newPos);
                itemPos = newPos;
            });

        } else {
            // Without a clip, the card shows only the online/offline image and hides every
            // playback view. A running sprite animation timer is cancelled so a recycled holder
            // does not keep animating.
            holder.getLlRefresh().setVisibility(View.GONE);
            holder.getProgressHorizontal().setVisibility(View.GONE);
            holder.getProgressHorizontal().setProgress(0);
            holder.getImgPause().setVisibility(View.GONE);
            holder.getImgPlay().setVisibility(View.GONE);
            holder.getImagePreview().setVisibility(View.GONE);
            holder.getImageOnlineOffline().setVisibility(View.VISIBLE);
            holder.getVlcPlayerLayout().setVisibility(View.GONE);

            // animatedImageView is set only through setAnimatedImageView, so it may be null here.
            if (holder.getAnimatedImageView() != null)
                holder.getAnimatedImageView().cancelTimer();
        }
    }

    public final EventsFragment getContext() {
        return context;
    }

    public final Map<String, String> getCamMap() {
        return camMap;
    }

    public final void setCamMap(Map<String, String> map) {
        this.camMap = map;
    }

    /**
     * Holds the card views along with a video player that is created once per holder and reused
     * across rebinds. It keeps the fragment so the player and Glide can be created from it.
     */
    public static final class CardViewHolder extends RecyclerView.ViewHolder {

        private EventsFragment context;
        private VlcVideoLayout vlcPlayerLayout;
        private final ImageView imgDot;
        private final ProgressBar progressbar;
        private AnimatedImageView animatedImageView;
        private final RecyclingImageView imagePreview;
        private final TextView txtTitle;
        private final ImageView imgShare;
        private final FrameLayout flVlcPlayer;
        private final LinearLayout llAllEvent;
        private final LinearLayout llDesc;
        private final ImageView imageOnlineOffline;
        private final ImageView imgPlay;
        private final ImageView imgPause;
        private final ProgressBar progressHorizontal;
        private final IVideoPlayer videoPlayer;
        private final ImageView imgTypeIcon;
        private final TextView txtTimeLine;
        private final LinearLayout llRefresh;
        private final TextView txtPlayRecording;
        private final TextView txtReplay;
        private final TextView txtStop;
        private LruCacheManager lruCacheManager;

        public CardViewHolder(EventsFragment context, View itemView) {
            super(itemView);
            this.context = context;
            imageOnlineOffline = itemView.findViewById(R.id.img_online_offline);
            vlcPlayerLayout = itemView.findViewById(R.id.vlcPlayerLayout);
            progressHorizontal = itemView.findViewById(R.id.progress_horizontal);
            progressbar = itemView.findViewById(R.id.progress_bar);
            flVlcPlayer = itemView.findViewById(R.id.fl_vlc_player);
            llAllEvent = itemView.findViewById(R.id.ll_all_event);
            llDesc = itemView.findViewById(R.id.ll_desc);
            imagePreview = itemView.findViewById(R.id.img_preview);
            imgPlay = itemView.findViewById(R.id.img_play);
            imgPause = itemView.findViewById(R.id.img_pause);
            imgDot = itemView.findViewById(R.id.img_three_dot);
            imgTypeIcon = itemView.findViewById(R.id.img_type_icon);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtTimeLine = itemView.findViewById(R.id.txt_time_line);
            llRefresh = itemView.findViewById(R.id.ll_refresh);
            txtPlayRecording = itemView.findViewById(R.id.txt_play_recording);
            txtReplay = itemView.findViewById(R.id.txt_replay);
            txtStop = itemView.findViewById(R.id.txt_stop);
            // The player is bound to this holder's VLC layout, so it follows the holder through
            // recycling rather than following an event.
            videoPlayer = ZentarixVlcPlayerSdk.getFactory().create(this.context.getActivity(), vlcPlayerLayout);
            imgShare = itemView.findViewById(R.id.img_share);
            // Obtained from getInstance, so every card holder shares the same cache manager.
            lruCacheManager = LruCacheManager.getInstance();
            // Called with 10 * 1024 * 1024 = 10,485,760 each time a card holder is constructed,
            // not once per adapter.
            GlideBitmapPool.initialize(10 * 1024 * 1024);
        }

        public final EventsFragment getContext() {
            return context;
        }

        public final void setContext(EventsFragment context) {
            this.context = context;
        }

        public final AnimatedImageView getAnimatedImageView() {
            return animatedImageView;
        }

        public final void setAnimatedImageView(AnimatedImageView mAnimatedImageView) {
            this.animatedImageView = mAnimatedImageView;
        }

        public final LruCacheManager getLruCacheManager() {
            return lruCacheManager;
        }

        public final void setLruCacheManager(LruCacheManager lruCacheManager) {
            this.lruCacheManager = lruCacheManager;
        }

        public final ImageView getImageOnlineOffline() {
            return imageOnlineOffline;
        }

        public final void loadGif(String id, String clip) {
            // Intentionally does nothing.
        }

        /**
         * Glide loads the image with the fragment's lifecycle and caches both original and
         * transformed data on disk. A null or empty URL clears the drawable, so a recycled view
         * never keeps a previous event's image.
         */
        public final void loadImage(EventsFragment context, String url, ImageView imgView) {
            if (!TextUtils.isEmpty(url)) {
                Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
            } else {
                imgView.setImageDrawable(null);
            }
        }

        /**
         * Loads the preview, then shows or hides the three-dot menu for the item's type.
         */
        public final void bindItems(EventsFragment context, GetEventList.Result.Item item) {
            loadImage(context, item.getPreview(), imagePreview);
            showHideMoreOptions(item);
        }

        /**
         * The three listed types hide the menu and every other type shows it. Because the
         * constants are on the left of equals, a null type shows the menu instead of throwing.
         */
        private void showHideMoreOptions(GetEventList.Result.Item item) {
            boolean isVisible = !"device/attached".equals(item.getType())
                    && !"status/online".equals(item.getType())
                    && !"status/offline".equals(item.getType());
            imgDot.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        public final ImageView getImgPlay() {
            return imgPlay;
        }

        public final ImageView getImgPause() {
            return imgPause;
        }

        public final IVideoPlayer getVideoPlayer() {
            return videoPlayer;
        }

        public final ImageView getImgDot() {
            return imgDot;
        }

        public final ProgressBar getProgressHorizontal() {
            return progressHorizontal;
        }

        public final ProgressBar getProgressbar() {
            return progressbar;
        }

        public final FrameLayout getFlVlcPlayer() {
            return flVlcPlayer;
        }

        public final VlcVideoLayout getVlcPlayerLayout() {
            return vlcPlayerLayout;
        }

        public final void setVlcPlayerLayout(VlcVideoLayout vlcPlayerLayout) {
            this.vlcPlayerLayout = vlcPlayerLayout;
        }

        public final TextView getTxtTitle() {
            return txtTitle;
        }

        public final TextView getTxtTimeLine() {
            return txtTimeLine;
        }

        public final RecyclingImageView getImagePreview() {
            return imagePreview;
        }

        public final ImageView getImgTypeIcon() {
            return imgTypeIcon;
        }

        public final LinearLayout getLlDesc() {
            return llDesc;
        }

        public final ImageView getImgShare() {
            return imgShare;
        }

        public final LinearLayout getLlAllEvent() {
            return llAllEvent;
        }

        public final LinearLayout getLlRefresh() {
            return llRefresh;
        }

        public final TextView getTxtPlayRecording() {
            return txtPlayRecording;
        }

        public final TextView getTxtReplay() {
            return txtReplay;
        }

        public final TextView getTxtStop() {
            return txtStop;
        }
    }

    /**
     * Holds the list row views and a player created once per holder. Unlike the card holder, it
     * does not keep the fragment and receives it as a parameter wherever it is needed.
     */
    public static final class ListViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imgDot;
        private final ProgressBar progressbar;
        private final ImageView imagePreview;
        private final TextView txtTitle;
        private final ConstraintLayout clAllEvent;
        private final VlcVideoLayout vlcPlayerLayout;
        private final ImageView imgPlay;
        private final ImageView imgPause;
        private final ProgressBar progressHorizontal;
        private final IVideoPlayer videoPlayer;

        private final ImageView imgTypeIcon;
        private final TextView txtTimeLine;
        private final LinearLayout llRefresh;
        private final TextView txtPlayRecording;
        private final TextView txtReplay;
        private final TextView txtStop;
        private final FrameLayout flVlcPlayer;

        /**
         * Creating the player calls context.getActivity(), so holders are expected to be created
         * while the fragment is attached.
         */
        public ListViewHolder(EventsFragment context, View itemView) {
            super(itemView);
            progressHorizontal = itemView.findViewById(R.id.progress_horizontal);
            flVlcPlayer = itemView.findViewById(R.id.fl_vlc_player);
            vlcPlayerLayout = itemView.findViewById(R.id.vlcPlayerLayout);
            progressbar = itemView.findViewById(R.id.progress_bar);
            imagePreview = itemView.findViewById(R.id.image_preview);
            clAllEvent = itemView.findViewById(R.id.cl_all_event);
            imgDot = itemView.findViewById(R.id.img_dot);
            imgTypeIcon = itemView.findViewById(R.id.img_type_icon);
            txtTitle = itemView.findViewById(R.id.txt_time_line);
            txtTimeLine = itemView.findViewById(R.id.txt_title);
            imgPlay = itemView.findViewById(R.id.img_play);
            imgPause = itemView.findViewById(R.id.img_pause);
            llRefresh = itemView.findViewById(R.id.ll_refresh);
            txtPlayRecording = itemView.findViewById(R.id.txt_play_recording);
            txtReplay = itemView.findViewById(R.id.txt_replay);
            txtStop = itemView.findViewById(R.id.txt_stop);
            videoPlayer = ZentarixVlcPlayerSdk.getFactory().create(context.getActivity(), vlcPlayerLayout);
        }

        /**
         * Fills the preview, relative time, type text and menu visibility. Any exception from
         * these steps is caught and dropped, so a row whose binding fails keeps whatever was set
         * before the failure.
         */
        public final void bindItems(EventsFragment context, GetEventList.Result.Item item) {
            try {
                loadImage(context, item.getPreview(), imagePreview);
                // The event time is cast to long and formatted by JssUtils as an elapsed-time
                // string.
                txtTitle.setText(JssUtils.INSTANCE.getTimeAgo((long) item.getTime()));
                txtTimeLine.setText(item.getType());
                // Selecting the text views is what lets a marquee-ellipsized TextView scroll.
                txtTimeLine.setSelected(true);
                txtTitle.setSelected(true);
                // The constants sit on the left of equals, so a null type does not throw and
                // leaves the menu visible.
                imgDot.setVisibility("device/attached".equals(item.getType())
                        || "status/online".equals(item.getType())
                        || "status/offline".equals(item.getType()) ? View.GONE : View.VISIBLE);
            } catch (Exception e) {
            }
        }

        /**
         * Glide is started from the fragment's activity. When the fragment is detached and
         * getActivity() is null, nothing is loaded. An empty URL leaves the current drawable in
         * place, unlike the card version.
         */
        public final void loadImage(EventsFragment context, String url, ImageView imgView) {
            if (!TextUtils.isEmpty(url)) {
                FragmentActivity activity = context.getActivity();
                if (activity != null)
                    Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
            }
        }

        public final ImageView getImgDot() {
            return imgDot;
        }

        public final ImageView getImgTypeIcon() {
            return imgTypeIcon;
        }

        public final ProgressBar getProgressHorizontal() {
            return progressHorizontal;
        }

        public final ProgressBar getProgressbar() {
            return progressbar;
        }

        public final ConstraintLayout getClAllEvent() {
            return clAllEvent;
        }

        public final TextView getTxtTitle() {
            return txtTitle;
        }

        public final TextView getTxtTimeLine() {
            return txtTimeLine;
        }

        public final ImageView getImgPlay() {
            return imgPlay;
        }

        public final ImageView getImgPause() {
            return imgPause;
        }

        public final IVideoPlayer getVideoPlayer() {
            return videoPlayer;
        }

        public final VlcVideoLayout getVlcPlayerLayout() {
            return vlcPlayerLayout;
        }

        public final LinearLayout getLlRefresh() {
            return llRefresh;
        }

        public final TextView getTxtPlayRecording() {
            return txtPlayRecording;
        }

        public final TextView getTxtReplay() {
            return txtReplay;
        }

        public final TextView getTxtStop() {
            return txtStop;
        }

        public final FrameLayout getFlVlcPlayer() {
            return flVlcPlayer;
        }

        public final ImageView getImagePreview() {
            return imagePreview;
        }
    }

    /*List View*/
    private void listViewHolder(ListViewHolder holder, int position) {
        // Binds one list row. The state logic follows the card version, but play and stop share
        // one branch, and the controller is a local created per bind. The click handlers
        // registered below therefore capture this row's own controller. Unlike cards, the idle and
        // no-clip branches call bindItems to fill the preview and texts.
        PlayItem item = eventList.get(position);
        holder.getProgressbar().setVisibility(View.GONE);
        boolean isItemAvailable = !TextUtils.isEmpty(item.getMItem().getClip());
        if (isItemAvailable) {
            ListVideoController videoController = new ListVideoController(context, holder, eventList.get(position),
                    holder.getVideoPlayer());
            holder.getProgressHorizontal().setVisibility(View.GONE);
            holder.getProgressHorizontal().setProgress(0);
            holder.getProgressHorizontal().setPadding(0, 0, 0, 0);
            if (item.isPlay() || item.isStop()) {
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                // After the controller starts the player and playback, the holder's player is also
                // told to play directly.
                videoController.startPlayer();
                videoController.startPlayback();
                holder.getVideoPlayer().play();

            } else if (item.isPause()) {
                // Paused state: playback is stopped through the controller if it is running, and
                // the player itself is then stopped unconditionally. Replay is offered in the
                // refresh bar.
                if (holder.getVideoPlayer().isPlaying()) {
                    videoController.stopPlayback();
                }
                holder.getVlcPlayerLayout().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getLlRefresh().setVisibility(View.VISIBLE);
                holder.getProgressHorizontal().setVisibility(View.GONE);
                holder.getProgressHorizontal().setProgress(0);
                holder.getTxtReplay().setVisibility(View.VISIBLE);
                holder.getTxtStop().setVisibility(View.GONE);
                holder.getVideoPlayer().stop();

            } else {
                // Idle state: the preview and texts are refreshed through bindItems. Unlike the
                // card idle state, the play button stays hidden.
                holder.getImagePreview().setVisibility(View.VISIBLE);
                holder.getVlcPlayerLayout().setVisibility(View.GONE);
                holder.bindItems(context, eventList.get(position).getMItem());
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getProgressHorizontal().setVisibility(View.GONE);
                holder.getProgressHorizontal().setProgress(0);
                if (holder.getVideoPlayer().isPlaying()) {
                    videoController.stopPlayback();
                }
            }

            //            PLAY BTN CLICK
            holder.getImgPlay().setOnClickListener(view -> {
                // Same flag flow as the card play button: clear the previous row, set play on the
                // current row, notify both and store the new position. stopPlayback goes to the
                // controller captured at this row's bind, not to the shared card controller.
                int newPos = holder.getAdapterPosition();
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);

                if (itemPos != -1) {
                    videoController.stopPlayback();
                    PlayItem oldItem = eventList.get(itemPos);
                    oldItem.setPlay(false);
                    oldItem.setStop(false);
                    oldItem.setPause(false);
                }

                notifyItemChanged(itemPos);

                if (newPos != -1) {
                    PlayItem newItem = eventList.get(newPos);
                    newItem.setPlay(true);
                    newItem.setStop(false);
                    newItem.setPause(false);
                }

                notifyItemChanged(newPos);
                itemPos = newPos;
            });
            //            TXT REPLAY CLICK
            holder.getTxtReplay().setOnClickListener(view -> {
                // A NO_POSITION result returns before anything changes. Otherwise stop is set on
                // this row so its rebind restarts playback, and the previous row is cleared only
                // if it is a different row.
                int newPos = holder.getAdapterPosition();
                if (newPos == RecyclerView.NO_POSITION) {
                    return;
                }
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                // As in the card layout, the replayed row is left with stop set, so the rebind
                // restarts playback for it. The previous row is cleared only when it is another row.
                if (newPos != -1) {
                    PlayItem newItem = eventList.get(newPos);
                    newItem.setStop(true);
                    newItem.setPlay(false);
                    newItem.setPause(false);
                }

                //Old Pos Change
                if (itemPos != -1 && itemPos != newPos) {
                    PlayItem oldItem = eventList.get(itemPos);
                    oldItem.setPlay(false);
                    oldItem.setStop(false);
                    oldItem.setPause(false);
                }
                notifyItemChanged(itemPos);
                notifyItemChanged(newPos);
                itemPos = newPos;
            });

            // Stops the inline player, shows the preview with the play button still hidden, then
            // opens the full player for the event at the bind-time position. itemPos is set to
            // that position without changing any flags.
            holder.getTxtPlayRecording().setOnClickListener(view -> {
                if (holder.getVideoPlayer().isPlaying()) {
                    holder.getVideoPlayer().stop();
                }
                if (!TextUtils.isEmpty(item.getMItem().getClip())) {
                    holder.getLlRefresh().setVisibility(View.GONE);
                    holder.getImagePreview().setVisibility(View.VISIBLE);
                    holder.getVlcPlayerLayout().setVisibility(View.GONE);
                    holder.getImgPlay().setVisibility(View.GONE);
                    holder.getImgPause().setVisibility(View.GONE);
                    holder.getProgressHorizontal().setVisibility(View.GONE);
                    holder.getProgressHorizontal().setProgress(0);
                }
                JSSPlayerActivity.Companion.start(
                        this.context.getActivity(),
                        eventList.get(position).getMItem().getSourceId(),
                        eventList.get(position).getMItem().getSourceType(),
                        CalendarUtils.getObloLongDate(String.valueOf(eventList.get(position).getMItem().getTime())));
                itemPos = position;
            });

            //            PLAYER LAYOUT CLICK
            holder.getVlcPlayerLayout().setOnClickListener(view -> {
                // Shows Stop instead of Replay and reveals the progress bar. Unlike the card
                // version, it does not change the refresh bar's visibility.
                holder.getTxtReplay().setVisibility(View.GONE);
                holder.getTxtStop().setVisibility(View.VISIBLE);
                holder.getImagePreview().setVisibility(View.GONE);
                holder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
                holder.getImgPlay().setVisibility(View.GONE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getProgressHorizontal().setVisibility(View.VISIBLE);
            });

            //            TXT STOP CLICK
            holder.getTxtStop().setOnClickListener(view -> {
                // No controller call is made here. Clearing the flags and notifying leads to a
                // rebind into the idle branch, which stops playback there if the player is still
                // running.
                int newPos = holder.getAdapterPosition();

                holder.getImagePreview().setVisibility(View.VISIBLE);
                holder.getVlcPlayerLayout().setVisibility(View.GONE);
                holder.getLlRefresh().setVisibility(View.GONE);
                holder.getImgPlay().setVisibility(View.VISIBLE);
                holder.getImgPause().setVisibility(View.GONE);
                holder.getProgressHorizontal().setVisibility(View.GONE);
                holder.getProgressHorizontal().setProgress(0);
                if (newPos != -1) {
                    PlayItem newItem = eventList.get(newPos);
                    newItem.setStop(false);
                    newItem.setPlay(false);
                    newItem.setPause(false);
                }

                //Old Pos Change
                if (itemPos != -1) {
                    PlayItem oldItem = eventList.get(itemPos);
                    oldItem.setPlay(false);
                    oldItem.setStop(false);
                    oldItem.setPause(false);
                }
                notifyItemChanged(itemPos);
                notifyItemChanged(newPos);
                itemPos = newPos;
            });

        } else {
            // Without a clip, the list row still shows its preview and texts through bindItems,
            // but all playback views are hidden.
            holder.getLlRefresh().setVisibility(View.GONE);
            holder.getProgressHorizontal().setVisibility(View.GONE);
            holder.getProgressHorizontal().setProgress(0);
            holder.getImgPause().setVisibility(View.GONE);
            holder.getImgPlay().setVisibility(View.GONE);
            holder.getImagePreview().setVisibility(View.VISIBLE);
            holder.getVlcPlayerLayout().setVisibility(View.GONE);
            holder.bindItems(context, item.getMItem());
        }
    }

    public final String getTAG() {
        return tag;
    }

    public final void setTAG(String tag) {
        this.tag = tag;
    }

    public final RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public final void setViewHolder(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Only the last created holder is checked. For cards, the shared controller is told to stop.
     * For list rows, only that one holder's player is stopped.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        if (viewHolder != null) {
            if (getViewHolder() instanceof CardViewHolder) {
                if (videoController != null) {
                    videoController.onStop();
                }
            } else if (getViewHolder() instanceof ListViewHolder) {
                ((ListViewHolder) getViewHolder()).getVideoPlayer().stop();
            }
        }
    }

    /**
     * Stops only this holder's own player and leaves the item flags as they are, so a later bind
     * of the same row still sees its play, stop or pause state.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        // Cards and list rows both stop the detached holder's own player.
        if (holder instanceof CardViewHolder) {
            if (((CardViewHolder) holder).getVideoPlayer().isPlaying()) {
                ((CardViewHolder) holder).getVideoPlayer().stop();
            }
        } else if (holder instanceof ListViewHolder) {
            ListViewHolder listHolder = (ListViewHolder) holder;
            if (listHolder.getVideoPlayer().isPlaying()) {
                listHolder.getVideoPlayer().stop();
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    public final CardVideoController getVideoController() {
        return videoController;
    }

    public final void setVideoController(CardVideoController videoController) {
        this.videoController = videoController;
    }

    public final MediaPlayer getMediaplayer() {
        return mediaplayer;
    }

    public final void setMediaplayer(MediaPlayer mediaplayer) {
        this.mediaplayer = mediaplayer;
    }

    /**
     * Replaces the list reference without notifying RecyclerView or resetting itemPos, so the
     * caller must trigger a rebind.
     */
    public final void setEventList(ArrayList<PlayItem> eventList) {
        this.eventList = eventList;
    }

    public final ArrayList<PlayItem> getEventList() {
        return eventList;
    }

    /**
     * Clears every item's flags and rebinds all rows, which stops any inline playback through the
     * idle branches. Unlike update(), itemPos keeps its value.
     */
    public final void onBackground() {
        for (PlayItem item : eventList) {
            item.setPlay(false);
            item.setStop(false);
            item.setPause(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Nothing is notified here. The new code takes effect on the next getItemViewType call made by
     * RecyclerView.
     */
    public final void setVeiwType(int veiwType) {
        this.veiwType = veiwType;
    }

    public final int getVeiwType() {
        return veiwType;
    }

    public final int getItemPos() {
        return itemPos;
    }

    public final void setItemPos(int itemPos) {
        this.itemPos = itemPos;
    }

    /**
     * Returns the same value as getItemPos.
     */
    public final int getSelectedPosition() {
        return itemPos;
    }
}
