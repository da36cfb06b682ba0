/*
 * Singleton that, in a given ConstraintSet, pins the player layout's bottom to the timeline's top
 * with no margin.
 */
package com.galsavik.jss.ui.player

import androidx.constraintlayout.widget.ConstraintSet
import com.galsavik.jss.R

object PlayerLayoutConnectConstraints : Function1<ConstraintSet, Unit>{
    override fun invoke(constraintSet: ConstraintSet) {
        constraintSet.connect(R.id.playerLayout,
            ConstraintSet.BOTTOM,
            R.id.timeline,
            ConstraintSet.TOP,
            0)
    }
}
