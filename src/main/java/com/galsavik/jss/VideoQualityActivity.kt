/*
 * Shows four quality rows, marks the stored one with the selected radio image and saves a tapped
 * row's value before closing. Each row's layout id and image id are paired by quality in one map,
 * so one loop sets both the image and the click handler.
 */
package com.galsavik.jss

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.jss.ui.player.Auto
import com.galsavik.jss.uitls.JssSharedPreferenceUtils

/**
 * Default stream quality for the players: the choice is stored under KEY_VIDEO_QUALITY, which
 * SettingFragment shows and the player reads when it opens a stream.
 */
class VideoQualityActivity : AppCompatActivity() {
    private val sharedPreferences by lazy { JssSharedPreferenceUtils(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_bottom_sheet_quality)
        val options = mapOf(
            Auto.HIGH to (R.id.ll_high to R.id.iv_high),
            Auto.MID to (R.id.ll_mid to R.id.iv_mid),
            Auto.LOW to (R.id.ll_low to R.id.iv_low),
            Auto.AUTO to (R.id.ll_auto to R.id.iv_auto)
        )
        // With nothing stored, AUTO's value is read back, so the AUTO row shows as selected.
        val selected = sharedPreferences.getValueInt(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, Auto.AUTO.value)
        options.forEach { (quality, ids) ->
            findViewById<ImageView>(ids.second).setImageResource(
                if (quality.value == selected) R.drawable.ic_rb_selected else R.drawable.ic_rb_unselected
            )
            findViewById<LinearLayout>(ids.first).setOnClickListener {
                // Tapping the already selected row still saves and closes.
                sharedPreferences.save(JssSharedPreferenceUtils.KEY_VIDEO_QUALITY, quality.value)
                finish()
            }
        }
    }
}
