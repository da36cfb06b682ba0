package com.galsavik.jss.ui.player

/**
 * Passes both ints to updateAspectRatio in the same order.
 */
class UpdateAspectRatioFunction(private val target: JSSPlayerActivity) : Function2<Int, Int, Unit>{
    override fun invoke(p1: Int, p2: Int) {
        target.updateAspectRatio(p1, p2)
    }
}
