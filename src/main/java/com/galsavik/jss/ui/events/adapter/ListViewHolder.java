/*
 * Holds the views of one event list row, looking each one up once by id in the constructor and
 * exposing most of them through getters. bindItems fills the row from an event item. It loads the
 * preview image with Glide, writes the relative time and the event type, and shows the dot for
 * every type except attachment and online/offline status. Any exception during binding is logged
 * rather than thrown.
 */
package com.galsavik.jss.ui.events.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarix.sdk.player.vlc.VlcVideoLayout;
import com.galsavik.jss.R;
import com.galsavik.jss.ui.events.model.GetEventList;
import com.galsavik.jss.uitls.JssUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.jvm.internal.Intrinsics;

public final class ListViewHolder extends RecyclerView.ViewHolder {

    private final ProgressBar progressbar;
    private final VlcVideoLayout vlcPlayerLayout;
    private final FrameLayout flVlcPlayer;
    private final ImageView imagePreview;
    private final ConstraintLayout clAllEvent;
    private final ImageView imgTypeIcon;
    private final ImageView imgDot;
    private final TextView txtTimeLine;
    private final TextView txtTitle;
    private final ImageView imgPlay;
    private final ImageView imgPause;
    private final ProgressBar progressHorizontal;
    private final LinearLayout llRefresh;
    private final TextView txtPlayRecording;
    private final TextView txtReplay;
    private final TextView txtStop;

    /**
     * Does nothing when the URL is null or empty or when activity is null, so the view keeps
     * whatever image it already shows; otherwise Glide loads the URL as given, with no token
     * added, and caches both source and result on disk.
     */
    private final void loadImage(Activity activity, String previewUrlNew, ImageView cameraImageView) {
        DiskCacheStrategy requestOptions = DiskCacheStrategy.ALL;
        if (!TextUtils.isEmpty(previewUrlNew) && activity != null) {
            Glide.with(activity).load(previewUrlNew).diskCacheStrategy(requestOptions).into(cameraImageView);
        }
    }


    /**
     * context is checked for null but not kept; callers pass an Activity again to bindItems.
     */
    public ListViewHolder(Activity context, View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Each lookup goes through checkNotNullExpressionValue, so a layout missing any of these
        // ids throws here at construction rather than later in bindItems or a getter, and a view
        // of a different class fails on the cast.
        View progressBarView = itemView.findViewById(R.id.progress_bar);
        Intrinsics.checkNotNullExpressionValue(progressBarView, "itemView.findViewById(R.id.progress_bar)");
        this.progressbar = (ProgressBar) progressBarView;
        View vlcPlayerView = itemView.findViewById(R.id.vlcPlayerLayout);
        Intrinsics.checkNotNullExpressionValue(vlcPlayerView, "itemView.findViewById(R.id.vlcPlayerLayout)");
        this.vlcPlayerLayout = (VlcVideoLayout) vlcPlayerView;
        View flVlcPlayerView = itemView.findViewById(R.id.fl_vlc_player);
        Intrinsics.checkNotNullExpressionValue(flVlcPlayerView, "itemView.findViewById(R.id.fl_vlc_player)");
        this.flVlcPlayer = (FrameLayout) flVlcPlayerView;
        View imagePreviewView = itemView.findViewById(R.id.image_preview);
        Intrinsics.checkNotNullExpressionValue(imagePreviewView, "itemView.findViewById(R.id.image_preview)");
        this.imagePreview = (ImageView) imagePreviewView;
        View clAllEventView = itemView.findViewById(R.id.cl_all_event);
        Intrinsics.checkNotNullExpressionValue(clAllEventView, "itemView.findViewById(R.id.cl_all_event)");
        this.clAllEvent = (ConstraintLayout) clAllEventView;
        View imgTypeIconView = itemView.findViewById(R.id.img_type_icon);
        Intrinsics.checkNotNullExpressionValue(imgTypeIconView, "itemView.findViewById(R.id.img_type_icon)");
        this.imgTypeIcon = (ImageView) imgTypeIconView;
        View imgDotView = itemView.findViewById(R.id.img_dot);
        Intrinsics.checkNotNullExpressionValue(imgDotView, "itemView.findViewById(R.id.img_dot)");
        this.imgDot = (ImageView) imgDotView;
        View txtTitleView = itemView.findViewById(R.id.txt_title);
        Intrinsics.checkNotNullExpressionValue(txtTitleView, "itemView.findViewById(R.id.txt_title)");
        this.txtTimeLine = (TextView) txtTitleView;
        View txtTimeLineView = itemView.findViewById(R.id.txt_time_line);
        Intrinsics.checkNotNullExpressionValue(txtTimeLineView, "itemView.findViewById(R.id.txt_time_line)");
        this.txtTitle = (TextView) txtTimeLineView;
        View imgPlayView = itemView.findViewById(R.id.img_play);
        Intrinsics.checkNotNullExpressionValue(imgPlayView, "itemView.findViewById(R.id.img_play)");
        this.imgPlay = (ImageView) imgPlayView;
        View imgPauseView = itemView.findViewById(R.id.img_pause);
        Intrinsics.checkNotNullExpressionValue(imgPauseView, "itemView.findViewById(R.id.img_pause)");
        this.imgPause = (ImageView) imgPauseView;
        View progressHorizontalView = itemView.findViewById(R.id.progress_horizontal);
        Intrinsics.checkNotNullExpressionValue(progressHorizontalView, "itemView.findViewById(R.id.progress_horizontal)");
        this.progressHorizontal = (ProgressBar) progressHorizontalView;
        View llRefreshView = itemView.findViewById(R.id.ll_refresh);
        Intrinsics.checkNotNullExpressionValue(llRefreshView, "itemView.findViewById(R.id.ll_refresh)");
        this.llRefresh = (LinearLayout) llRefreshView;
        View txtPlayRecordingView = itemView.findViewById(R.id.txt_play_recording);
        Intrinsics.checkNotNullExpressionValue(txtPlayRecordingView, "itemView.findViewById(R.id.txt_play_recording)");
        this.txtPlayRecording = (TextView) txtPlayRecordingView;
        View txtReplayView = itemView.findViewById(R.id.txt_replay);
        Intrinsics.checkNotNullExpressionValue(txtReplayView, "itemView.findViewById(R.id.txt_replay)");
        this.txtReplay = (TextView) txtReplayView;
        View txtStopView = itemView.findViewById(R.id.txt_stop);
        Intrinsics.checkNotNullExpressionValue(txtStopView, "itemView.findViewById(R.id.txt_stop)");
        this.txtStop = (TextView) txtStopView;
    }

    /**
     * Getters return the views found in the constructor; none can be null once construction
     * succeeds.
     */
    public final ConstraintLayout getClAllEvent() {
        return clAllEvent;
    }

    public final ImageView getImagePreview() {
        return imagePreview;
    }

    public final ImageView getImgDot() {
        return imgDot;
    }

    public final ImageView getImgPause() {
        return imgPause;
    }

    public final ImageView getImgPlay() {
        return imgPlay;
    }

    public final ImageView getImgTypeIcon() {
        return imgTypeIcon;
    }

    public final LinearLayout getLlRefresh() {
        return llRefresh;
    }

    public final ProgressBar getProgressHorizontal() {
        return progressHorizontal;
    }

    public final ProgressBar getProgressbar() {
        return progressbar;
    }

    public final TextView getTxtTimeLine() {
        return txtTimeLine;
    }

    public final TextView getTxtTitle() {
        return txtTitle;
    }

    public final VlcVideoLayout getVlcPlayerLayout() {
        return vlcPlayerLayout;
    }

    /**
     * This will bind data into adapter
     */
    public final void bindItems(Activity context, GetEventList.Result.Item item) {
        // The null check on item sits outside the try block, so a null item throws to the caller
        // instead of being logged.
        Intrinsics.checkNotNullParameter(item, "item");
        // Steps run in order inside one try: if the image load throws, the title, type text and
        // dot keep their values from the previous bind.
        try {
            // A null Activity only makes loadImage skip; the text fields and dot are still set.
            this.loadImage(context, item.getPreview(), this.imagePreview);
            // The item time is cast to long and formatted by JssUtils as relative time.
            this.txtTitle.setText(JssUtils.INSTANCE.getTimeAgo((long) item.getTime()));
            this.txtTimeLine.setText(item.getType());

            // The comparison is exact string equality, so "status/online" hides the dot while any
            // other string, including one that differs only in case, shows it.
            if (!Intrinsics.areEqual(item.getType(), "device/attached") && !Intrinsics.areEqual(item.getType(), "status/online") && !Intrinsics.areEqual(item.getType(), "status/offline")) {
                this.imgDot.setVisibility(View.VISIBLE);
            } else {
                this.imgDot.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Logged under the tag ListViewHolder with the stack trace, leaving the row partly
            // bound.
            Log.e("ListViewHolder", "Failed to bind event item", e);
        }
    }
}
