/*
 * Sets the player layout's dimension ratio in a given ConstraintSet from a video frame's width and
 * height, then logs the ratio under the activity's tag.
 */
package com.galsavik.jss.ui.player

import androidx.constraintlayout.widget.ConstraintSet
import com.galsavik.jss.R
import com.galsavik.jss.logger.JSSLogger

class AspectRatioConstraints (private val frameWidth: Int,
                              private val frameHeight: Int,
                              private val activity: JSSPlayerActivity) : Function1<ConstraintSet, Unit>{
    override fun invoke(set: ConstraintSet) {
        // This is float division, so 1920x1080 gives 1.7777778, which is passed on as that string.
        val videoRatio = frameWidth.toFloat() / frameHeight
        set.setDimensionRatio(R.id.playerLayout, videoRatio.toString())
        JSSLogger.d(activity.TAG, "updateAspectRatio: " + videoRatio)
    }
}
