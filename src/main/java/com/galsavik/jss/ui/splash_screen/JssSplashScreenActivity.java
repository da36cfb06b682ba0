/*
 * Fullscreen splash screen that requires the READ_PHONE_STATE permission before moving on.
 * onCreate requests the permission when it is missing, and onResume, once it is granted, posts a
 * 1.5-second delayed launch of NavigationDrawerActivity when an access token exists or
 * SsoLoginActivity otherwise, then finishes. On denial it either shows a toast and closes, or
 * shows a dialog that sends the user to the app's system settings. The openedSettings flag links
 * that dialog to onResume, and launchHandler is cleared in onPause and before every post, so at
 * most one launch is pending.
 */
package com.galsavik.jss.ui.splash_screen;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galsavik.jss.NavigationDrawerActivity;
import com.galsavik.jss.R;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.ui.login.SsoLoginActivity;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;
import com.galsavik.jss.uitls.PermissionUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class JssSplashScreenActivity extends AppCompatActivity {
    /**
     * Built on the first getSharedPreferences call rather than in the constructor, with this
     * activity passed in.
     */
    private final Lazy<JssSharedPreferenceUtils> sharedPreferences;
    /**
     * Request code that onRequestPermissionsResult matches; results for any other code are
     * ignored.
     */
    private final int PERMISSIONS_REQUEST_PHONE = 99;
    private final Handler launchHandler = new Handler();
    /**
     * Set when the settings screen is opened, so the next onResume can re-show the dialog if the
     * permission is still missing.
     */
    private boolean openedSettings;

    public JssSplashScreenActivity() {
        final class SharedPreferencesFactory extends Lambda<JssSharedPreferenceUtils> implements Function0<JssSharedPreferenceUtils> {
            public SharedPreferencesFactory() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public final JssSharedPreferenceUtils invoke() {
                return new JssSharedPreferenceUtils(JssSplashScreenActivity.this);
            }
        }
        this.sharedPreferences = LazyKt.lazy(new SharedPreferencesFactory());
    }

    private final boolean CheckPermission() {
        return ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED;
    }

    private final void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.jss_str_phone_permission_message));
        // Not cancelable, so back or an outside tap cannot dismiss it; the user must open settings
        // or cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(getString(R.string.str_permit_manually), (dialogInterface, i) -> {
            dialogInterface.dismiss();
            Intent intent = new Intent();
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // Points the app-details settings screen at this package.
            intent.setData(Uri.fromParts("package", this.getPackageName(), null));
            this.openedSettings = true;
            this.startActivity(intent);
        });
        // Declining closes the splash, since nothing can continue without the permission.
        builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
            this.finish();
        });
        builder.show();
    }

    private final JssSharedPreferenceUtils getSharedPreferences() {
        return this.sharedPreferences.getValue();
    }

    private final void launchNextActivity() {
        // Clears any earlier pending launch so repeated onResume calls never queue two launches.
        this.launchHandler.removeCallbacksAndMessages(null);
        this.launchHandler.postDelayed(() -> {
            // A stored access token skips the login screen.
            if (JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).hasAccessToken()) {
                ActivityExtKt.startTopmost(this, NavigationDrawerActivity.class);
            } else {
                this.startActivity(new Intent(this, SsoLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
            // Finishing removes the splash from the back stack, so back from the next screen does
            // not return here.
            this.finish();
        }, 1500L);
    }

    private final void makeRequest() {
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, this.PERMISSIONS_REQUEST_PHONE);
    }

    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_jss_splash_screen);
        JSSCommunicator.INSTANCE.setKillAllActivities(false);
        // With the permission already granted nothing is requested; onResume does the launch.
        if (CheckPermission()) {
            return;
        }
        makeRequest();
    }

    @Override // android.app.Activity, androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != this.PERMISSIONS_REQUEST_PHONE) {
            return;
        }
        // An empty result array, which the system sends when the request is interrupted, counts as
        // a denial.
        if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // onResume follows this callback and launches the next screen.
            return;
        }
        PermissionUtils.INSTANCE.setShouldShowStatus(this, "android.permission.READ_PHONE_STATE");
        // True after a plain denial: the user is told and the splash closes. False after a denial
        // means the system will not show the prompt again, so only settings can grant it.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_PHONE_STATE")) {
            ActivityExtKt.showToast(this, "Please enable permission to continue");
            finish();
            return;
        }
        displayNeverAskAgainDialog();
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onResume() {
        super.onResume();
        // When checkDeviceRoot returns true, onResume stops here with no launch and no dialog.
        if (ActivityExtKt.checkDeviceRoot(this)) {
            return;
        }
        // Covers both a fresh grant from the prompt and a grant made in settings; the flag is
        // reset so a later resume does not re-show the dialog.
        if (CheckPermission()) {
            this.openedSettings = false;
            launchNextActivity();
        } else if (this.openedSettings) {
            this.openedSettings = false;
            displayNeverAskAgainDialog();
        }
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public void onPause() {
        super.onPause();
        // onResume posts the launch again.
        this.launchHandler.removeCallbacksAndMessages(null);
    }
}
