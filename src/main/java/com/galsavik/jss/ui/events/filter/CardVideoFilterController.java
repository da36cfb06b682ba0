/*
 * Plays one event clip inside a single card of the filtered event list, linking a video player to
 * the card's player layout, progress views and the item's play, pause and stop flags. The
 * constructor creates an audio focus helper when the fragment has a context and registers this
 * object as its callback, so focus changes stop, duck or resume playback. Listeners are attached
 * only in startPlayer, so it must run before loadUrl or startPlayback sends the tokenized clip URL
 * to the player. Completion, errors and focus loss reset the item's flags and refresh the whole
 * adapter so the card redraws.
 */
package com.galsavik.jss.ui.events.filter;

import kotlin.math.MathKt;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.MainThread;

import com.zentarix.sdk.player.IVideoLayout;
import com.zentarix.sdk.player.IVideoPlayer;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.ui.events.AllEventFilterAdapter;
import com.galsavik.jss.ui.events.model.PlayItem;
import com.galsavik.jss.uitls.AudioFocusCallback;
import com.galsavik.jss.uitls.AudioFocusHelper;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CardVideoFilterController implements IVideoPlayer.IPlayerErrorListener, AudioFocusCallback {

    private AudioFocusHelper mAudioFocusHelper;
    private static final String TAG = "VideoController";

    public static final Companion Companion = new Companion(null);
    private final AllEventFilterAdapter allEventsAdapter;
    private final AllEventFilterAdapter.CardViewHolder cardViewHolder;
    private Activity activity;
    private final EventResultFragment fragment;
    private IVideoPlayer playerHolder;
    private IVideoLayout playerLayoutHolder;
    private final PlayItem mPlayItem;
    private final IVideoPlayer videoPlayer;
    /**
     * Volumes are multiplied by 100 before setVolume, so full volume becomes 100 and the ducked
     * level 1.0 × 0.2 × 100 = 20.
     */
    private final float MEDIA_VOLUME_DEFAULT = 1.0f;
    private final float MEDIA_VOLUME_DUCK = 0.2f;

    public CardVideoFilterController(EventResultFragment eventResultFragment, AllEventFilterAdapter.CardViewHolder cardViewHolder, PlayItem mPlayItem, IVideoPlayer videoPlayer, AllEventFilterAdapter allEventsAdapter) {
        Intrinsics.checkNotNullParameter(eventResultFragment, "fragment");
        Intrinsics.checkNotNullParameter(cardViewHolder, "cardViewHolder");
        Intrinsics.checkNotNullParameter(mPlayItem, "mPlayItem");
        Intrinsics.checkNotNullParameter(videoPlayer, "videoPlayer");
        Intrinsics.checkNotNullParameter(allEventsAdapter, "allEventsAdapter");
        this.fragment= eventResultFragment;
        this.cardViewHolder= cardViewHolder;
        this.mPlayItem= mPlayItem;
        this.videoPlayer = videoPlayer;
        this.allEventsAdapter= allEventsAdapter;
        Context mContext = fragment.getMContext();
        // The helper stays null when the fragment has no context; most callers check for null, but
        // onPlay does not.
        mAudioFocusHelper = mContext == null ? null : new AudioFocusHelper(mContext);
        AudioFocusHelper audioFocusHelper = mAudioFocusHelper;
        if (audioFocusHelper != null) {
            audioFocusHelper.initCallBack(this);
        }
        activity = fragment.getActivity();
    }

    @Override
    public void audioFocusGain() {
        // If playback is not running, gaining focus starts it; otherwise the volume is raised back
        // to 100 after a duck.
        if (!videoPlayer.isPlaying()) {
            videoPlayer.play();
        } else if (videoPlayer.isPlaying()) {
            videoPlayer.setVolume((int) (MEDIA_VOLUME_DEFAULT * 100));
        }
    }

    @Override
    public void audioFocusLoss() {
        // Acts only while playing: it stops the player and layout, clears all three flags and
        // redraws every card through notifyDataSetChanged.
        if (this.videoPlayer.isPlaying()) {
            this.videoPlayer.stop();
            stopPlayback();
            mPlayItem.setStop(false);
            mPlayItem.setPlay(false);
            mPlayItem.setPause(false);
            this.allEventsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void audioFocusLossTransit() {

    }

    @Override
    public void audioFocusLossTransitCanDuck() {
        // A duckable loss lowers the volume to 20 instead of stopping, and audioFocusGain later
        // restores 100.
        videoPlayer.setVolume((int) (MEDIA_VOLUME_DUCK * 100));
    }

    public final AudioFocusHelper getMAudioFocusHelper() {
        return mAudioFocusHelper;
    }

    public final void loadUrl() {
        // With no activity, isFinishing stays null and checkNotNull throws instead of loading; a
        // finishing activity skips the load.
        Boolean isFinishing;
        if (this.activity == null) {
            isFinishing = null;
        } else {
            isFinishing = this.activity.isFinishing();
        }
        Intrinsics.checkNotNull(isFinishing);
        if (!isFinishing.booleanValue()) {
            // The clip of the bound item is turned into a URL with a token by the fragment
            // extension before loading.
            this.videoPlayer.load(FragmentExtKt.getUrlWithToken(this.fragment, this.mPlayItem.getMItem().getClip()));
        }
    }

    @Override
    public void onError(IVideoPlayer iVideoPlayer) {
        String.valueOf(iVideoPlayer);
        // On a player error, playback is stopped, focus is released, the spinner is hidden and all
        // flags are cleared, so the card returns to its idle look.
        stopPlayback();
        AudioFocusHelper mAudioFocusHelper = this.mAudioFocusHelper;
        if (mAudioFocusHelper != null) {
            mAudioFocusHelper.abandonAudioFocus();
        }
        cardViewHolder.getProgressbar().setVisibility(View.GONE);
        mPlayItem.setStop(false);
        mPlayItem.setPlay(false);
        mPlayItem.setPause(false);
        allEventsAdapter.notifyDataSetChanged();
    }

    /**
     * Focus is released before pausing, and the item flags are left as they are.
     */
    public final void onPause() {
        AudioFocusHelper mAudioFocusHelper = this.mAudioFocusHelper;
        if (mAudioFocusHelper != null) {
            mAudioFocusHelper.abandonAudioFocus();
        }
        this.videoPlayer.pause();
    }

    public final void onPlay() {
        // Playback starts only if focus is granted; a null helper makes checkNotNull throw.
        Boolean focusGranted = this.mAudioFocusHelper == null ? null : Boolean.valueOf(this.mAudioFocusHelper.requestAudioFocus());
        Intrinsics.checkNotNull(focusGranted);
        if (focusGranted.booleanValue()) {
            this.videoPlayer.play();
        }
    }

    public final void onStop() {
        // Focus is released and the player stopped only when something is playing, so calling this
        // on an idle card does nothing.
        if (this.videoPlayer.isPlaying()) {
            AudioFocusHelper mAudioFocusHelper = this.mAudioFocusHelper;
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonAudioFocus();
            }
            this.videoPlayer.stop();
        }
    }

    public final void setMAudioFocusHelper(AudioFocusHelper audioFocusHelper) {
        this.mAudioFocusHelper = audioFocusHelper;
    }

    public final void startPlayback() {
        cardViewHolder.getVlcPlayerLayout().startPlayback();
        loadUrl();
    }

    /**
     * Must run on the main thread because it changes view visibility and colour. It shows the
     * card's layout, resets any earlier playback there, then attaches buffering, completion, error
     * and position listeners before starting the layout.
     */
    @MainThread
    public final void startPlayer() {
        cardViewHolder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
        cardViewHolder.getVlcPlayerLayout().changeRatio(3);
        cardViewHolder.getVlcPlayerLayout().setBackgroundColor(Color.WHITE);
        playerLayoutHolder = cardViewHolder.getVlcPlayerLayout();
        IVideoPlayer iVideoPlayer = this.playerHolder;
        if (iVideoPlayer != null) {
            videoPlayer.setBufferingListener(null);
            videoPlayer.setPositionChangedListener(null);
            videoPlayer.setPlayerErrorListener(null);
            iVideoPlayer.stop();
        }
        // The holder was just set to this card's layout, so any earlier playback on it is stopped
        // before the new listeners are attached.
        IVideoLayout iVideoLayout = this.playerLayoutHolder;
        if (iVideoLayout != null) {
            iVideoLayout.stopPlayback();
        }
        videoPlayer.setBufferingListener((player, value) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            // A buffering value below 1.0 (for example 0.5) shows the spinner and preview image
            // and hides the bar; at 1.0 or above the bar replaces them.
            if (value < 1.0f) {
                cardViewHolder.getProgressHorizontal().setVisibility(View.GONE);
                cardViewHolder.getImagePreview().setVisibility(View.VISIBLE);
                cardViewHolder.getProgressbar().setVisibility(View.VISIBLE);
            } else {
                cardViewHolder.getProgressHorizontal().setVisibility(View.VISIBLE);
                cardViewHolder.getImagePreview().setVisibility(View.GONE);
                cardViewHolder.getProgressbar().setVisibility(View.GONE);
            }
        });
        // Unlike error or focus loss, completion leaves the pause flag true and clears the others,
        // then redraws the list.
        videoPlayer.setCompleteListener((player) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            stopPlayback();
            AudioFocusHelper mAudioFocusHelper = this.mAudioFocusHelper;
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonAudioFocus();
            }
            mPlayItem.setStop(false);
            mPlayItem.setPlay(false);
            mPlayItem.setPause(true);
            allEventsAdapter.notifyDataSetChanged();
        });
        videoPlayer.setPlayerErrorListener(this);
        videoPlayer.setPositionChangedListener((player, value) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            cardViewHolder.getProgressHorizontal().setVisibility(View.VISIBLE);
            // The position is a fraction of the clip: 0.374 × 100 = 37.4 rounds to 37 on the bar.
            cardViewHolder.getProgressHorizontal().setProgress(MathKt.roundToInt(value * 100));
        });
        cardViewHolder.getVlcPlayerLayout().startPlayback();
    }

    public final void stopPlayback() {
        // Stops the player first, then the layout; audio focus and item flags are left to the
        // callers.
        videoPlayer.stop();
        cardViewHolder.getVlcPlayerLayout().stopPlayback();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
