/*
 * Hosts the camera settings screen. It sets up a custom toolbar with an up arrow, opens
 * CameraSettingFragment and calls getObserver. Each resume requests the server list for the
 * intent's camera id, and each stop calls stopServer. A result from a child activity either closes
 * this screen or is kept and handed back with code 3 when the user navigates up.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;

import com.galsavik.jss.R;
import com.galsavik.jss.base.JSSBaseActivity;
import com.galsavik.jss.uitls.UtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JSSCameraSettingActivity extends JSSBaseActivity {

  /**
   * Holds the data from the latest qualifying child result; it starts as an empty intent, so up
   * navigation always has something to return.
   */
  private Intent resultIntent = new Intent();

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 2 closes this screen only when MESSAGE is 100; code 2 with any other message is
    // neither acted on nor stored.
    if (resultCode == 2) {
      if (data != null && data.getIntExtra("MESSAGE", 0) == 100) {
        finish();
      }
    }
    else {
      // Any other result code with data replaces the stored intent, while null data keeps the
      // previous one.
      if (data != null) {
        resultIntent = data;
      }
    }
  }

  @Override
 public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.jss_activity_camera_setting);
    setSupportActionBar(findViewById(R.id.toolbar));
    ActionBar supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      // DISPLAY_SHOW_CUSTOM replaces the other display flags, so home-as-up is
      // enabled again below.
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
    CameraSettingFragment cameraSettingFragment = new CameraSettingFragment();
    FragmentManager supportFragmentManager = getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
    // Opens the settings fragment under the tag "Camera Setting".
    UtilsKt.openFragment(this, cameraSettingFragment, "Camera Setting", supportFragmentManager);
    getObserver();
  }

  @Override
  public void onResume() {
    super.onResume();
    Intent intent = getIntent();
    // String.valueOf turns a missing extra into the text "null", so getServerList never receives a
    // null reference.
    getServerList(String.valueOf(intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY")));
  }

  @Override
  public void onStop() {
    super.onStop();
    // Paired with onResume: the server work stops on every stop and is requested again on the next
    // resume.
    stopServer();
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The result is set before onBackPressed so that it is the one delivered when the activity
    // finishes.
    setResult(3, resultIntent);
    onBackPressed();
    return super.onSupportNavigateUp();
  }
}
