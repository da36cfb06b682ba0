/*
 * When push-to-talk permissions are granted, either stops a running handler and resets the
 * push-to-talk views, or starts push-to-talk through the activity.
 */
package com.galsavik.jss.ui.player

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.galsavik.jss.R

class PttPermissionGrantedListener(private val activity: JSSPlayerActivity) : Function1<List<String>, Unit>{
    override fun invoke(it: List<String>) {
        if (activity.mHandler != null && activity.mHandler!!.isRunning) {
            activity.mHandler!!.interrupt()
            // Puts the mic icon back on top and hides the push-to-talk panel.
            activity.findViewById<TextView>(R.id.tv_ptt).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mic, 0, 0)
            activity.findViewById<ConstraintLayout>(R.id.const_pushToTalk).visibility = View.GONE
        } else {
            activity.handlePTT()
        }
    }
}
