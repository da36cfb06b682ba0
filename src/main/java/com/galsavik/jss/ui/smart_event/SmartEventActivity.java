/*
 * Hosts the smart event screens for one camera. onCreate inflates the layout, sets up a custom
 * toolbar, reads the camera id from the intent extra "CAMERA_ID_KEY" and adds a SmartEventFragment
 * for it into fragment_container_smart_events. Back presses, from the system button or the
 * toolbar's iv_back, close the activity while SmartEventFragment is showing and otherwise step
 * back through the fragment back stack.
 */
package com.galsavik.jss.ui.smart_event;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.events.Utils;

import kotlin.jvm.internal.Intrinsics;

public final class SmartEventActivity extends AppCompatActivity {
    private String camera_id;

    private final void openSmartEventFragment() {
        String camera_id = this.camera_id;
        // Intrinsics.checkNotNull throws when the launching intent carried no CAMERA_ID_KEY extra,
        // so a missing id fails here in onCreate.
        Intrinsics.checkNotNull(camera_id);
        Utils.Companion.addFragment(this, SmartEventFragment.Companion.newInstance(camera_id), false, "SmartEventFragment", R.id.fragment_container_smart_events);
    }

    private final void setUpToolBar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // setDisplayOptions replaces the whole option mask, so only the custom-view flag stays
            // on and the default title is hidden until home-as-up is enabled below.
            supportActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setCustomView(R.layout.jss_custom_toolbar);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            supportActionBar4.setHomeAsUpIndicator(R.drawable.ic_left_arrow_white);
        }
        ((TextView) findViewById(R.id.tv_toolbar)).setText("Smart Event");
        findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
        // The toolbar's own back icon goes through onBackPressed, so it follows the same fragment
        // rules as the system back button.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            onBackPressed();
        });
    }

    public final String getCamera_id() {
        return camera_id;
    }

    @Override
    public void onBackPressed() {
        Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.fragment_container_smart_events);
        // With the start fragment showing, back ends the activity instead of popping.
        if (findFragmentById instanceof SmartEventFragment) {
            finish();
        } else if (findFragmentById instanceof LineCrosingFragment ? getSupportFragmentManager().getBackStackEntryCount() != 0 : getSupportFragmentManager().getBackStackEntryCount() != 0) {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setUpToolBar, which looks up the toolbar in this layout.
        setContentView(R.layout.activity_smart_events);
        setUpToolBar();
        this.camera_id = getIntent().getStringExtra("CAMERA_ID_KEY");
        openSmartEventFragment();
    }

    public final void setCamera_id(String str) {
        this.camera_id = str;
    }
}
