/*
 * Shows the archive export list screen. onCreate sets the layout, configures a custom action bar,
 * then adds an ArchiveExportListFragment to the archive container. The toolbar setup installs the
 * layout's Toolbar as the support action bar, switches it to a custom view with an up arrow, sets
 * the title text and routes the custom back icon to onBackPressed.
 */
package com.galsavik.jss.ui.archive_export;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.galsavik.jss.R;
import com.galsavik.jss.base.JSSBaseActivity;
import com.galsavik.jss.ui.events.Utils;

public final class ArchiveExportActivity extends JSSBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_export);
        // Both steps run after setContentView, so the toolbar and the fragment container they look
        // up already exist.
        setUpToolBar();
        openArchiveExport();
    }

    private void openArchiveExport() {
        Utils.Companion.addFragment(
                this,
                new ArchiveExportListFragment(),
                false,
                "ArchiveExportListFragment",
                R.id.fragment_container_archive
        );
    }

    private void setUpToolBar() {
        // Every later getSupportActionBar call is null-checked because it returns null when no
        // action bar is installed.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setCustomView(R.layout.jss_custom_toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left_arrow_white);
        }
        ((TextView) findViewById(R.id.tv_toolbar)).setText(getResources().getString(R.string.jss_str_archive));
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        // The visible back icon goes through onBackPressed, the same path the system back button
        // takes.
        findViewById(R.id.iv_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
