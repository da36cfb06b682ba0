package com.galsavik.jss.ui.drawer_menu.help.contactUs

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.jss.R

/**
 * Contact us from Help: opens the user's mail app with the app version and device filled in. The
 * app names no support address, so the user chooses the recipient.
 */
class ContactUsNewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val version = packageManager.getPackageInfo(packageName, 0).versionName
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us))
            .putExtra(Intent.EXTRA_TEXT, "App version: $version\nDevice: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}\n\n")
        startActivity(Intent.createChooser(intent, getString(R.string.contact_us)))
        finish()
    }
}
