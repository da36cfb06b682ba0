/*
 * Holds the views of one event row and a video player for that row. The constructor looks up every
 * child view once and creates the player through the SDK factory, bound to the row's VLC layout.
 * bindItems fills the preview image, the relative time and the type text for each item. The
 * getters hand these views and the player to other code that drives playback. The player is
 * created once per holder, so it is reused whenever the holder is recycled for another item.
 */
package com.galsavik.jss.ui.events.event_adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarix.sdk.player.IVideoPlayer;
import com.zentarix.sdk.player.vlc.ZentarixVlcPlayerSdk;
import com.zentarix.sdk.player.vlc.VlcVideoLayout;
import com.galsavik.jss.R;
import com.galsavik.jss.ui.events.EventsFragment;
import com.galsavik.jss.ui.events.model.GetEventList;
import com.galsavik.jss.uitls.JssUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ListViewHolder extends RecyclerView.ViewHolder {

    private final ProgressBar progressHorizontal;
    private final FrameLayout flVlcPlayer;
    private final VlcVideoLayout vlcPlayerLayout;
    private final ProgressBar progressbar;
    private final ImageView imagePreview;
    private final ConstraintLayout clAllEvent;
    private final ImageView imgDot;
    private final ImageView imgTypeIcon;
    private final TextView txtTitle;
    private final TextView txtTimeLine;
    private final ImageView imgPlay;
    private final ImageView imgPause;
    private final LinearLayout llRefresh;
    private final TextView txtPlayRecording;
    private final TextView txtReplay;
    private final TextView txtStop;
    private final IVideoPlayer videoPlayer;

    public ListViewHolder(EventsFragment context, View itemView) {
        super(itemView);
        // Each lookup is stored in a final field, so binding never searches the view tree again.
        // An id missing from the layout leaves its field null.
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
        // Created against this row's own vlcPlayerLayout, so the player renders into that layout
        // for as long as the holder lives.
        videoPlayer = ZentarixVlcPlayerSdk.getFactory().create(context.getActivity(), vlcPlayerLayout);
    }

    /**
     * Any exception is swallowed and binding stops at that point. A null type does not throw at the
     * equals checks; it shows the dot. Because holders are recycled, views not yet set keep the previous
     * item's values.
     */
    public void bindItems(EventsFragment context, GetEventList.Result.Item item) {
        try {
            loadImage(context, item.getPreview(), imagePreview);
            // The item time is converted to long before formatting, and the relative-time string
            // goes into txtTitle.
            txtTitle.setText(JssUtils.INSTANCE.getTimeAgo((long) item.getTime()));
            txtTimeLine.setText(item.getType());
            // Only these three types hide the dot, for example "status/online". INVISIBLE rather
            // than GONE keeps the dot's space, so the row layout stays the same either way.
            if ("device/attached".equals(item.getType()) || "status/online".equals(item.getType()) || "status/offline".equals(item.getType())) {
                imgDot.setVisibility(View.INVISIBLE);
            } else {
                imgDot.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {

        }
    }

    public ConstraintLayout getClAllEvent() {
        return clAllEvent;
    }

    public FrameLayout getFlVlcPlayer() {
        return flVlcPlayer;
    }

    public ImageView getImagePreview() {
        return imagePreview;
    }

    public ImageView getImgDot() {
        return imgDot;
    }

    public ImageView getImgPause() {
        return imgPause;
    }

    public ImageView getImgPlay() {
        return imgPlay;
    }

    public ImageView getImgTypeIcon() {
        return imgTypeIcon;
    }

    public LinearLayout getLlRefresh() {
        return llRefresh;
    }

    public ProgressBar getProgressHorizontal() {
        return progressHorizontal;
    }

    public ProgressBar getProgressbar() {
        return progressbar;
    }

    public TextView getTxtPlayRecording() {
        return txtPlayRecording;
    }

    public TextView getTxtReplay() {
        return txtReplay;
    }

    public TextView getTxtStop() {
        return txtStop;
    }

    public TextView getTxtTimeLine() {
        return txtTimeLine;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    /**
     * Returns the same player instance for every call on this holder.
     */
    public IVideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public VlcVideoLayout getVlcPlayerLayout() {
        return vlcPlayerLayout;
    }

    /**
     * A non-empty URL is loaded through Glide with DiskCacheStrategy.ALL, which caches both the
     * fetched data and the decoded image on disk. With no activity nothing happens, so a recycled
     * view keeps its earlier image. A null or empty URL clears the view instead.
     */
    public void loadImage(EventsFragment context, String imgUrl, ImageView imgView) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (context.getActivity() != null) {
                Glide.with(context.getActivity()).load(imgUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(imgView);
            }
        } else {
            // Clearing the Glide request first stops a pending earlier load from later placing its
            // image into this view. After that the drawable is removed.
            Glide.with(imgView).clear(imgView);
            imgView.setImageDrawable(null);
        }
    }

}
