/*
 * RelativeLayout that inflates a surface or texture player layout and sizes the video view and its
 * enclosing frame, so libVLC's video fits the available space under the chosen ratio mode. Video
 * dimensions arrive through onNewVideoLayout or presetSizes. Bounds come from the frame's layout
 * params in framed mode, otherwise from the display size. relayoutSurface combines the two.
 * startPlayback and stopPlayback attach and detach the views through VideoLayoutFacade and toggle
 * keep-screen-on. setPlayer must come first, because getMediaPlayer throws IllegalStateException
 * while player is null.
 */
package com.zentarix.sdk.player.vlc;

import com.galsavik.jss.R;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.zentarix.sdk.player.IVideoLayout;

import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public class VlcVideoLayout extends RelativeLayout implements IVideoLayout, IVLCVout.OnNewVideoLayoutListener {

	private boolean currentFramedMode;
	private int boundsWidth;
	private int boundsHeight;
	private boolean gotLayoutSizes = false;
	private int videoWidth;
	private int videoHeight;
	private int videoVisibleWidth;
	private int videoVisibleHeight;
	private int sarNum;
	private int sarDen;
	/**
	 * Ratio mode 0 to 6, matching the cases in relayoutSurface; 0 is best fit.
	 */
	private int ratio;
	private MediaPlayer player;
	private ViewGroup playerLayout;
	private FrameLayout frame;
	private boolean mPlaybackStarted;
	private ISurfaceReadyListener surfaceReadyListener;
	private ISurfaceLayoutChangedListener surfaceLayoutChangedListener;
	private VideoLayoutFacade videoLayoutFacade;

	public VlcVideoLayout(Context context) {
		super(context);
		init( context, LayoutType.SURFACE );
	}

	public VlcVideoLayout(Context context, LayoutType layoutType) {
		super(context);
		init( context, layoutType );
	}

	/**
	 * Constructors without a layout type, including the XML ones, always use SURFACE.
	 */
	public VlcVideoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init( context, LayoutType.SURFACE );
	}

	public VlcVideoLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init( context, LayoutType.SURFACE );
	}

	// player itself
	public void setPlayer(MediaPlayer player) {
		this.player = player;
	}



	private MediaPlayer getMediaPlayer() {
		if ( player == null )
			throw new IllegalStateException( "Player must be initialized." );

		return player;
	}

	private void init( Context context, LayoutType layoutType ) {
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		int resId = layoutType == LayoutType.SURFACE ?
				R.layout.zentarix_sdk_vlc_player_layout_surface : R.layout.zentarix_sdk_vlc_player_layout_texture ;
		final View view = inflater.inflate( resId, this, true );
		ratio = 0;
		currentFramedMode = false;
		playerLayout = findViewById( R.id.zentarixPlayerSdkLayout );
		frame = findViewById( R.id.zentarixPlayerSdkSurfaceLayout );
		videoLayoutFacade = new VideoLayoutFacade( view, layoutType );
	}

	@Override @MainThread
	public void startPlayback() {
		if ( mPlaybackStarted )
			return;

		// reset zeroes the bounds and reopens onNewVideoLayout, so the new session recomputes
		// both.
		reset();
		mPlaybackStarted = true;

		IVLCVout ivlcVout = getMediaPlayer().getVLCVout();
		// Detaching first lets the views be set and attached again even if a previous session left
		// them attached.
		ivlcVout.detachViews();
		videoLayoutFacade.setVideoView( ivlcVout );
		videoLayoutFacade.assignAsVideoView( ivlcVout, this );

		playerLayout.setKeepScreenOn( true );

		relayoutSurface();
	}

	@Override @MainThread
	public void stopPlayback() {
		if ( !mPlaybackStarted )
			return;

		boolean wasPlaying = false;

		wasPlaying = getMediaPlayer().isPlaying() == false;
		mPlaybackStarted = false;
		getMediaPlayer().getVLCVout().detachViews();

		if ( wasPlaying == false ) {
			getMediaPlayer().pause();
		}

		playerLayout.setKeepScreenOn( false );
	}

	@Override
	public void onLayout( boolean changed, int a, int b, int c, int d ) {
		super.onLayout( changed, a, b, c, d );
		if ( changed )
			relayoutSurface();
	}

	@Override
	public void onDetachedFromWindow() {
		// Deactivates any pending texture listener before the view leaves the window.
		videoLayoutFacade.onViewDetach();
		super.onDetachedFromWindow();
	}

	private void updateBounds() {
		if ( currentFramedMode == true ) {
			final ViewGroup.LayoutParams lp = frame.getLayoutParams();
			final int width = lp.width;
			final int height = lp.height;
			// MATCH_PARENT and WRAP_CONTENT are negative, so only explicit positive sizes count;
			// anything else drops framed mode and falls back to the display size.
			if ( width*height != 0 && width > 0 && height > 0 ) {
				boundsWidth = width;
				boundsHeight = height;
			} else {
				currentFramedMode = false;
			}
		}

		if ( currentFramedMode == false ) {
			Point point = new Point();
			((WindowManager) frame.getContext().getSystemService( Context.WINDOW_SERVICE )).getDefaultDisplay().getSize( point );
			boundsWidth = point.x;
			boundsHeight = point.y;
		}
	}

	@Override @MainThread
	public void relayoutSurface() {
		// A zero boundsWidth, as left by reset, triggers a fresh bounds lookup.
		if ( boundsWidth == 0 ) {
			updateBounds();
		}

		// Nothing can be sized until the video dimensions are known.
		if ( videoWidth == 0 || videoHeight == 0 )
			return;

		IVLCVout ivlcVout = getMediaPlayer().getVLCVout();

		if ( ivlcVout != null ) {
			ivlcVout.setWindowSize( boundsWidth, boundsHeight );
		}

		double dw = playerLayout.getWidth();
		double dh = playerLayout.getHeight();

		final boolean displayIsPortrait = frame.getContext().getResources().
				getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		if ( currentFramedMode == false ) {
			// swap the bounds when they do not match the current orientation
			if ( boundsWidth > boundsHeight && displayIsPortrait || boundsWidth < boundsHeight && !displayIsPortrait ) {
				dw = boundsHeight ;
				dh = boundsWidth;
			}
		}

		if ( dw*dh == 0 )
			return;

		// compute the aspect ratio
		double ar, vw;
		// Example: visible 720x576 with SAR 16:15 gives vw = 768 and ar = 768/576 ≈ 1.333; with
		// equal numerator and denominator, ar is simply the visible width over height.
		if ( sarDen == sarNum ) {
			// No indication about the density, assuming 1:1
			vw = videoVisibleWidth ;
			ar = (double) videoVisibleWidth / (double) videoVisibleHeight ;
		} else {
			// Use the specified aspect ratio
			vw = videoVisibleWidth * (double) sarNum / sarDen ;
			ar = vw / videoVisibleHeight ;
		}

		// compute the display aspect ratio
		double dar = dw / dh ;

		switch ( ratio ) {
			case 0: // best fit
				// Example: a 1080x1920 portrait area with 1280x720 video gives dar 0.5625 < ar
				// 1.778, so dh = 1080/1.778 ≈ 607.5, a letterboxed 1080x607 frame.
				if ( dar < ar )
					dh = dw / ar ;
				else
					dw = dh * ar ;
				break ;
			case 1: // fit horizontal
				dh = dw / ar ;
				break ;
			case 2: // fit vertical
				dw = dh * ar ;
				break ;
			case 3: // fill parent
				break;
			case 4: // 16:9
				if ( dar < 16.0/9 )
					dh = dw/(16.0/9) ;
				else
					dw = dh*(16.0/9) ;
				break ;
			case 5: // 4:3
				if ( dar < 4.0/3 )
					dh = dw/(4.0/3) ;
				else
					dw = dh*(4.0/3) ;
				break ;
			case 6: // original
				// Original size: the visible height in pixels and the SAR-adjusted width,
				// regardless of the container.
				dh = videoVisibleHeight;
				dw = vw;
				break ;
		}

		// set display size
		int width = (int) Math.ceil(videoWidth * dw / videoVisibleWidth);
		int height = (int) Math.ceil(videoHeight * dh / videoVisibleHeight);
		setSizes((int) Math.floor(dw), (int) Math.floor(dh), width, height);

		frame.requestLayout();
		frame.invalidate();
		// setSizes only changes layout params, so both views must request layout for the new sizes
		// to take effect.
		videoLayoutFacade.getSurface().requestLayout();
		videoLayoutFacade.getSurface().invalidate();

		if (null != surfaceLayoutChangedListener) {
			surfaceLayoutChangedListener.onSurfaceLayoutChanged(this, (int) Math.floor(dw), (int) Math.floor(dh), width, height);
		}
	}

	@Override @MainThread
	public void changeRatio(int ratio) {
		// Relayouts only when the mode actually changes.
		if ( ratio != this.ratio ) {
			this.ratio = ratio;
			relayoutSurface();
		}
	}

	@Override
	public void setSurfaceReadyListener(ISurfaceReadyListener listener) {
		this.surfaceReadyListener = listener;
	}

	@Override @MainThread
	public void onNewVideoLayout( IVLCVout vlcVout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen ) {
		// Zero sizes are ignored, as is every later layout until reset clears gotLayoutSizes, so
		// the ready listener fires at most once per reset.
		if ( width*height == 0 )
			return;

		if ( gotLayoutSizes ) {
			return;
		}

		videoWidth = width;
		videoHeight = height;
		videoVisibleWidth = visibleWidth;
		videoVisibleHeight = visibleHeight;
		this.sarNum = sarNum;
		this.sarDen = sarDen;

		gotLayoutSizes = true;
		relayoutSurface();

		if ( null != surfaceReadyListener ) {
			surfaceReadyListener.onSurfaceReady( this );
		}
	}

	@Override
	public void setSurfaceLayoutChangedListener( ISurfaceLayoutChangedListener listener ) {
		surfaceLayoutChangedListener = listener;
	}

	/**
	 * Assumes square pixels with no padding, then resets so that libVLC's first real layout is
	 * still accepted and the bounds are recomputed.
	 */
	@Override
	public void presetSizes( int width, int height )  {
		videoWidth = width;
		videoHeight = height;
		videoVisibleWidth = width;
		videoVisibleHeight = height;
		sarNum = 1;
		sarDen = 1;

		relayoutSurface();

		reset();
	}

	@Override
	public boolean gotLayoutSizes() {
		return gotLayoutSizes;
	}

	@Override
	public void reset() {
		boundsWidth = 0;
		boundsHeight = 0;
		gotLayoutSizes = false;
	}

	@Override
	public void setSizes( int frameWidth, int frameHeight, int viewWidth, int viewHeight ) {
		ViewGroup.LayoutParams lp = videoLayoutFacade.getSurface().getLayoutParams();
		lp.width = viewWidth;
		lp.height = viewHeight;

		lp = frame.getLayoutParams();
		lp.width = frameWidth;
		lp.height = frameHeight;
	}

	@Override
	public Point getBounds() {
		ViewGroup.LayoutParams lp = frame.getLayoutParams();
		return new Point(lp.width, lp.height);
	}

	@MainThread
	public void setFramedMode( boolean mode ) {
		currentFramedMode = mode;
	}

	@Override
	public View getSurfaceView() {
		return videoLayoutFacade.getSurface();
	}

	@Override
	public int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public int getVideoWidth() {
		return videoWidth;
	}

	@Override
	public void restartPlayback() {
		stopPlayback();
		startPlayback();
	}
}
