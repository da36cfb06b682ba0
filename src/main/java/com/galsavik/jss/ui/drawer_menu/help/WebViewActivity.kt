/*
 * Displays one web page in a full activity whose URL and toolbar title arrive as intent extras.
 * The raw "KEY_URL" extra is resolved through JSS_URLGenerator.getReferenceJSS, and nothing is
 * loaded when that returns null. The back button simply finishes the activity. CustomWebViewClient
 * keeps ordinary links inside the same WebView, sends PDF links to an external viewer, and shows
 * the progress bar from page start until finish or error.
 */
package com.galsavik.jss.ui.drawer_menu.help

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import com.galsavik.jss.R
import com.galsavik.jss.uitls.JSS_URLGenerator

class WebViewActivity : AppCompatActivity(){

    private lateinit var progressBar : ProgressBar

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.jss_webview_fragment)

        // A missing extra reaches getReferenceJSS as null; loading happens below only if the
        // resolved value is non-null.
        val finalUrl: String? = JSS_URLGenerator.getReferenceJSS(intent?.getStringExtra("KEY_URL"))
        val title:String? = intent?.getStringExtra("KEY_TITLE")
        progressBar  = findViewById<View>(R.id.progressBar) as ProgressBar
        findViewById<TextView>(R.id.toolbar_title).text = title
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            finish()
        }

        // The client must be installed before loadUrl so the first page and every later link pass
        // through shouldOverrideUrlLoading.
        findViewById<WebView>(R.id.webview).webViewClient = CustomWebViewClient()
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).settings.displayZoomControls = true
        if(finalUrl != null)
            findViewById<WebView>(R.id.webview).loadUrl(finalUrl)
    }

    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Returning true means the WebView never navigates by itself; this method loads non-PDF
         * links explicitly. The check is a plain suffix match, so "…/doc.pdf" goes to an external
         * viewer while "…/doc.pdf?v=1" loads in place.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // PDF links are handed to an external viewer
            if (url.endsWith(".pdf")) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    // Failures such as no installed app handling ACTION_VIEW for the link are only
                    // logged, and the page stays where it was.
                    e.printStackTrace()
                }
            } else {
                // Load URL in web view
                view.loadUrl(url)
            }
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            progressBar.visibility =View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar.visibility =View.GONE
        }


        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            // Hidden on error as well, otherwise a failed load that never finishes would leave the
            // spinner showing.
            progressBar.visibility =View.GONE
        }
    }
}
