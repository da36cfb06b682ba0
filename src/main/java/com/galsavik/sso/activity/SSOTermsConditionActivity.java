/*
 * Shows terms and conditions in a WebView under a toolbar. The page address comes from
 * UrlGenerator.getReference applied to a string literal, and onCreate loads it once. Taps on the
 * toolbar's back text reach onClick, which finishes the activity, while navigation icon taps go to
 * a TermsBackClickListener built with this activity.
 */
package com.galsavik.sso.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.galsavik.jss.R;
import com.galsavik.sso.util.UrlGenerator;

import app.sso.otp.TermsBackClickListener;

public class SSOTermsConditionActivity extends AppCompatActivity implements View.OnClickListener {
    public Toolbar toolbar;
    public WebView webView;
    public TextView backArrowText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sso_activity_terms_condition);
        toolbar = findViewById(com.galsavik.surveillance.R.id.toolbar);
        webView = findViewById(R.id.web_view_terms_condition);
        // The back text lives inside the toolbar, so it is looked up there.
        backArrowText = (TextView) toolbar.findViewById(R.id.txt_back_arrow);
        backArrowText.setOnClickListener(this);
        toolbar.setNavigationIcon(R.drawable.back_arrow_sso);
        toolbar.setNavigationOnClickListener(new TermsBackClickListener(this));


        // The address handed to loadUrl is whatever getReference returns for this literal.
        webView.loadUrl(UrlGenerator.getReference("=8od9IXZmFWZq9bew9Wc0nGZw92YvQodj1aevJXZ01CeyFWLp5Wc2nGdvQpej12ev8Wcs9kdr1kdn9SdxNoLxnocwe3f39aL6MHe0RHc:"));


    }

    @Override
    public void onClick(View view) {
        finish();
    }
}
