/*
 * Two-argument callable that passes a frame's width and height to the activity's aspect-ratio
 * update.
 */
package com.galsavik.jss.ui.player

class UpdateAspectRatioFunction(private val target: JSSPlayerActivity) : Function2<Int, Int, Unit>{
    override fun invoke(width: Int, height: Int) {
        target.updateAspectRatio(width, height)
    }
}
