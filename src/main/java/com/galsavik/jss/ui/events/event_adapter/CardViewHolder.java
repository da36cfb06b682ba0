/*
 * Holds the views of one event card in a RecyclerView list and creates a video player bound to the
 * card's video layout. The constructor resolves each child view by id once. bindItems then fills a
 * card from an event item: it loads the preview image, shows the share icon only when a clip
 * exists, and hides the options icon for device and status events. Getters expose the views and
 * the player to other code. The video layout is the only field that can be replaced after
 * construction.
 */
package com.galsavik.jss.ui.events.event_adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarix.sdk.player.IVideoPlayer;
import com.zentarix.sdk.player.vlc.ZentarixVlcPlayerSdk;
import com.zentarix.sdk.player.vlc.VlcVideoLayout;
import com.galsavik.jss.R;
import com.galsavik.jss.ui.events.EventsFragment;
import com.galsavik.jss.ui.events.model.GetEventList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class CardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Not final, so that setVlcPlayerLayout can swap it.
     */
    private VlcVideoLayout vlcPlayerLayout;
    private final ProgressBar progressHorizontal;
    private final ProgressBar progressbar;
    private final FrameLayout flVlcPlayer;
    private final LinearLayout llAllEvent;
    private final ImageView imgShare;
    private final LinearLayout llDesc;
    private final ImageView imagePreview;
    private final ImageView imgPlay;
    private final ImageView imgPause;
    private final ImageView imgDot;
    private final ImageView imgTypeIcon;
    private final TextView txtTitle;
    private final TextView txtTimeLine;
    private final LinearLayout llRefresh;
    private final TextView txtPlayRecording;
    private final TextView txtReplay;
    private final TextView txtStop;
    /**
     * Created once per holder, so a recycled card reuses the same player.
     */
    private final IVideoPlayer videoPlayer;

    /**
     * The fragment supplies the activity passed to the player factory and is not stored.
     */
    public CardViewHolder(@NonNull EventsFragment context, @NonNull View itemView) {
        super(itemView);

        // Each lookup throws ClassCastException if the layout gives that id a different view type. A
        // missing id leaves the field null.
        this.vlcPlayerLayout = itemView.findViewById(R.id.vlcPlayerLayout);
        this.progressHorizontal = itemView.findViewById(R.id.progress_horizontal);
        this.progressbar = itemView.findViewById(R.id.progress_bar);
        this.flVlcPlayer = itemView.findViewById(R.id.fl_vlc_player);
        this.llAllEvent = itemView.findViewById(R.id.ll_all_event);
        this.llDesc = itemView.findViewById(R.id.ll_desc);
        this.imagePreview = itemView.findViewById(R.id.img_preview);
        this.imgPlay = itemView.findViewById(R.id.img_play);
        this.imgPause = itemView.findViewById(R.id.img_pause);
        this.imgDot = itemView.findViewById(R.id.img_three_dot);

        this.imgTypeIcon = itemView.findViewById(R.id.img_type_icon);
        this.txtTitle = itemView.findViewById(R.id.txt_title);
        this.txtTimeLine = itemView.findViewById(R.id.txt_time_line);
        this.llRefresh = itemView.findViewById(R.id.ll_refresh);
        this.txtPlayRecording = itemView.findViewById(R.id.txt_play_recording);
        this.txtReplay = itemView.findViewById(R.id.txt_replay);
        this.txtStop = itemView.findViewById(R.id.txt_stop);

        // Must run after the layout lookup because the factory takes the layout; a detached
        // fragment passes a null activity here.
        this.videoPlayer = ZentarixVlcPlayerSdk.getFactory()
                .create(context.getActivity(), this.vlcPlayerLayout);
        this.imgShare = itemView.findViewById(R.id.img_share);
    }


    /**
     * Runs on every bind; each helper sets visibility in both branches, so values left by a
     * previous item on a recycled card are overwritten.
     */
    public final void bindItems(@NonNull EventsFragment context,@NonNull GetEventList.Result.Item item) {
        loadImage(context,item.getPreview(), this.imagePreview);
        showAndHideShareOption(item);
        showHideMoreOptions(item);
    }

    public final void showAndHideShareOption(@NonNull GetEventList.Result.Item item) {
        ImageView imageView;
        int i;
        // TextUtils.isEmpty covers null too, so a null or "" clip hides the share icon and any
        // other clip shows it.
        if (!TextUtils.isEmpty(item.getClip())) {
            imageView = this.imgShare;
            i = View.VISIBLE;
        } else {
            imageView = this.imgShare;
            i = View.GONE;
        }
        imageView.setVisibility(i);
    }

    // Device and status events have no extra options
    private void showHideMoreOptions(@NonNull GetEventList.Result.Item item) {
        ImageView imageView;
        int i;
        // Exact, case-sensitive match; a null type matches none of the three and leaves the icon
        // visible.
        if ("device/attached".equals(item.getType())
                || "status/online".equals(item.getType())
                || "status/offline".equals(item.getType())
        ) {
            imageView = this.imgDot;
            i = View.GONE;
        } else {
            imageView = this.imgDot;
            i = View.VISIBLE;
        }
        imageView.setVisibility(i);
    }


    public final void loadImage(EventsFragment context, String preview, ImageView imgView) {
        // A null or empty preview cancels any pending load and clears the image so a recycled card
        // does not show the previous event's picture.
        if (TextUtils.isEmpty(preview)) {
            Glide.with(imgView.getContext().getApplicationContext()).clear(imgView);
            imgView.setImageDrawable(null);
            return;
        }

        // A detached fragment returns null here and the load is skipped, leaving whatever image
        // the view already shows.
        FragmentActivity activity = context.getActivity();
        if(activity != null) {
            // DiskCacheStrategy.ALL caches both the source data and the transformed result, so
            // rebinding the same preview can be served from disk.
            RequestBuilder<?> requestBuilder = Glide.with(activity).load(preview).diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(imgView);
        }
    }

    public final FrameLayout getFlVlcPlayer() {
        return this.flVlcPlayer;
    }

    public final ImageView getImagePreview() {
        return this.imagePreview;
    }

    public final ImageView getImgDot() {
        return this.imgDot;
    }

    public final ImageView getImgPause() {
        return this.imgPause;
    }

    public final ImageView getImgPlay() {
        return this.imgPlay;
    }

    public final ImageView getImgShare() {
        return this.imgShare;
    }

    public final ImageView getImgTypeIcon() {
        return this.imgTypeIcon;
    }

    public final LinearLayout getLlAllEvent() {
        return this.llAllEvent;
    }

    public final LinearLayout getLlDesc() {
        return this.llDesc;
    }

    public final LinearLayout getLlRefresh() {
        return this.llRefresh;
    }

    public final ProgressBar getProgressHorizontal() {
        return this.progressHorizontal;
    }

    public final ProgressBar getProgressbar() {
        return this.progressbar;
    }

    public final TextView getTxtPlayRecording() {
        return this.txtPlayRecording;
    }

    public final TextView getTxtReplay() {
        return this.txtReplay;
    }

    public final TextView getTxtStop() {
        return this.txtStop;
    }

    public final TextView getTxtTimeLine() {
        return this.txtTimeLine;
    }

    public final TextView getTxtTitle() {
        return this.txtTitle;
    }

    public final IVideoPlayer getVideoPlayer() {
        return this.videoPlayer;
    }

    public final VlcVideoLayout getVlcPlayerLayout() {
        return this.vlcPlayerLayout;
    }

    /**
     * videoPlayer was created with the layout held at construction; this setter only changes the
     * field.
     */
    public final void setVlcPlayerLayout(VlcVideoLayout vlcVideoLayout) {
        this.vlcPlayerLayout = vlcVideoLayout;
    }
}
