/*
 * Displays a web page inside the navigation frame, taking the URL and title from fragment
 * arguments. Unlike WebViewActivity, the URL is loaded exactly as given, without going through
 * JSS_URLGenerator. The title is written into the host activity's shared header, and the header's
 * drawer icon is turned into a back button. That button swaps this fragment for HelpFragment or
 * LegalFragment depending on the title. CustomWebViewClient loads every link in the same WebView
 * and toggles the progress bar.
 */
package com.galsavik.jss.ui.drawer_menu.help

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment

import com.galsavik.jss.R
import com.galsavik.jss.ui.drawer_menu.help.legal.LegalFragment

class WebViewFragment : Fragment(){

    private var mContext : Context ?= null
    private lateinit var toolbarTitle: TextView
    private lateinit var backButton: ImageView
    private lateinit var progressBar : ProgressBar
    /**
     * Unlike the HelpFragment version, this transaction is not added to the back stack, so the
     * system back button cannot return to this page.
     */
    private fun replaceFragment(fragment : Fragment, bundle: Bundle?){
        val fragmentManager = this.fragmentManager!!.beginTransaction()
        fragmentManager.replace(R.id.frame_layout_navigation, fragment)
        if (bundle != null) {
            fragment.arguments = bundle
        }
        fragmentManager.commit()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("WrongViewCast")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View = inflater.inflate(R.layout.jss_webview_fragment, container, false)
        toolbarTitle = activity?.findViewById<TextView>(R.id.tv_header_text) as TextView

        backButton = activity?.findViewById<ImageView>(R.id.drawer_icon) as ImageView
        // Loaded only when non-null, so missing arguments leave the WebView blank.
        val msg :String? = arguments?.getString("KEY_URL")
        val title:String? = getArguments()?.getString("KEY_TITLE")
        progressBar  = view.findViewById<View>(R.id.progressBar) as ProgressBar
        toolbarTitle.setText(title)
        if(title == "FAQ"){
            backButton.setOnClickListener {
                val bundle = Bundle()
                toolbarTitle.setText("Help")
                backButton.setImageResource(R.drawable.ic_hamburger_menu)
                replaceFragment(HelpFragment(), bundle)
            }
        }
        // The destination is chosen from the title. "FAQ" leads to HelpFragment with a hamburger
        // icon; any other title, including null, leads to LegalFragment with a left arrow. The
        // bundle is empty, so the new fragment receives no values.
        backButton.setOnClickListener {
            val bundle = Bundle()
            lateinit var fragment  : Fragment
            if(title == "FAQ"){
                toolbarTitle.setText("Help")
                backButton.setImageResource(R.drawable.ic_hamburger_menu)
                fragment = HelpFragment()
            }
            else{
                toolbarTitle.setText("Legal")
                backButton.setImageResource(R.drawable.ic_left_arrow_white)
                fragment = LegalFragment()
            }
            replaceFragment(fragment, bundle)
        }

        view.findViewById<WebView>(R.id.webview).webViewClient =  CustomWebViewClient()
        view.findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        view.findViewById<WebView>(R.id.webview).settings.displayZoomControls = true
        if (msg != null)
            view.findViewById<WebView>(R.id.webview).loadUrl(msg)
        return view
    }

    inner class CustomWebViewClient : WebViewClient() {
        /**
         * Every link, including PDFs, is loaded in this same WebView; returning true stops the
         * default handling from running as well.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url);
            return true;
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // progressBar is set in onCreateView before the first loadUrl, so it is initialized by
            // the time any callback fires.
            progressBar.visibility =View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            progressBar.visibility =View.GONE
        }


        override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
            super.onReceivedError(view, request, error)
            progressBar.visibility =View.GONE
        }
    }


}
