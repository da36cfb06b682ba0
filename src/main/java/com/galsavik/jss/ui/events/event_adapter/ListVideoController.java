/*
 * Links one event row's video layout to a video player. startPlayer shows the layout and registers
 * completion, error and position listeners on the player. startPlayback starts the layout and then
 * loads the item's clip URL with its token. When playback completes, the completion listener calls
 * stopPlayback and puts the row back into its preview state. Every method touches row views, and
 * startPlayer is marked @MainThread.
 */
package com.galsavik.jss.ui.events.event_adapter;

import android.app.Activity;
import android.view.View;

import androidx.annotation.MainThread;

import com.zentarix.sdk.player.IVideoLayout;
import com.zentarix.sdk.player.IVideoPlayer;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.ui.events.AllEventsAdapter;
import com.galsavik.jss.ui.events.EventsFragment;
import com.galsavik.jss.ui.events.model.PlayItem;

import java.util.Objects;

public final class ListVideoController {

    private static final String TAG = "VideoController";
    /**
     * Taken once from the fragment in the constructor and never reassigned, so it stays null if
     * the fragment had no activity at that moment.
     */
    private Activity activity;
    private final EventsFragment fragment;

    private IVideoPlayer playerHolder;

    private IVideoLayout playerLayoutHolder;

    private final AllEventsAdapter.ListViewHolder listViewHolder;
    private final PlayItem mPlayItem;

    private final IVideoPlayer videoPlayer;

    public ListVideoController(
            EventsFragment fragment,
            AllEventsAdapter.ListViewHolder listViewHolder,
            PlayItem mPlayItem,
            IVideoPlayer videoPlayer
    ) {
        this.fragment = fragment;
        this.listViewHolder = listViewHolder;
        this.mPlayItem = mPlayItem;
        this.videoPlayer = videoPlayer;
        this.activity = fragment.getActivity();
    }

    public void loadUrl() {
        // Boxing to Boolean lets a null activity become null here. requireNonNull then throws a
        // NullPointerException instead of quietly skipping the load. A finishing activity skips
        // the load without error.
        Boolean isFinishing = activity == null ? null : activity.isFinishing();
        // the fragment is expected to be attached to an activity here
        Objects.requireNonNull(isFinishing);
        if (!isFinishing){
            videoPlayer.load(
                    FragmentExtKt.getUrlWithToken(fragment, mPlayItem.getMItem().getClip())
            );
        }
    }

    /**
     * The row's layout is started before the clip URL is handed to the player.
     */
    public void startPlayback() {
        listViewHolder.getVlcPlayerLayout().startPlayback();
        loadUrl();
    }

    @MainThread
    public void startPlayer() {
        listViewHolder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
        listViewHolder.getVlcPlayerLayout().changeRatio(3);
        // The row's layout is recorded here, so the stop below acts on this same layout unless the
        // getter returned null.
        playerLayoutHolder = listViewHolder.getVlcPlayerLayout();

        IVideoPlayer mPlayerHolder = playerHolder;
        if (mPlayerHolder != null) {
            videoPlayer.setBufferingListener(null);
            videoPlayer.setPositionChangedListener(null);
            videoPlayer.setPlayerErrorListener(null);
            mPlayerHolder.stop();
        }

        IVideoLayout mPlayerLayout = playerLayoutHolder;
        if (mPlayerLayout != null) {
            mPlayerLayout.stopPlayback();
        }
        // On completion both player and layout are stopped. The row then returns to its preview
        // look: refresh bar, player and progress bar hidden, preview and play button shown.
        // Progress resets to 0 so the next run starts from an empty bar.
        videoPlayer.setCompleteListener(iVideoInternalPlayer -> {
            stopPlayback();
            listViewHolder.getLlRefresh().setVisibility(View.GONE);
            listViewHolder.getVlcPlayerLayout().setVisibility(View.GONE);
            listViewHolder.getImagePreview().setVisibility(View.VISIBLE);
            listViewHolder.getImgPlay().setVisibility(View.VISIBLE);
            listViewHolder.getImgPause().setVisibility(View.GONE);
            listViewHolder.getProgressHorizontal().setVisibility(View.GONE);
            listViewHolder.getProgressHorizontal().setProgress(0);
        });
        videoPlayer.setPlayerErrorListener(iVideoInternalPlayer -> {
            // player errors are not handled here
        });
        videoPlayer.setPositionChangedListener((iVideoInternalPlayer, position) -> {
            listViewHolder.getProgressHorizontal().setVisibility(View.VISIBLE);
            // The position is scaled by 100 and rounded, so 0.25 gives 25 and 0.004 gives 0.
            listViewHolder.getProgressHorizontal().setProgress(Math.round(position * 100));
        });

        // The layout is started only after all listeners are in place.
        listViewHolder.getVlcPlayerLayout().startPlayback();
    }

    /**
     * Also run by the completion listener. The player is stopped first, then the row's layout.
     */
    public void stopPlayback() {
        videoPlayer.stop();
        listViewHolder.getVlcPlayerLayout().stopPlayback();
    }

}
