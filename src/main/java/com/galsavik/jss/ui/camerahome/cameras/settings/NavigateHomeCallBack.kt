/*
 * A dialog callback for the camera settings screen: declining does nothing, and confirming opens
 * the navigation drawer activity and then finishes the current one.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings

import android.content.Intent

import com.galsavik.jss.NavigationDrawerActivity
import com.galsavik.jss.uitls.DialogCallBack

class NavigateHomeCallBack(private val fragment: CameraSettingFragment) : DialogCallBack {
    override fun onNegativeClick() {

    }

    override fun onPositiveClick() {
        fragment.startActivity(Intent(fragment.activity, NavigationDrawerActivity::class.java))
        fragment.activity!!.finish()
    }

}
