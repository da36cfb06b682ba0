/*
 * Drives video playback for one event card. It ties a video player to the card's layout, lets play
 * start only when audio focus is granted, and mirrors player events back into the card's views and
 * its PlayItem flags. startPlayer wires the buffering, completion, error and position listeners
 * and then starts the layout. startPlayback restarts the layout and loads the clip URL through
 * loadUrl. Completion, error and permanent focus loss each stop playback, reset the PlayItem flags
 * and call notifyDataSetChanged so the adapter redraws the card.
 */
package com.galsavik.jss.ui.events.event_adapter;

import kotlin.math.MathKt;
import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.MainThread;

import com.zentarix.sdk.player.IVideoLayout;
import com.zentarix.sdk.player.IVideoPlayer;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.ui.events.AllEventsAdapter;
import com.galsavik.jss.ui.events.EventsFragment;
import com.galsavik.jss.ui.events.model.PlayItem;
import com.galsavik.jss.uitls.AudioFocusCallback;
import com.galsavik.jss.uitls.AudioFocusHelper;

import java.util.Objects;


/**
 * Receives player errors through onError and audio focus changes through the AudioFocusCallback
 * methods; the constructor registers this instance with its own focus helper.
 */
public final class CardVideoController implements IVideoPlayer.IPlayerErrorListener, AudioFocusCallback {
    private IVideoPlayer playerHolder;
    private static final String TAG = "VideoController";
    public static final Companion Companion = new Companion();

    private final EventsFragment fragment;
    private final AllEventsAdapter.CardViewHolder cardViewHolder;
    private final PlayItem mPlayItem;
    private final IVideoPlayer videoPlayer;
    private final AllEventsAdapter allEventsAdapter;
    /**
     * Volume levels as fractions of full; the focus callbacks multiply by 100 before setVolume, so
     * 1.0 becomes 100 and 0.2 becomes 20.
     */
    private final float MEDIA_VOLUME_DEFAULT;
    private final float MEDIA_VOLUME_DUCK;
    private AudioFocusHelper mAudioFocusHelper;
    private Activity activity;
    private IVideoLayout playerLayoutHolder;

    public CardVideoController(EventsFragment fragment,
                               AllEventsAdapter.CardViewHolder cardViewHolder,
                               PlayItem mPlayItem, IVideoPlayer videoPlayer,
                               AllEventsAdapter allEventsAdapter) {
        this.fragment = fragment;
        this.cardViewHolder = cardViewHolder;
        this.mPlayItem = mPlayItem;
        this.videoPlayer = videoPlayer;
        this.allEventsAdapter = allEventsAdapter;
        MEDIA_VOLUME_DEFAULT = 1.0f;
        MEDIA_VOLUME_DUCK = 0.2f;
        // Throws NullPointerException if the fragment has no context; initCallBack then routes
        // focus changes back to this controller.
        mAudioFocusHelper = new AudioFocusHelper(Objects.requireNonNull(fragment.getMContext()));
        mAudioFocusHelper.initCallBack(this);
        // Captured once at construction; loadUrl checks this reference rather than asking the
        // fragment again.
        activity = fragment.getActivity();
    }

    public final AudioFocusHelper getMAudioFocusHelper() {
        return this.mAudioFocusHelper;
    }

    public final void setMAudioFocusHelper(AudioFocusHelper mAudioFocusHelper) {
        this.mAudioFocusHelper = mAudioFocusHelper;
    }

    public final void onPlay() {
        // A denied focus request leaves the player untouched, so nothing plays without focus.
        if (mAudioFocusHelper.requestAudioFocus()) {
            videoPlayer.play();
        }
    }

    public final void onPause() {
        // The setter can replace the helper with null, so it is checked before release; the player
        // is paused either way.
        if (mAudioFocusHelper != null) {
            mAudioFocusHelper.abandonAudioFocus();
        }
        videoPlayer.pause();
    }

    public final void onStop() {
        // Does nothing unless the player is playing, so focus is released only for an active
        // stream.
        if (videoPlayer.isPlaying()) {
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonAudioFocus();
            }
            videoPlayer.stop();
        }
    }

    @Override
    public void audioFocusGain() {
        // Regaining focus resumes a player that is not playing, or restores full volume (100) to
        // one that was ducked while playing.
        if(!videoPlayer.isPlaying()) {
            videoPlayer.play();
        } else if(videoPlayer.isPlaying()) {
            videoPlayer.setVolume((int) (MEDIA_VOLUME_DEFAULT * 100));
        }
    }

    @Override
    public void audioFocusLossTransitCanDuck() {
        // Drops the volume to 20 while another app holds transient focus; audioFocusGain restores
        // it.
        videoPlayer.setVolume((int) (MEDIA_VOLUME_DUCK * 100));
    }

    @Override
    public void audioFocusLossTransit() {

    }

    @Override
    public void audioFocusLoss() {
        // Only a playing player is reset; every flag is cleared, unlike completion, which leaves
        // pause set.
        if(videoPlayer.isPlaying()) {
            videoPlayer.stop();
            stopPlayback();
            mPlayItem.setStop(false);
            mPlayItem.setPlay(false);
            mPlayItem.setPause(false);
            allEventsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Listeners registered by startPlayer apply to this load only if startPlayer ran first.
     */
    public final void startPlayback() {
        this.cardViewHolder.getVlcPlayerLayout().startPlayback();
        loadUrl();
    }

    @MainThread
    public final void startPlayer() {
        this.cardViewHolder.getVlcPlayerLayout().setVisibility(View.VISIBLE);
        this.cardViewHolder.getVlcPlayerLayout().changeRatio(3);
        this.cardViewHolder.getVlcPlayerLayout().setBackgroundColor(Color.WHITE);

        this.playerLayoutHolder = this.cardViewHolder.getVlcPlayerLayout();
        IVideoPlayer playerHolder = this.playerHolder;
        if (playerHolder != null) {
            this.videoPlayer.setBufferingListener(null);
            this.videoPlayer.setPositionChangedListener(null);
            this.videoPlayer.setPlayerErrorListener(null);
            playerHolder.stop();
        }
        // Stops any earlier playback in the layout before the new listeners are attached.
        IVideoLayout lLayoutHolder = this.playerLayoutHolder;
        if (lLayoutHolder != null) {
            lLayoutHolder.stopPlayback();
        }

        // Keep the preview and spinner visible until buffering is complete
        this.videoPlayer.setBufferingListener(( player,  progress) -> {
            // Progress below 1.0 means still buffering, so the preview and spinner stay and the
            // seek bar hides; at 1.0 or above the reverse holds.
            if (progress < 1.0f) {
                this.cardViewHolder.getProgressHorizontal().setVisibility(View.GONE);
                this.cardViewHolder.getImagePreview().setVisibility(View.VISIBLE);
                this.cardViewHolder.getProgressbar().setVisibility(View.VISIBLE);
            }  else {
                this.cardViewHolder.getProgressHorizontal().setVisibility(View.VISIBLE);
                this.cardViewHolder.getImagePreview().setVisibility(View.GONE);
                this.cardViewHolder.getProgressbar().setVisibility(View.GONE);
            }
        });
        // Completion leaves play false and pause true, so the card shows the paused state after
        // the refresh.
        this.videoPlayer.setCompleteListener(player -> {
            stopPlayback();
            if (mAudioFocusHelper != null) {
                mAudioFocusHelper.abandonAudioFocus();
            }
            mPlayItem.setStop(false);
            mPlayItem.setPlay(false);
            mPlayItem.setPause(true);
            allEventsAdapter.notifyDataSetChanged();
        });
        this.videoPlayer.setPlayerErrorListener(this);
        this.videoPlayer.setPositionChangedListener((player, position) -> {
            this.cardViewHolder.getProgressHorizontal().setVisibility(View.VISIBLE);
            // The position is scaled to a whole percentage, e.g. 0.374 becomes 37.4 and rounds to
            // 37 on the bar.
            this.cardViewHolder.getProgressHorizontal().setProgress(MathKt.roundToInt(position * 100f));
        });
        // The layout starts last, after every listener is in place.
        this.cardViewHolder.getVlcPlayerLayout().startPlayback();
    }

    public final void stopPlayback() {
        // Stops the player and the layout together; completion, error and focus loss all reach
        // this.
        this.videoPlayer.stop();
        this.cardViewHolder.getVlcPlayerLayout().stopPlayback();
    }

    public final void loadUrl() {
        Activity activity = this.activity;
        // A missing activity is treated as an error, a finishing one skips loading
        if (!Objects.requireNonNull(activity == null ? null : activity.isFinishing())) {
            // The clip is turned into a loadable URL by getUrlWithToken, using the fragment,
            // before the player loads it.
            final String urlWithToken = FragmentExtKt.getUrlWithToken(this.fragment, this.mPlayItem.getMItem().getClip());
            this.videoPlayer.load(urlWithToken);
        }
    }

    @Override
    public void onError(IVideoPlayer iVideoPlayer) {
        // Error cleanup matches completion but also hides the spinner and clears pause, so the
        // card returns to its idle state.
        stopPlayback();
        if (mAudioFocusHelper != null) {
            mAudioFocusHelper.abandonAudioFocus();
        }
        this.cardViewHolder.getProgressbar().setVisibility(View.GONE);
        mPlayItem.setStop(false);
        mPlayItem.setPlay(false);
        mPlayItem.setPause(false);
        allEventsAdapter.notifyDataSetChanged();
    }

    /**
     * Holds no members; the private constructor leaves the static field as the only instance.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
