/*
 * Dialog callback where the negative choice shows the activity's updating dialog and the positive
 * one calls dismissDialog, then returns to the navigation drawer screen.
 */
package com.galsavik.jss.ui.player

import android.content.Intent
import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.uitls.DialogCallBack
import com.galsavik.jss.uitls.dismissDialog

class SignOutDialogCallBack(private val activity: JSSPlayerActivity) : DialogCallBack {
        override fun onNegativeClick() {
            activity.showUpdatingDialog()
        }
    override fun onPositiveClick() {
            activity.dismissDialog()
            val clearIntent = Intent(activity, NavigationDrawerActivity::class.java)
            // If a drawer instance is already in the task, the activities above it are finished.
            clearIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(clearIntent)
        }
}
