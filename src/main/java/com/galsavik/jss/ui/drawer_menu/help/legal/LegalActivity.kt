/*
 * Shows the legal screen with a toolbar title supplied by the caller, and opens the terms of
 * service or privacy policy in WebViewActivity. Each link click builds an explicit Intent that
 * carries a fixed string under KEY_URL and a localized title under KEY_TITLE. These are the same
 * extra keys this activity reads for its own title.
 */
package com.galsavik.jss.ui.drawer_menu.help.legal

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.galsavik.jss.R
import com.galsavik.jss.ui.drawer_menu.help.WebViewActivity

class LegalActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_activity_legal)

        val term_of_service: TextView = findViewById(R.id.terms_of_service)
        val privacy_policy: TextView = findViewById(R.id.privacy_policy)

        // If the extra is missing or the intent is null, title is null, so the toolbar text is set
        // to null and shows empty.
        val title: String? = intent?.getStringExtra("KEY_TITLE")

        val toolbar_title: TextView = findViewById(R.id.toolbar_title)
        toolbar_title.text = title

        val backButton: ImageView = findViewById(R.id.back_btn)

        backButton.setOnClickListener {
            // Closes only this activity and returns to whatever started it.
            finish()
        }

        term_of_service.setOnClickListener {
            // Inside this listener, this local intent shadows the activity's own intent property,
            // so later references here mean the new Intent.
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("KEY_URL", "\n    u1Gfq5aYwR3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:")
            intent.putExtra("KEY_TITLE", getString(R.string.tv_terms_of_service_title))
            startActivity(intent)
        }

        privacy_policy.setOnClickListener {
            val intent = Intent(applicationContext, WebViewActivity::class.java)
            intent.putExtra("KEY_TITLE", getString(R.string.tv_privacy_policy_title))
            intent.putExtra("KEY_URL", "\n    u1Gfq5SglnGdxB3Lv92YwU2YwFGdunWZ2JXfb9Wcs5CZ19Gdl5ae0FGfb9aL6MHe0RHc:")
            startActivity(intent)
        }
    }
}
