package com.galsavik.jss.ui.detect_camera_alert

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.addcamera.AddCameraOptionFragment
import com.galsavik.jss.ui.events.Utils

/**
 * Shown when the scanned camera model supports both Wi-Fi and Ethernet: the user picks the method
 * on the add-camera option page, which hands the scanned serial on to the Ethernet flow.
 */
class CameraDetectionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_camera_option)
        val model = intent.getStringExtra("model").orEmpty()
        findViewById<TextView>(R.id.toolbar_title).text =
            if (model.isNotEmpty()) model else getString(R.string.menu_add_camera)
        findViewById<ImageView>(R.id.back_btn).setOnClickListener { finish() }
        val fragment = AddCameraOptionFragment.newInstance(true)
        fragment.serialNumber = intent.getStringExtra("serial").orEmpty()
        Utils.addFragment(this, fragment, false, AddCameraOptionFragment.toString(), R.id.fragment_container_view)
    }
}
