/*
 * Activity properties, each running findViewById on the current content at every read and applying
 * !!. A missing id throws NullPointerException. A view whose class differs from the declared type
 * throws ClassCastException from the cast the generic call inserts. Nothing is cached, so each
 * read walks the view tree again.
 */
package kotlinx.android.synthetic.main.activity_jss_player

import android.app.Activity
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import com.galsavik.jss.R

val Activity.const_pushToTalk: ConstraintLayout get() = findViewById<ConstraintLayout>(R.id.const_pushToTalk)!!
/**
 * A ConstraintLayout Group is a helper, not a drawn view: setting its visibility changes every
 * view it references.
 */
val Activity.gp_plan_expired: Group get() = findViewById<Group>(R.id.gp_plan_expired)!!
val Activity.group_landsview: Group get() = findViewById<Group>(R.id.group_landsview)!!
val Activity.group_ptz: Group get() = findViewById<Group>(R.id.group_ptz)!!
val Activity.ic_archive_download: ImageView get() = findViewById<ImageView>(R.id.ic_archive_download)!!
val Activity.iv_load_thumb: ImageView get() = findViewById<ImageView>(R.id.iv_load_thumb)!!
val Activity.iv_openCalendar: ImageView get() = findViewById<ImageView>(R.id.iv_openCalendar)!!
/**
 * Declared as TextView, so the view with this id must be a TextView for the cast to pass.
 */
val Activity.iv_openQuality: TextView get() = findViewById<TextView>(R.id.iv_openQuality)!!
val Activity.iv_play_pause: ImageView get() = findViewById<ImageView>(R.id.iv_play_pause)!!
val Activity.iv_playOrPause: ImageView get() = findViewById<ImageView>(R.id.iv_playOrPause)!!
val Activity.iv_refresh: ImageView get() = findViewById<ImageView>(R.id.iv_refresh)!!
val Activity.iv_volumeSelection: ImageView get() = findViewById<ImageView>(R.id.iv_volumeSelection)!!
val Activity.iv_zoomInTimeLine: ImageView get() = findViewById<ImageView>(R.id.iv_zoomInTimeLine)!!
val Activity.iv_zoomOutTimeLine: ImageView get() = findViewById<ImageView>(R.id.iv_zoomOutTimeLine)!!
/**
 * Other layout packages declare progressBar too. All of them use the one app-wide
 * R.id.progressBar, so each returns the first such view in the current content.
 */
val Activity.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val Activity.timelineProgressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.timelineProgressBar)!!
val Activity.tv_camera_access: TextView get() = findViewById<TextView>(R.id.tv_camera_access)!!
val Activity.tv_cameraName: TextView get() = findViewById<TextView>(R.id.tv_cameraName)!!
val Activity.tv_events: TextView get() = findViewById<TextView>(R.id.tv_events)!!
val Activity.tv_liveStatus: TextView get() = findViewById<TextView>(R.id.tv_liveStatus)!!
val Activity.tv_timeline_access: TextView get() = findViewById<TextView>(R.id.tv_timeline_access)!!
val Activity.tv_videoStatus: TextView get() = findViewById<TextView>(R.id.tv_videoStatus)!!
val Activity.tv_videoTimer: TextView get() = findViewById<TextView>(R.id.tv_videoTimer)!!
