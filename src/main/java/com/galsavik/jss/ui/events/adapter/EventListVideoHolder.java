/*
 * Binds one event row of a recycler list to its own video player and switches the row between
 * idle, loading, playing and finished states by showing and hiding its views. The play button and
 * replay text call playVideo, which loads the row's URL with a token added. Before that, playVideo
 * stops and resets whichever other holder the static currentVideoViewHolder records, so starting
 * one row stops the row that was playing before. Player callbacks drive the spinner, the
 * horizontal progress bar and the finished screen. onScrolled, the stop text, player errors and
 * audio focus loss each end playback, and the holder is its own audio focus callback, so focus
 * changes act on the same player.
 */
package com.galsavik.jss.ui.events.adapter;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarix.sdk.player.IVideoPlayer;
import com.zentarix.sdk.player.vlc.ZentarixVlcPlayerSdk;
import com.zentarix.sdk.player.vlc.VlcVideoLayout;
import com.galsavik.jss.R;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.ui.events.sprite_animation.AnimatedImageView;
import com.galsavik.jss.ui.events.sprite_animation.GlideBitmapPool;
import com.galsavik.jss.ui.events.sprite_animation.LruCacheManager;
import com.galsavik.jss.ui.events.sprite_animation.RecyclingImageView;
import com.galsavik.jss.uitls.AudioFocusCallback;
import com.galsavik.jss.uitls.AudioFocusHelper;

import kotlin.math.MathKt;

public final class EventListVideoHolder extends RecyclerView.ViewHolder implements AudioFocusCallback {

    private boolean running;
    /**
     * videoUrl is set from outside through setVideoUrl and read only by playVideo, which passes it
     * with the activity to getUrlWithToken before loading; event_id is only stored and returned.
     */
    private String videoUrl, event_id;
    /**
     * videoImageView is bound to img_preview and previewImageView to img_video; the methods below
     * show and hide the two separately.
     */
    private final RecyclingImageView videoImageView, previewImageView;
    private final ImageView videoPlayImageButton;
    private final VlcVideoLayout vlcPlayerLayout;
    private final Activity activity;
    /**
     * Created once per holder with vlcPlayerLayout as its surface and never replaced, so each
     * listener set in the constructor is attached only once.
     */
    private final IVideoPlayer videoPlayer;
    private final ProgressBar imageLoaderProgressBar;
    private ProgressBar progressHorizontal;
    private LinearLayout llDesc;
    private ImageView imgDot;
    private ImageView imgTypeIcon;
    private TextView txtTitle;
    private TextView txtTimeLine;
    private LinearLayout llRefresh;
    private TextView txtPlayRecording;
    private CardView cvMain;
    private TextView txtReplay;
    private TextView txtStop;
    // Holder whose video is currently playing; only one plays at a time.
    public static EventListVideoHolder currentVideoViewHolder;
    public static final Companion Companion = new Companion();
    /**
     * Volumes as fractions; the audio focus methods multiply by 100 before setVolume, giving 100
     * at full volume and 20 when ducked.
     */
    private final float MEDIA_VOLUME_DEFAULT = 1.0f;
    private final float MEDIA_VOLUME_DUCK = 0.2f;
    private AudioFocusHelper mAudioFocusHelper;
    private ImageView imageOnlineOffline;
    private LruCacheManager lruCacheManager;
    private AnimatedImageView animatedImageView;

    // True when the view is shown but scrolled out of the recycler's visible area.
    private final boolean isViewNotVisible(View view, RecyclerView recyclerView) {
        Rect rect = new Rect();
        recyclerView.getHitRect(rect);
        // getLocalVisibleRect returns false when no part of the view is visible on screen, and the
        // rect only receives its output here.
        return view.getVisibility() == View.VISIBLE && !view.getLocalVisibleRect(rect);
    }

    /**
     * Binds every child view, creates the player and audio focus helper, and attaches all player
     * and click listeners; the activity must be an AppCompatActivity, because it is cast for
     * AnimatedImageView.
     */
    public EventListVideoHolder(Activity activity, View view) {
        super(view);
        this.activity = activity;
        this.vlcPlayerLayout = view.findViewById(R.id.vlcPlayerLayout);
        // The player must exist before the listeners below are set on it, so this line has to stay
        // ahead of them.
        this.videoPlayer = ZentarixVlcPlayerSdk.getFactory().create(activity, this.vlcPlayerLayout);
        this.videoImageView = view.findViewById(R.id.img_preview);
        this.previewImageView = view.findViewById(R.id.img_video);
        this.imageLoaderProgressBar = view.findViewById(R.id.progress_bar);
        this.videoPlayImageButton = view.findViewById(R.id.img_play);
        this.progressHorizontal = view.findViewById(R.id.progress_horizontal);
        this.llDesc = view.findViewById(R.id.ll_desc);
        this.imgDot = view.findViewById(R.id.img_three_dot);
        this.imgTypeIcon = view.findViewById(R.id.img_type_icon);
        this.txtTitle = view.findViewById(R.id.txt_title);
        this.txtTimeLine = view.findViewById(R.id.txt_time_line);
        this.llRefresh = view.findViewById(R.id.ll_refresh);
        this.txtPlayRecording = view.findViewById(R.id.txt_play_recording);
        this.cvMain = view.findViewById(R.id.cv_main_event);
        this.txtReplay = view.findViewById(R.id.txt_replay);
        this.txtStop = view.findViewById(R.id.txt_stop);
        // The helper reports focus changes back to this holder through the AudioFocusCallback
        // methods near the end of the class.
        this.mAudioFocusHelper = new AudioFocusHelper(activity);
        AudioFocusHelper audioFocusHelper = this.mAudioFocusHelper;
        if (audioFocusHelper != null) {
            audioFocusHelper.initCallBack(this);
        }
        this.imageOnlineOffline = view.findViewById(R.id.img_online_offline);
        this.lruCacheManager = LruCacheManager.getInstance();
        this.animatedImageView = new AnimatedImageView((AppCompatActivity) activity, this.lruCacheManager);
        // Sets the shared bitmap pool to 10 * 1024 * 1024 = 10,485,760 bytes, and does so each
        // time a holder is constructed.
        GlideBitmapPool.initialize(10 * 1024 * 1024);
        this.txtStop = view.findViewById(R.id.txt_stop);
        this.txtReplay = view.findViewById(R.id.txt_replay);
        // A new holder starts idle, with its play button showing.
        this.videoPlayImageButton.setVisibility(View.VISIBLE);
        this.videoPlayer.setBufferingListener((player, f) -> {
            // f is the buffered fraction. The spinner stays VISIBLE until it reaches 1.0 and
            // then goes GONE. For example, f = 0.5 shows the spinner.
            this.imageLoaderProgressBar.setVisibility(f < 1.0F ? View.VISIBLE : View.GONE);
        });
        // On completion the player stops and the row shows its finished state: both images, and
        // the refresh bar with replay and play recording text, with no play button, stop text or
        // progress bar.
        this.videoPlayer.setCompleteListener(player -> {
            stopPlayback();
            this.videoImageView.setVisibility(View.VISIBLE);
            this.previewImageView.setVisibility(View.VISIBLE);
            this.videoPlayImageButton.setVisibility(View.GONE);
            this.llRefresh.setVisibility(View.VISIBLE);
            this.txtReplay.setVisibility(View.VISIBLE);
            this.txtStop.setVisibility(View.GONE);
            this.txtPlayRecording.setVisibility(View.VISIBLE);
            this.progressHorizontal.setVisibility(View.GONE);
            // Only VISIBLE is turned into INVISIBLE, which keeps the layout's space. A GONE
            // layout stays GONE.
            if (this.vlcPlayerLayout.getVisibility() == View.VISIBLE) {
                this.vlcPlayerLayout.setVisibility(View.INVISIBLE);
            }
            // INVISIBLE rather than VISIBLE, so isViewNotVisible skips the spinner until the next
            // playVideo shows it again.
            this.imageLoaderProgressBar.setVisibility(View.INVISIBLE);
        });
        this.videoPlayer.setPlayerErrorListener(player -> {
            // The error is logged and the row is reset to its idle state.
            String message = "startPlayer: " + player;
            Log.e("EventListVideoHolder", message);
            stopVideo();
        });
        // f is scaled by 100 and rounded, so f = 0.374 sets progress 37; the img_preview image is
        // hidden only while the player reports that it is playing.
        this.videoPlayer.setPositionChangedListener((player, f) -> {
            this.progressHorizontal.setVisibility(View.VISIBLE);
            this.progressHorizontal.setProgress(MathKt.roundToInt(f * 100));
            if (player.isPlaying()) {
                this.videoImageView.setVisibility(View.GONE);
            }
        });
        this.videoPlayImageButton.setOnClickListener(clickedView -> playVideo());
        // Stop acts only while the player reports playing; a tap at any other time does nothing.
        this.txtStop.setOnClickListener(clickedView -> {
            if (this.videoPlayer.isPlaying()) {
                stopVideo();
            }
        });
        this.txtReplay.setOnClickListener(clickedView -> playVideo());
        // A tap on the row while a video plays toggles the refresh bar, and showing it offers stop
        // instead of replay; taps while not playing do nothing.
        view.setOnClickListener(clickedView -> {
            if (this.videoPlayer.isPlaying()) {
                if (this.llRefresh.getVisibility() == View.VISIBLE) {
                    this.llRefresh.setVisibility(View.GONE);
                } else {
                    this.llRefresh.setVisibility(View.VISIBLE);
                    this.txtStop.setVisibility(View.VISIBLE);
                    this.txtReplay.setVisibility(View.GONE);
                    this.txtPlayRecording.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Takes the recycler whose hit rect this row's views are tested against.
     */
    public final void onScrolled(RecyclerView recyclerView) {
        // isViewNotVisible ignores GONE views. While a video plays, the play button is GONE, so
        // the spinner and player layout checks are what stop a playing row once it scrolls off screen.
        // The player layout has no height until the first video frame sizes it, so it counts only then.
        if (isViewNotVisible(this.videoPlayImageButton, recyclerView) || isViewNotVisible(this.imageLoaderProgressBar, recyclerView)
                || (this.vlcPlayerLayout.getHeight() > 0 && isViewNotVisible(this.vlcPlayerLayout, recyclerView))) {
            // stopVideo also clears currentVideoViewHolder when it points here, so the next
            // playVideo has no other row to reset.
            stopVideo();
        }
    }

    /**
     * Runs on the main thread because it changes views of this row and possibly of one other row.
     */
    @MainThread
    private final void playVideo() {
        EventListVideoHolder previousHolder = currentVideoViewHolder;
        // Skipped when no row is current or when this row is replaying, so a replay reloads
        // without first resetting its own views.
        if (!(previousHolder == null || previousHolder == this)) {
            previousHolder.videoPlayer.stop();
            currentVideoViewHolder.vlcPlayerLayout.stopPlayback();
            currentVideoViewHolder.videoImageView.setVisibility(View.VISIBLE);
            currentVideoViewHolder.videoPlayImageButton.setVisibility(View.VISIBLE);
            currentVideoViewHolder.imageLoaderProgressBar.setVisibility(View.INVISIBLE);
            currentVideoViewHolder.progressHorizontal.setVisibility(View.GONE);
            currentVideoViewHolder.llRefresh.setVisibility(View.GONE);
            if (currentVideoViewHolder.vlcPlayerLayout.getVisibility() == View.VISIBLE) {
                currentVideoViewHolder.vlcPlayerLayout.setVisibility(View.INVISIBLE);
            }
            // Cleared here and set to this holder on the next line, so a later stopVideo on the
            // old holder finds it no longer current and leaves the field alone.
            currentVideoViewHolder = null;
        }
        currentVideoViewHolder = this;
        // videoUrl must have been set through setVideoUrl before a play or replay tap, since the
        // URL is built from it here.
        this.videoPlayer.load(ActivityExtKt.getUrlWithToken(this.activity, this.videoUrl));
        this.vlcPlayerLayout.setVisibility(View.VISIBLE);
        this.vlcPlayerLayout.changeRatio(3);
        this.vlcPlayerLayout.startPlayback();
        this.videoPlayImageButton.setVisibility(View.GONE);
        this.llRefresh.setVisibility(View.GONE);
        // The spinner shows until the buffering listener reports a full buffer, and the progress
        // bar restarts at 0.
        this.imageLoaderProgressBar.setVisibility(View.VISIBLE);
        this.progressHorizontal.setVisibility(View.VISIBLE);
        this.progressHorizontal.setProgress(0);
        this.videoImageView.setVisibility(View.GONE);
        this.previewImageView.setVisibility(View.GONE);
        // currentVideoViewHolder is this holder at this point, so the icon hidden is this row's
        // own; the null check covers a layout without img_online_offline.
        ImageView onlineOfflineIcon = currentVideoViewHolder.imageOnlineOffline;
        if (onlineOfflineIcon != null) {
            onlineOfflineIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the row to idle: player and layout stopped, the img_video image and play button
     * shown, and img_preview, spinner, refresh bar and progress hidden. It does not check
     * isPlaying, so it also runs when nothing plays.
     */
    public final void stopVideo() {
        this.videoPlayer.stop();
        this.vlcPlayerLayout.stopPlayback();
        if (this.vlcPlayerLayout.getVisibility() == View.VISIBLE) {
            this.vlcPlayerLayout.setVisibility(View.INVISIBLE);
        }
        this.videoImageView.setVisibility(View.GONE);
        this.previewImageView.setVisibility(View.VISIBLE);
        this.videoPlayImageButton.setVisibility(View.VISIBLE);
        this.imageLoaderProgressBar.setVisibility(View.INVISIBLE);
        this.llRefresh.setVisibility(View.GONE);
        this.progressHorizontal.setVisibility(View.GONE);
        // The shared holder is cleared only when it points at this holder.
        if (currentVideoViewHolder == this) {
            currentVideoViewHolder = null;
        }
    }

    /**
     * Stops only the player and layout and leaves every view as it is; the completion listener
     * sets the views itself afterwards.
     */
    public final void stopPlayback() {
        this.videoPlayer.stop();
        this.vlcPlayerLayout.stopPlayback();
    }

    @Override // com.galsavik.jss.uitls.AudioFocusCallback
    public void audioFocusGain() {
        if (!this.videoPlayer.isPlaying()) {
            this.videoPlayer.play();
        } else if (this.videoPlayer.isPlaying()) {
            this.videoPlayer.setVolume((int) (this.MEDIA_VOLUME_DEFAULT * 100));
        }
    }

    @Override // com.galsavik.jss.uitls.AudioFocusCallback
    public void audioFocusLossTransit() {
    }

    @Override // com.galsavik.jss.uitls.AudioFocusCallback
    public void audioFocusLossTransitCanDuck() {
        // Ducks to 0.2 * 100 = 20 without pausing; audioFocusGain later restores 100.
        this.videoPlayer.setVolume((int) (this.MEDIA_VOLUME_DUCK * 100));
    }

    @Override // com.galsavik.jss.uitls.AudioFocusCallback
    public void audioFocusLoss() {
        // A permanent loss stops a playing player but leaves the row's views and
        // currentVideoViewHolder as they were.
        if (this.videoPlayer.isPlaying()) {
            this.videoPlayer.stop();
            stopPlayback();
        }
    }

    public final Activity getActivity() {
        return this.activity;
    }

    public final VlcVideoLayout getVlcPlayerLayout() {
        return this.vlcPlayerLayout;
    }

    public final IVideoPlayer getVideoPlayer() {
        return this.videoPlayer;
    }

    public final RecyclingImageView getVideoImageView() {
        return this.videoImageView;
    }

    public final RecyclingImageView getPreviewImageView() {
        return this.previewImageView;
    }

    public final ProgressBar getImageLoaderProgressBar() {
        return this.imageLoaderProgressBar;
    }

    public final ImageView getVideoPlayImageButton() {
        return this.videoPlayImageButton;
    }

    public final ProgressBar getProgressHorizontal() {
        return this.progressHorizontal;
    }

    public final LinearLayout getLlDesc() {
        return this.llDesc;
    }

    public final ImageView getImgDot() {
        return this.imgDot;
    }

    public final ImageView getImgTypeIcon() {
        return this.imgTypeIcon;
    }

    public final TextView getTxtTitle() {
        return this.txtTitle;
    }

    public final TextView getTxtTimeLine() {
        return this.txtTimeLine;
    }

    public final LinearLayout getLlRefresh() {
        return this.llRefresh;
    }

    public final TextView getTxtPlayRecording() {
        return this.txtPlayRecording;
    }

    public final CardView getCvMain() {
        return this.cvMain;
    }

    public final AudioFocusHelper getMAudioFocusHelper() {
        return this.mAudioFocusHelper;
    }

    /**
     * Replacing the helper does not register this holder as its callback; only the constructor
     * calls initCallBack.
     */
    public final void setMAudioFocusHelper(AudioFocusHelper audioFocusHelper) {
        this.mAudioFocusHelper = audioFocusHelper;
    }

    /**
     * The listeners set in the constructor read these fields each time they run, so a replaced
     * view is the one they change from then on.
     */
    public final void setProgressHorizontal(ProgressBar progressBar) {
        this.progressHorizontal = progressBar;
    }

    public final void setLlDesc(LinearLayout linearLayout) {
        this.llDesc = linearLayout;
    }

    public final void setImgDot(ImageView imageView) {
        this.imgDot = imageView;
    }

    public final void setImgTypeIcon(ImageView imageView) {
        this.imgTypeIcon = imageView;
    }

    public final void setTxtTitle(TextView textView) {
        this.txtTitle = textView;
    }

    public final void setTxtTimeLine(TextView textView) {
        this.txtTimeLine = textView;
    }

    public final void setLlRefresh(LinearLayout linearLayout) {
        this.llRefresh = linearLayout;
    }

    public final void setTxtPlayRecording(TextView textView) {
        this.txtPlayRecording = textView;
    }

    public final void setCvMain(CardView cardView) {
        this.cvMain = cardView;
    }

    public final String getEvent_id() {
        return this.event_id;
    }

    public final void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * Takes effect on the next playVideo; a video that is already playing keeps the URL it loaded.
     */
    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final ImageView getImageOnlineOffline() {
        return this.imageOnlineOffline;
    }

    public final void setImageOnlineOffline(ImageView imageView) {
        this.imageOnlineOffline = imageView;
    }

    public final LruCacheManager getLruCacheManager() {
        return this.lruCacheManager;
    }

    public final void setLruCacheManager(LruCacheManager lruCacheManager) {
        this.lruCacheManager = lruCacheManager;
    }

    public final AnimatedImageView getAnimatedImageView() {
        return this.animatedImageView;
    }

    /**
     * Replaces the instance the constructor built from the activity and the shared
     * LruCacheManager.
     */
    public final void setAnimatedImageView(AnimatedImageView animatedImageView) {
        this.animatedImageView = animatedImageView;
    }

    /**
     * Reads and writes the same static field that playVideo and stopVideo use, so setting it from
     * outside changes which row the next playVideo stops and resets.
     */
    public static final class Companion {
        private Companion() {
        }

        public final EventListVideoHolder getCurrentVideoViewHolder() {
            return EventListVideoHolder.currentVideoViewHolder;
        }

        public final void setCurrentVideoViewHolder(EventListVideoHolder eventListVideoHolder) {
            EventListVideoHolder.currentVideoViewHolder = eventListVideoHolder;
        }
    }
}
