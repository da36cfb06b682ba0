package com.galsavik.jss.ui.player

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import com.zentarix.sdk.player.vlc.VlcVideoLayout
import com.galsavik.jss.R
import com.galsavik.jss.base.JSSBaseActivity
import com.galsavik.jss.interfaces.OnAutoSelection
import com.galsavik.jss.interfaces.OnDateSelectedLisitner
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener
import com.galsavik.jss.ptt.PushToTalkHandler
import com.galsavik.jss.uitls.AudioFocusCallback
import com.galsavik.jss.uitls.JssUtils
import com.galsavik.jss.uitls.PopUpManager
import com.galsavik.jss.uitls.onTimeSelectedListener

class JSSPlayerActivity : JSSBaseActivity(), View.OnClickListener, PushToTalkHandler.PushToTalkListiner,
    NetworkStateReceiverListener,
    OnDateSelectedLisitner, OnAutoSelection, SurfaceHolder.Callback2, AudioFocusCallback, onTimeSelectedListener {

    /**
     * Both sets and both components are lateinit. They must be assigned before the first
     * configuration change, or this handler throws UninitializedPropertyAccessException.
     */
    private lateinit var portraitSet: ConstraintSet
    private lateinit var landscapeSet: ConstraintSet
    private lateinit var playerComponent: PlayerComponent
    private lateinit var timelineComponent: TimelineComponent

    private var popUpManager: PopUpManager? = null
    private var isPlanExpired: Boolean = false
    private var isReplayLoad: Boolean = false
    private var isArchiveAvbl: Boolean = false
    private var isArchiveDownloadClicked: Boolean = false
    private var isEventAvbl: Boolean = false
    private var isVideoAvbl: Boolean = false
    private var isPttSupport: Boolean = false
    private var isPtzSupport: Boolean = false
    /**
     * A camera counts as online until told otherwise. The talk and PTZ buttons in portrait depend
     * on this flag.
     */
    private var isCameraOnline: Boolean = true
    private var fromEvent: Boolean = false

    // Rebuilds the player layout (controls, colors, constraints) for the new orientation.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Once an archive download has been requested, the orientation is fixed with NOSENSOR so
        // the device sensor cannot rotate the screen again.
        if (isArchiveDownloadClicked) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        }
        // Any open popup is dismissed because it was placed against the layout that is about to be
        // rebuilt.
        popUpManager?.apply {
            if (isShowing)
                dismiss()
        }
        if (JssUtils.isLandscapeMode()) {
            // Fullscreen is turned on only in landscape, and the portrait branch clears it.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            landscapeSet.setVisibility(R.id.group_portview, View.GONE)
            // Every view that gets new constraints is cleared first, so connections left from the
            // other orientation do not combine with the new ones.
            landscapeSet.clear(R.id.tv_videoStatus)
            landscapeSet.clear(R.id.tv_videoTimer)
            landscapeSet.clear(R.id.tv_events)
            landscapeSet.clear(R.id.tv_ptt)
            landscapeSet.clear(R.id.tv_ptz)
            landscapeSet.clear(R.id.tv_snapshots)
            landscapeSet.clear(R.id.iv_rotateCamera)
            landscapeSet.clear(R.id.iv_settingButton)
            landscapeSet.clear(R.id.view_player)
            landscapeSet.clear(R.id.cons_timeline)
            landscapeSet.clear(R.id.tv_videoTimer)
            landscapeSet.clear(R.id.const_pushToTalk)
            landscapeSet.clear(R.id.layout_ptz)
            landscapeSet.clear(R.id.playerLayout)
            findViewById<ImageView>(R.id.iv_rotateCamera).setBackground(getDrawable(R.drawable.player_button_background))
            findViewById<ImageView>(R.id.iv_rotateCamera).setImageResource(R.drawable.ic_minimise_screen)
            findViewById<ImageView>(R.id.iv_rotateCamera).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            // Index 1 of getCompoundDrawables() is the top drawable. Each of these TextViews must
            // have a top compound drawable, or setTint is called on null and throws.
            findViewById<TextView>(R.id.tv_ptt).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_events).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_snapshots).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_ptz).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.white))
            // A height of 0 is a match constraint, so the ratio sets height from the wrapped
            // width. "5:5" equals 1:1, which makes a square button.
            landscapeSet.constrainHeight(R.id.iv_rotateCamera, 0)
            landscapeSet.constrainWidth(R.id.iv_rotateCamera, ConstraintSet.WRAP_CONTENT)
            landscapeSet.setDimensionRatio(R.id.iv_rotateCamera, "5:5")
            landscapeSet.connect(R.id.iv_rotateCamera, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.iv_rotateCamera, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            // A 0 x 0 size with all four edges tied to the parent makes playerLayout fill the
            // whole screen.
            landscapeSet.constrainHeight(R.id.playerLayout, 0)
            landscapeSet.constrainWidth(R.id.playerLayout, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            landscapeSet.connect(R.id.playerLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            findViewById<ImageView>(R.id.iv_settingButton).setBackground(getDrawable(R.drawable.player_button_background))
            findViewById<ImageView>(R.id.iv_settingButton).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            landscapeSet.constrainHeight(R.id.iv_settingButton, 0)
            landscapeSet.constrainWidth(R.id.iv_settingButton, ConstraintSet.WRAP_CONTENT)
            landscapeSet.setDimensionRatio(R.id.iv_settingButton, "5:5")
            // The top-bar icons form a right-to-left row: rotate, settings, events, snapshots,
            // ptt, ptz. Each one anchors to the icon on its right.
            landscapeSet.connect(R.id.iv_settingButton, ConstraintSet.RIGHT, R.id.iv_rotateCamera, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.iv_settingButton, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            removeTextFromIcon(findViewById<TextView>(R.id.tv_events))
            landscapeSet.connect(R.id.tv_events, ConstraintSet.RIGHT, R.id.iv_settingButton, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_events, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            // The icon stays anchored while GONE. ConstraintLayout collapses a GONE view to a
            // point, so icons anchored to it still resolve.
            landscapeSet.setVisibility(R.id.tv_events, View.GONE)
            removeTextFromIcon(findViewById<TextView>(R.id.tv_snapshots))
            landscapeSet.connect(R.id.tv_snapshots, ConstraintSet.RIGHT, R.id.tv_events, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_snapshots, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.setVisibility(R.id.tv_snapshots, View.GONE)
            removeTextFromIcon(findViewById<TextView>(R.id.tv_ptt))
            landscapeSet.connect(R.id.tv_ptt, ConstraintSet.RIGHT, R.id.tv_snapshots, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_ptt, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.setVisibility(R.id.tv_ptt, View.GONE)
            removeTextFromIcon(findViewById<TextView>(R.id.tv_ptz))
            landscapeSet.connect(R.id.tv_ptz, ConstraintSet.RIGHT, R.id.tv_ptt, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_ptz, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.setVisibility(R.id.tv_ptz, View.GONE)
            landscapeSet.constrainHeight(R.id.layout_ptz, 0)
            landscapeSet.constrainWidth(R.id.layout_ptz, 0)
            landscapeSet.connect(
                    R.id.layout_ptz,
                    ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT,
                    0
            )
            landscapeSet.connect(R.id.layout_ptz, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            landscapeSet.connect(R.id.layout_ptz, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            landscapeSet.connect(R.id.layout_ptz, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            landscapeSet.constrainHeight(R.id.view_player, 0)
            landscapeSet.constrainWidth(R.id.view_player, 0)
            landscapeSet.connect(R.id.view_player, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.view_player, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            // view_player takes its top and bottom from the rotate button, so in landscape it
            // becomes a bar exactly as tall as that button.
            landscapeSet.connect(R.id.view_player, ConstraintSet.TOP, R.id.iv_rotateCamera, ConstraintSet.TOP)
            landscapeSet.connect(R.id.view_player, ConstraintSet.BOTTOM, R.id.iv_rotateCamera, ConstraintSet.BOTTOM)
            // Context.getColor exists only from API 23. ContextCompat.getColor covers older
            // versions and gives the same colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(getApplicationContext().getColor(R.color.white))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(getApplicationContext().getColor(R.color.white))
            } else{
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.white))
            }

            landscapeSet.constrainHeight(R.id.tv_videoStatus, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.tv_videoStatus, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainHeight(R.id.tv_videoTimer, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.tv_videoTimer, ConstraintSet.WRAP_CONTENT)
            landscapeSet.connect(R.id.tv_videoStatus, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.tv_videoStatus, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            landscapeSet.connect(R.id.tv_videoTimer, ConstraintSet.LEFT, R.id.tv_videoStatus, ConstraintSet.RIGHT)
            // The timer is centred vertically inside that view_player bar.
            landscapeSet.connect(R.id.tv_videoTimer, ConstraintSet.TOP, R.id.view_player, ConstraintSet.TOP)
            landscapeSet.connect(R.id.tv_videoTimer, ConstraintSet.BOTTOM, R.id.view_player, ConstraintSet.BOTTOM)
            landscapeSet.constrainHeight(R.id.cons_timeline, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.cons_timeline, 0)
            landscapeSet.connect(R.id.cons_timeline, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.cons_timeline, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.cons_timeline, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            landscapeSet.constrainHeight(R.id.const_pushToTalk, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(R.id.const_pushToTalk, 0)
            landscapeSet.connect(R.id.const_pushToTalk, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
            landscapeSet.connect(R.id.const_pushToTalk, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
            landscapeSet.connect(R.id.const_pushToTalk, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            // ConstraintSet.applyTo also writes each view's visibility from the set. The
            // push-to-talk panel's current on-screen visibility is copied into the set first so
            // that applying the layout does not show or hide it.
            if (findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility == View.VISIBLE) {
                landscapeSet.setVisibility(R.id.const_pushToTalk, View.VISIBLE)

            } else {
                landscapeSet.setVisibility(R.id.const_pushToTalk, View.GONE)
            }

            showHideCameraButton(!playerComponent.isLiveMode)
            // The group_landsview group is hidden in both orientations.
            landscapeSet.setVisibility(findViewById<Group>(R.id.group_landsview).id, View.GONE)


            landscapeSet.constrainHeight(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.WRAP_CONTENT)
            landscapeSet.constrainWidth(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.WRAP_CONTENT)
            landscapeSet.connect(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            landscapeSet.connect(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            landscapeSet.connect(findViewById<ImageView>(R.id.iv_playOrPause).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            landscapeSet.connect(
                findViewById<ImageView>(R.id.iv_playOrPause).id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM,
                0
            )
            // The ratio mode passed to the VLC layout differs by orientation. Landscape uses 3 and
            // portrait uses 0.
            findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).changeRatio(3)
            findViewById<FrameLayout>(R.id.view_player).setBackgroundColor(ContextCompat.getColor(this, R.color.view_player_color_landscape))
            // The set is applied only after every change above. Anything added to landscapeSet
            // after this line would not reach the screen until the next apply.
            landscapeSet.applyTo(findViewById<ConstraintLayout>(R.id.cons_mainLayout))

            // The timeline is made INVISIBLE rather than GONE, so it keeps its space under the
            // plan-expired overlay.
            if (isPlanExpired) {
                findViewById<Group>(R.id.gp_plan_expired).visibility = View.VISIBLE
                timelineComponent.timeline.visibility = View.INVISIBLE
            }
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            findViewById<ImageView>(R.id.iv_rotateCamera).setBackground(null)
            findViewById<ImageView>(R.id.iv_settingButton).setBackground(null)
            findViewById<ImageView>(R.id.iv_rotateCamera).setImageResource(R.drawable.ic_maximise)
            findViewById<ImageView>(R.id.iv_rotateCamera).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<ImageView>(R.id.iv_settingButton).setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.white))
            findViewById<TextView>(R.id.tv_ptt).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            findViewById<TextView>(R.id.tv_events).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            findViewById<TextView>(R.id.tv_snapshots).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            findViewById<TextView>(R.id.tv_ptz).getCompoundDrawables().get(1)
                .setTint(ContextCompat.getColor(getApplicationContext(), R.color.jss_green))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(getApplicationContext().getColor(R.color.jss_grey))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(getApplicationContext().getColor(R.color.black))
            } else{
                findViewById<TextView>(R.id.tv_videoTimer).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.jss_grey))
                findViewById<TextView>(R.id.tv_videoStatus).setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.black))
            }
            // The landscape branch passes these labels through removeTextFromIcon, so their texts
            // are set again for portrait.
            findViewById<TextView>(R.id.tv_events).setText(getString(R.string.txt_events))
            findViewById<TextView>(R.id.tv_snapshots).setText(getString(R.string.txt_snapshot))
            findViewById<TextView>(R.id.tv_ptt).setText(getString(R.string.txt_talk))
            findViewById<TextView>(R.id.tv_ptz).setText(getString(R.string.txt_ptz))
            showHideCameraButton(!playerComponent.isLiveMode)
            portraitSet.setVisibility(findViewById<Group>(R.id.group_landsview).id, View.GONE)
            // The talk button needs all three: support, live mode and an online camera. If any is
            // false, portraitSet keeps whatever visibility it already held for tv_ptt.
            if (isPttSupport && playerComponent.isLiveMode && isCameraOnline) {
                portraitSet.setVisibility(R.id.tv_ptt, View.VISIBLE)
            }
            if (isPtzSupport && playerComponent.isLiveMode && isCameraOnline) {
                portraitSet.setVisibility(R.id.tv_ptz, View.VISIBLE)
            }
            if (isVideoAvbl) {
                portraitSet.setVisibility(R.id.tv_snapshots, View.VISIBLE)
            } else {
                portraitSet.setVisibility(R.id.tv_snapshots, View.GONE)
            }
            // Events are hidden when the screen was opened from an event, or when no events are
            // available.
            portraitSet.setVisibility(R.id.tv_events, if (fromEvent || !isEventAvbl) View.GONE else View.VISIBLE)
            // These visibilities are set on the views directly, not through portraitSet. Status
            // and timer turn INVISIBLE, not GONE, so anchors that depend on them keep their
            // position.
            if (!isPlanExpired) {
                findViewById<TextView>(R.id.tv_videoStatus).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ic_archive_download).visibility =
                    if (isArchiveAvbl) View.VISIBLE else View.GONE
            } else {
                findViewById<TextView>(R.id.tv_videoStatus).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_videoTimer).visibility = View.INVISIBLE
                findViewById<ImageView>(R.id.ic_archive_download).visibility = View.GONE
            }
            applyConstraintSet {
                // This block uses START/END, while landscape uses LEFT/RIGHT. START/END mirror
                // under right-to-left layouts. Clearing first stops both kinds of anchor from
                // staying on the same view.
                it.clear(R.id.tv_videoStatus)
                it.clear(R.id.tv_videoTimer)
                it.clear(R.id.tv_events)
                it.clear(R.id.tv_ptt)
                it.clear(R.id.tv_ptz)
                it.clear(R.id.tv_snapshots)
                it.clear(R.id.iv_rotateCamera)
                it.clear(R.id.iv_settingButton)
                it.clear(R.id.view_player)
                it.clear(R.id.const_pushToTalk)
                it.clear(R.id.cons_timeline)
                it.clear(R.id.layout_ptz)
                it.clear(R.id.playerLayout)
                it.constrainHeight(R.id.layout_ptz, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.layout_ptz, ConstraintSet.WRAP_CONTENT)
                it.constrainHeight(R.id.playerLayout, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.playerLayout, ConstraintSet.WRAP_CONTENT)
                it.connect(R.id.playerLayout, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.playerLayout, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.playerLayout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                it.connect(R.id.playerLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                // An empty ratio removes any dimension ratio from view_player. Its height then
                // wraps its content, and width 0 spans from start to end.
                it.setDimensionRatio(R.id.view_player, "")
                it.constrainHeight(R.id.view_player, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.view_player, 0)
                it.connect(R.id.view_player, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.view_player, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.view_player, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                // Ending view_player at the timeline's top keeps the player above the timeline
                // instead of overlapping it.
                it.connect(R.id.view_player, ConstraintSet.BOTTOM, R.id.cons_timeline, ConstraintSet.TOP)
                // ConstraintSet margins are in pixels, so this 10 is 10 px, not 10 dp.
                it.connect(R.id.tv_videoStatus, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 10)
                it.connect(R.id.tv_videoStatus, ConstraintSet.TOP, R.id.iv_rotateCamera, ConstraintSet.TOP)
                it.connect(R.id.tv_videoTimer, ConstraintSet.START, R.id.tv_videoStatus, ConstraintSet.END, 10)
                it.connect(R.id.tv_videoTimer, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.tv_videoTimer, ConstraintSet.TOP, R.id.iv_rotateCamera, ConstraintSet.TOP)
                it.connect(R.id.tv_videoTimer, ConstraintSet.BOTTOM, R.id.iv_rotateCamera, ConstraintSet.BOTTOM)
                it.connect(R.id.cons_timeline, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.cons_timeline, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.cons_timeline, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                it.constrainHeight(R.id.const_pushToTalk, ConstraintSet.WRAP_CONTENT)
                it.constrainWidth(R.id.const_pushToTalk, 0)
                it.connect(R.id.const_pushToTalk, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                it.connect(R.id.const_pushToTalk, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                it.connect(R.id.const_pushToTalk, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
            findViewById<FrameLayout>(R.id.view_player).setBackgroundColor(ContextCompat.getColor(this, R.color.surveillance_control_pannel))
            // The push-to-talk panel's live visibility is mirrored into portraitSet for the same
            // reason as in landscape, because applyTo would otherwise overwrite it.
            portraitSet.setVisibility(
                R.id.const_pushToTalk,
                if (findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility == View.VISIBLE) View.VISIBLE else View.GONE
            )
            portraitSet.applyTo(findViewById<ConstraintLayout>(R.id.cons_mainLayout))
            findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).changeRatio(0)
            // An archive download requested before rotating is started again here, after the
            // portrait layout has been applied.
            if (isArchiveDownloadClicked) {
                archiveDownload()
            }
        }
        val surfaceView = findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).getSurfaceView()
        // The cast assumes the surface view is already attached. A null parent makes the `as View`
        // cast throw.
        val surfaceParent: View = findViewById<VlcVideoLayout>(R.id.vlcPlayerLayout).getSurfaceView().parent as View
        // Both the surface and its parent fill the available space in either orientation.
        arrayOf<View>(surfaceView, surfaceParent).forEach { view ->
            val layoutParams = view.layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // Assigning layoutParams back is what triggers a relayout. Changing width and height
            // on the existing object alone does not.
            view.layoutParams = layoutParams
        }


        // The replay-continue control is shown or hidden again after every orientation change,
        // based on isReplayLoad.
        if (isReplayLoad) showReplayContinue()
        else hideReplayContinue()


        // The play/pause button is hidden after every rotation in both orientations, even though
        // landscape has just constrained it.
        findViewById<ImageView>(R.id.iv_playOrPause).visibility = View.GONE
        stopPlayerHandler()
        // This runs after either set has been applied, so the plan-expired overlay and hidden
        // timeline hold whatever that apply did to them.
        if (isPlanExpired){
            findViewById<Group>(R.id.gp_plan_expired)?.visibility = View.VISIBLE
            timelineComponent.timeline.visibility = View.INVISIBLE
        }
    }

}
