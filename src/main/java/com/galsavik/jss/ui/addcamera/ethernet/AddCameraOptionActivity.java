/*
 * Hosts the add-camera option screen: it sets the toolbar title, makes the back button close the
 * activity, and places an AddCameraOptionFragment built with newInstance(true) into the fragment
 * container, tagged with the companion's toString() result.
 */
package com.galsavik.jss.ui.addcamera.ethernet;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.addcamera.AddCameraOptionFragment;
import com.galsavik.jss.ui.events.Utils;

public final class AddCameraOptionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to run first so that the toolbar views and fragment_container_view
        // exist for the lookups and the fragment transaction below.
        setContentView(R.layout.activity_add_camera_option);
        ((TextView) findViewById(R.id.toolbar_title)).setText(getResources().getString(R.string.menu_add_camera));
        findViewById(R.id.back_btn).setOnClickListener(view -> finish());
        Utils.Companion.addFragment(
                this,
                AddCameraOptionFragment.Companion.newInstance(true),
                false,
                AddCameraOptionFragment.Companion.toString(),
                R.id.fragment_container_view
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
