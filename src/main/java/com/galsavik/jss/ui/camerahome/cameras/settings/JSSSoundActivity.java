/*
 * Lets the user view and change a camera's sound detection: whether it is on and which of four
 * sensitivity levels (25, 50, 75, 100) is chosen. onCreate fetches the camera through
 * CameraSettingViewModel, using the "CAMERA_ID_KEY" extra, and the PassData observer fills the
 * switch and highlights the stored level. Tapping the switch or a level only updates local fields
 * and the two dirty flags. The toolbar tick, or the dialog's save button, sends them through
 * CameraShareViewModel.setSound. On success with the switch on, a follow-up Api4Service microphone
 * call runs, and its handler closes the screen.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.zentarix.sdk.network.data.v5.Camera;
import com.zentarix.sdk.network.data.v5.cameraconfig.CameraBooleanConfig;
import com.zentarix.sdk.network.data.v5.cameraconfig.PointInIntRangeConfig;
import com.zentarix.sdk.network.data.v5.cameraconfig.SoundDetectorConfigMapper;
import com.zentarix.sdk.network.networkcall.CallStatusListener;
import com.zentarix.sdk.network.networkcall.NetworkCallState;
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt;
import com.zentarix.sdk.network.service.v4.Api4Service;
import com.galsavik.jss.R;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.base.JSSBaseActivity;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.logger.JSSLogger;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.model.SoundPercentageResponse;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import com.galsavik.jss.uitls.JssUtils;
import com.galsavik.jss.viewmodel.CameraSettingViewModel;
import com.galsavik.jss.viewmodel.CameraShareViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;


/**
 * Holds the editable sound settings in plain fields until they are sent. Back and up navigation
 * check the two dirty flags to decide whether to ask before leaving.
 */
public final class JSSSoundActivity extends JSSBaseActivity {

    /**
     * Bound to a fresh HandlerThread in each onStart; onStop quits that thread's looper and clears
     * the field.
     */
    private Handler ioHandler;
    /**
     * Set true only when the user presses the switch. Together with isSoundSensitivitySelected it
     * makes back or up open the save dialog.
     */
    private boolean isSoundChanged;
    /**
     * Enabled state sent by setSound. It is filled from the server config first and then
     * overwritten by user switch presses.
     */
    private boolean isSoundEnable;
    /**
     * Level sent by setSound. setSlectedValue stores any int it gets, even one with no matching
     * button.
     */
    private int isSoundPercentage;
    /**
     * Set true by a tap on any of the four level buttons; it counts as an unsaved change.
     */
    private boolean isSoundSensitivitySelected;
    /**
     * Built on the first getCameraSettingViewModel call and scoped to this activity by
     * ViewModelProviders with JSSViewModelFactory. Later calls return the same instance.
     */
    private final Lazy cameraSettingViewModel$delegate = LazyKt.lazy(
        new Function0<CameraSettingViewModel>() {
            public CameraSettingViewModel invoke()
            {
                Application application = JSSSoundActivity.this.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "this.application");
                return ViewModelProviders.of(JSSSoundActivity.this, new JSSViewModelFactory(application))
                    .get(CameraSettingViewModel.class);
            }
        });
    /**
     * Same lazy, activity-scoped setup as the settings model, used for the save call and its
     * response LiveData.
     */
    private final Lazy cameraShareModel$delegate = LazyKt.lazy(
        new Function0<CameraShareViewModel>() {
            public CameraShareViewModel invoke()
            {
                Application application = JSSSoundActivity.this.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "this.application");
                return ViewModelProviders.of(JSSSoundActivity.this, new JSSViewModelFactory(application))
                    .get(CameraShareViewModel.class);
            }
        });
    private final String TAG = JSSSoundActivity.class.getSimpleName();
    /**
     * Callback for the microphone call started in muteCameraMicrophone. The Prepared state is
     * ignored. Other states post their UI work with runOnUiThread, so it runs on the main thread
     * whatever thread delivers the state.
     */
    private final CallStatusListener<Void> muteCameraMicrophoneHandler = NetworkCallStateKt.adopt(
        new Function1<NetworkCallState<Void>, Unit>() {
            public Unit invoke(NetworkCallState<Void> state)
            {
                Intrinsics.checkNotNullParameter(state, "state");

                if (!(state instanceof NetworkCallState.Prepared)) {
                    // A successful microphone call ends the save flow by closing the screen.
                    if (state instanceof NetworkCallState.Succeeded) {
                        JSSSoundActivity.this.runOnUiThread(new Runnable() {
                            public final void run()
                            {
                                JSSSoundActivity.this.finish();
                            }
                        });
                    }
                    else if (state instanceof NetworkCallState.Failed) {
                        JSSSoundActivity.this.runOnUiThread(new Runnable() {
                            public final void run()
                            {
                                // The generic branch runs only when the error text lacks
                                // "CAMERA_NOT_FOUND" and the HTTP code is not 500. For example, a
                                // 404 without that text hides the spinner, toasts, and keeps the
                                // screen open. A 500 takes the camera-not-found branch instead.
                                if (!((NetworkCallState.Failed) state).getError().toString().contains("CAMERA_NOT_FOUND") && ((NetworkCallState.Failed)state).getError()
                                            .getHttpCode() != 500) {
                                    ProgressBar progressBar = JSSSoundActivity.this.findViewById(R.id.progressbar);

                                    if (progressBar != null) {
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    ActivityExtKt.showToast(JSSSoundActivity.this, "Network Failed Error");
                                }
                                else {
                                    String message = JSSSoundActivity.this.getResources().getString(R.string.camera_not_found);
                                    Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.camera_not_found)");
                                    ActivityExtKt.showToast(JSSSoundActivity.this, message);
                                    // Gives the caller result code 2 with a "MESSAGE" extra of 100
                                    // before closing, the same result the ServerErrorResponse path
                                    // sets.
                                    Intent intt = new Intent();
                                    intt.putExtra("MESSAGE", 100);
                                    JSSSoundActivity.this.setResult(2, intt);
                                    JSSSoundActivity.this.finish();
                                }
                            }
                        });
                    }
                }

                // Function1 must return a value, so Unit is returned after every state.
                return Unit.INSTANCE;
            }
        });

    /**
     * Starts the camera fetch; the result arrives later through the getPassData observer in
     * onCreate. When offline no request is made.
     */
    private final void getSoundDetection(String id) {
        ConnectionDetector connectionDetector = new ConnectionDetector();

        if (connectionDetector.isConnectingToInternet(this)) {
            this.getCameraSettingViewModel().cameraResponse(id);
        }
        else {
            // Without this, the loading layout would stay up forever, because no PassData will
            // arrive to hide it.
            this.findViewById(R.id.progrees_bar_Layout).setVisibility(View.INVISIBLE);
            String message = this.getResources()
                .getString(R.string.please_connect_internet);
            Intrinsics.checkNotNullExpressionValue(message, "resources.getString(com.\u2026.please_connect_internet)");
            ActivityExtKt.showToast(this, message);
        }
    }

    /**
     * Shows the spinner and enqueues the microphone call with the given option;
     * muteCameraMicrophoneHandler handles the outcome. The camera id is read again from the
     * intent. String.valueOf on a null id yields the text "null", and that text is what gets sent.
     */
    private final void muteCameraMicrophone(boolean muteOption) {
        ConnectionDetector connectionDetector = new ConnectionDetector();

        if (connectionDetector.isConnectingToInternet(this)) {
            ProgressBar progressBar = this.findViewById(R.id.progressbar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            Api4Service api4Service = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getApi4Service();
            Intent intent = this.getIntent();
            // enqueue returns at once; the activity waits for the handler rather than blocking
            // here.
            api4Service.muteCameraMicrophone(String.valueOf(intent == null ? null
                    : intent.getStringExtra("CAMERA_ID_KEY")), muteOption)
                .enqueue(this.muteCameraMicrophoneHandler);
        }
        else {
            String message = this.getResources()
                .getString(R.string.please_connect_internet);
            Intrinsics.checkNotNullExpressionValue(message, "resources.getString(com.\u2026.please_connect_internet)");
            ActivityExtKt.showToast(this, message);
        }

    }

    /**
     * Shows one level as chosen: a jss_green background and a different text colour for the chosen
     * view. The other three get white backgrounds and jss_green text. Null views are skipped, but
     * the selectedPercentage view is assumed to exist.
     */
    @SuppressLint("StringFormatInvalid")
    private final void setSelected(TextView selected, TextView first, TextView second, TextView third,
        String percentage) {
        this.setbackground(selected);
        this.setUnselectedBackground(first);
        this.setUnselectedBackground(second);
        this.setUnselectedBackground(third);
        if (selected != null) {
            // The colour comes from a resource id written as a raw number, not an R.color field.
            selected.setTextColor(ContextCompat.getColor(this, 17170443));
        }

        if (first != null) {
            first.setTextColor(ContextCompat.getColor(this, R.color.jss_green));
        }

        if (second != null) {
            second.setTextColor(ContextCompat.getColor(this, R.color.jss_green));
        }

        if (third != null) {
            third.setTextColor(ContextCompat.getColor(this, R.color.jss_green));
        }

        TextView percentageView = this.findViewById(R.id.selectedPercentage);
        // Shows the chosen level's label string, e.g. R.string.per_75 when 75 is selected.
        percentageView.setText(percentage);
    }

    /**
     * Maps a level to its button and the other three, then hands them to setSelected. The value is
     * stored before the switch. So a server value such as 30 is kept and later sent by setSound,
     * but the screen keeps its previous highlight. The order of the three other views differs
     * between cases, but setSelected styles them identically, so only the chosen view matters.
     */
    private final void setSlectedValue(int percentage) {
        this.isSoundPercentage = percentage;
        String message;
        String desc;
        TextView selected;
        TextView third;
        TextView first;
        TextView second;
        switch (percentage) {
            case 25:
                selected = this.findViewById(R.id.per_25);
                first = this.findViewById(R.id.per_50);
                second = this.findViewById(R.id.per_75);
                third = this.findViewById(R.id.per_100);
                message = this.getResources().getString(R.string.per_25);
                desc = "resources.getString(com.galsavik.jss.R.string.per_25)";
                break;
            case 50:
                selected = this.findViewById(R.id.per_50);
                first = this.findViewById(R.id.per_75);
                second = this.findViewById(R.id.per_100);
                third = this.findViewById(R.id.per_25);
                message = this.getResources().getString(R.string.per_50);
                desc = "resources.getString(com.galsavik.jss.R.string.per_50)";
                break;
            case 75:
                selected = this.findViewById(R.id.per_75);
                first = this.findViewById(R.id.per_100);
                second = this.findViewById(R.id.per_50);
                third = this.findViewById(R.id.per_25);
                message = this.getResources().getString(R.string.per_75);
                desc = "resources.getString(com.galsavik.jss.R.string.per_75)";
                break;
            case 100:
                selected = this.findViewById(R.id.per_100);
                first = this.findViewById(R.id.per_25);
                second = this.findViewById(R.id.per_50);
                third = this.findViewById(R.id.per_75);
                message = this.getResources().getString(R.string.per_100);
                desc = "resources.getString(com.galsavik.jss.R.string.per_100)";
                break;
            default:
                return;
        }

        // Throws if the label lookup returned null; desc is only the message text for that
        // exception.
        Intrinsics.checkNotNullExpressionValue(message, desc);
        this.setSelected(selected, first, second, third, message);
    }

    /**
     * Sends the current enabled flag, level and access token id. The reply comes back through the
     * getMResponse observer registered in onCreate. Nothing checks the dirty flags here, so the
     * tick sends even when nothing changed.
     */
    private final void setSound() {
        ConnectionDetector connectionDetector = new ConnectionDetector();
        if (connectionDetector.isConnectingToInternet(this)) {
            Intent intent = this.getIntent();
            this.getCameraShareModel()
                .setSound(String.valueOf(intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY")),
                    this.isSoundEnable, this.isSoundPercentage, JSSCommunicator.INSTANCE
                    .getZentarixNetworkSdk(this).getAccessTokenId());
        }
        else {
            String message = this.getResources()
                .getString(R.string.please_connect_internet);
            Intrinsics.checkNotNullExpressionValue(message, "resources.getString(com.\u2026.please_connect_internet)");
            ActivityExtKt.showToast(this, message);
        }
    }

    /**
     * Recolours the view's existing background drawable white in place. Only ShapeDrawable,
     * GradientDrawable and ColorDrawable are handled; a null view or any other drawable type is
     * left unchanged.
     */
    private final void setUnselectedBackground(TextView view) {
        Drawable drawable = null;

        if (view != null) {
            drawable = view.getBackground();
        }

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable).getPaint()
                .setColor(ContextCompat.getColor(this, R.color.white));
        }
        else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable)drawable).setColor(ContextCompat.getColor(this, R.color.white));
        }
        else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable)drawable).setColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    /**
     * Same in-place recolouring as setUnselectedBackground, but with jss_green for the chosen
     * level.
     */
    private final void setbackground(TextView view) {
        Drawable drawable = null;

        if (view != null) {
            drawable = view.getBackground();
        }

        if (drawable instanceof ShapeDrawable) {
            ((ShapeDrawable)drawable).getPaint()
                .setColor(ContextCompat.getColor(this, R.color.jss_green));
        }
        else if (drawable instanceof GradientDrawable) {
            ((GradientDrawable)drawable).setColor(ContextCompat.getColor(this, R.color.jss_green));
        }
        else if (drawable instanceof ColorDrawable) {
            ((ColorDrawable)drawable).setColor(ContextCompat.getColor(this, R.color.jss_green));
        }

    }

    /**
     * Creates the model on first call through the lazy delegate.
     */
    public final CameraSettingViewModel getCameraSettingViewModel()
    {
        return (CameraSettingViewModel)this.cameraSettingViewModel$delegate.getValue();
    }

    /**
     * Creates the share model on first call through the lazy delegate.
     */
    public final CameraShareViewModel getCameraShareModel()
    {
        return (CameraShareViewModel)this.cameraShareModel$delegate.getValue();
    }

    public final boolean isSoundChanged()
    {
        return this.isSoundChanged;
    }

    public final boolean isSoundEnable()
    {
        return this.isSoundEnable;
    }

    public final int isSoundPercentage()
    {
        return this.isSoundPercentage;
    }

    public final boolean isSoundSensitivitySelected()
    {
        return this.isSoundSensitivitySelected;
    }

    /**
     * With an unsaved switch or level change, opens the save dialog instead of leaving.
     */
    @Override
    public void onBackPressed()
    {
        if (!this.isSoundSensitivitySelected && !this.isSoundChanged) {
            super.onBackPressed();
        }
        else {
            this.showAlertDialog();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        this.setContentView(R.layout.jss_activity_sound);
        this.initToolbar();
        this.setToolbarTitle("Sound");
        Intent intent = this.getIntent();
        // The fetch is started before the observers attach. This works because LiveData hands an
        // observer its latest value once it becomes active.
        this.getSoundDetection(String.valueOf(intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY")));
        Switch switchvar = this.findViewById(R.id.sound_switch);
        switchvar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                Intrinsics.checkNotNullParameter(buttonView, "buttonView");

                // only react to changes made by the user, not to programmatic setChecked calls
                if (buttonView.isPressed()) {
                    LinearLayout sensitivityLayout;
                    if (isChecked) {
                        sensitivityLayout = JSSSoundActivity.this.findViewById(R.id.sensitivity);
                        sensitivityLayout.setVisibility(View.VISIBLE);
                        JSSSoundActivity.this.setSoundEnable(true);
                    }
                    else {
                        sensitivityLayout = JSSSoundActivity.this.findViewById(R.id.sensitivity);
                        sensitivityLayout.setVisibility(View.GONE);
                        JSSSoundActivity.this.setSoundEnable(false);
                    }

                    // Marked changed on every press, so switching on and then off again still
                    // counts as unsaved.
                    JSSSoundActivity.this.setSoundChanged(true);
                }

            }
        });
        JSSSoundActivity activity = this;
        // Handles the reply to setSound. On success, if the switch is on, the microphone call runs
        // with false, and its handler closes the screen. If the switch is off, the screen closes
        // at once. A failed reply is only logged: no toast, and the screen stays open.
        this.getCameraShareModel().getMResponse()
            .observe(this, new Observer<Response>() {
                public final void onChanged(Response response)
                {
                    JSSLogger logger;
                    String tag;
                    JssUtils utils;
                    String code;
                    if (response instanceof SoundPercentageResponse) {
                        if (response.getSuccess()) {
                            Switch soundSwitch = activity.findViewById(R.id.sound_switch);
                            if (soundSwitch.isChecked()) {
                                activity.muteCameraMicrophone(false);
                            }
                            else {
                                activity.finish();
                            }
                        }
                        else {
                            logger = JSSLogger.INSTANCE;
                            tag = activity.TAG;
                            utils = JssUtils.INSTANCE;
                            code = response.getCode();

                            logger.e(tag, utils.formatLog("CAMERA_CONFIG_UPDATE", code));
                        }
                    }
                    else if (response instanceof ServerErrorResponse) {
                        Intent resultIntent;
                        if (StringsKt.contains(response.getCode(), "CAMERA_NOT_FOUND",
                            false)) {
                            String message = activity.getResources()
                                .getString(R.string.camera_not_found);
                            Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.camera_not_found)");
                            ActivityExtKt.showToast(activity, message);
                            resultIntent = new Intent();
                            resultIntent.putExtra("MESSAGE", 100);
                            activity.setResult(2, resultIntent);
                            activity.finish();
                        }
                        else {
                            ActivityExtKt.showToast(activity, "Error");
                            logger = JSSLogger.INSTANCE;
                            tag = activity.TAG;
                            utils = JssUtils.INSTANCE;
                            code = response.getCode();

                            logger.e(tag, utils.formatLog("SERVER_ERROR",
                                code));
                        }
                    }

                }
            });
        JSSSoundActivity soundActivity = this;
        // Fills the screen from the fetched camera. The PassData itself and its sound detector
        // config are used without null checks. A null camera leaves the loading layout showing.
        this.getCameraSettingViewModel().getPassData().observe(this,
            new Observer<CameraSettingViewModel.PassData>() {
                public final void onChanged(CameraSettingViewModel.PassData data)
                {
                    Camera camera = data.getCamera();
                    if (camera != null) {
                        SoundDetectorConfigMapper soundDetectorConfig = camera.getSoundDetectorConfig();
                        // Loading layout hidden and content shown only once a camera has arrived.
                        soundActivity.findViewById(R.id.progrees_bar_Layout).setVisibility(View.GONE);
                        soundActivity.findViewById(R.id.main_scroll).setVisibility(View.VISIBLE);
                        CameraBooleanConfig soundDetectorEnabledConfig = soundDetectorConfig.getSoundDetectorEnabledConfig();
                        if (soundDetectorEnabledConfig != null) {
                            // setChecked is programmatic, so isPressed is false in the switch
                            // listener. The dirty flags therefore stay false after loading.
                            soundActivity.setSoundEnable(soundDetectorEnabledConfig.isEnabled());
                            ((Switch)soundActivity.findViewById(R.id.sound_switch))
                                .setChecked(soundDetectorEnabledConfig.isEnabled());
                        }

                        PointInIntRangeConfig soundDetectorRangeConfig = soundDetectorConfig.getSoundDetectorRangeConfig();
                        if (soundDetectorRangeConfig != null) {
                            // Highlights the server's chosen point; a value other than 25, 50, 75
                            // or 100 is stored but not highlighted.
                            soundActivity.setSlectedValue(soundDetectorRangeConfig.getChosenPoint());
                        }

                        // Reads the enabled config again to show the sensitivity row only when
                        // detection is on.
                        soundDetectorEnabledConfig = soundDetectorConfig.getSoundDetectorEnabledConfig();
                        if (soundDetectorEnabledConfig != null) {
                            LinearLayout sensitivityLayout;
                            if (soundDetectorEnabledConfig.isEnabled()) {
                                sensitivityLayout = soundActivity.findViewById(R.id.sensitivity);
                                sensitivityLayout.setVisibility(View.VISIBLE);
                            }
                            else {
                                sensitivityLayout = soundActivity.findViewById(R.id.sensitivity);
                                sensitivityLayout.setVisibility(View.GONE);
                            }

                        }
                    }

                }
            });
        // The tick is shown only on this screen and saves immediately, without the dialog.
        this.findViewById(R.id.toolbartick).setVisibility(View.VISIBLE);
        this.findViewById(R.id.toolbartick).setOnClickListener( view -> {
            activity.setSound();
        });
        // Each level tap marks the level as changed and then updates the highlight and stored
        // value; the next three listeners do the same for their own level.
        this.findViewById(R.id.per_25).setOnClickListener(  view -> {
            activity.isSoundSensitivitySelected = true;
            activity.setSlectedValue(25);
        });
        this.findViewById(R.id.per_50).setOnClickListener(  view -> {
            activity.isSoundSensitivitySelected = true;
            activity.setSlectedValue(50);
        });
        this.findViewById(R.id.per_75).setOnClickListener(v-> {
            activity.isSoundSensitivitySelected = true;
            activity.setSlectedValue(75);
        });
        this.findViewById(R.id.per_100).setOnClickListener( view -> {
            activity.isSoundSensitivitySelected = true;
            activity.setSlectedValue(100);
        });
        // Called last, after every listener and observer above is in place.
        this.getObserver();
    }

    /**
     * For the item with this numeric id, uses the same unsaved-change check as onBackPressed. Any
     * other item returns false without calling super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Intrinsics.checkNotNullParameter(item, "item");
        switch (item.getItemId()) {
            case 16908332:
                if (!this.isSoundSensitivitySelected && !this.isSoundChanged) {
                    return super.onOptionsItemSelected(item);
                }

                this.showAlertDialog();
                return true;
            default:
                return false;
        }
    }

    /**
     * Passes the camera id to getServerList on every resume, not only on the first start.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        Intent intent = this.getIntent();
        this.getServerList(String.valueOf(intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY")));
    }

    /**
     * A new HandlerThread is started on each start; the matching onStop quits its looper.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        HandlerThread handlerThread = new HandlerThread("attachTokenHandlerThread");
        handlerThread.start();
        this.ioHandler = new Handler(handlerThread.getLooper());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // stopServer is called before the handler thread is shut down.
        this.stopServer();
        Handler handler = this.ioHandler;
        if (handler != null) {
            Looper looper = handler.getLooper();
            if (looper != null) {
                looper.quit();
            }
        }

        // Cleared so that a stopped activity holds no handler; the next onStart builds a new one.
        this.ioHandler = null;
    }

    /**
     * Delegates unchanged; the back-arrow check lives in onOptionsItemSelected.
     */
    @Override
    public boolean onSupportNavigateUp()
    {
        return super.onSupportNavigateUp();
    }

    /**
     * Called by the switch listener to mark the switch as changed.
     */
    public final void setSoundChanged(boolean isSoundChanged)
    {
        this.isSoundChanged = isSoundChanged;
    }

    /**
     * Called by the switch listener and by the PassData observer.
     */
    public final void setSoundEnable(boolean isSoundEnable)
    {
        this.isSoundEnable = isSoundEnable;
    }

    /**
     * Writes the same field that setSlectedValue stores.
     */
    public final void setSoundPercentage(int isSoundPercentage)
    {
        this.isSoundPercentage = isSoundPercentage;
    }

    /**
     * Writes the flag that the level buttons set and that back and up navigation check.
     */
    public final void setSoundSensitivitySelected(boolean isSoundSensitivitySelected)
    {
        this.isSoundSensitivitySelected = isSoundSensitivitySelected;
    }

    /**
     * Asks what to do with unsaved changes. It cannot be cancelled by tapping outside or pressing
     * back, so only its three buttons close it.
     */
    public final void showAlertDialog()
    {
        JSSSoundActivity activity = this;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.jss_rename_dialog);
        TextView button = dialog.findViewById(R.id.do_not_save);
        // Discard: closes the dialog and the screen without sending anything.
        button.setOnClickListener( view -> {
            dialog.dismiss();
            activity.finish();
        });
        button = dialog.findViewById(R.id.save);
        // Save: sends the settings and closes the dialog. The screen itself closes only when the
        // response handling finishes it.
        button.setOnClickListener( view -> {
            activity.setSound();
            dialog.dismiss();
        });
        button = dialog.findViewById(R.id.cancel_rename);
        // Cancel only dismisses the dialog, keeping the edits and the screen.
        button.setOnClickListener(new View.OnClickListener() {

            public final void onClick(View it)
            {
                dialog.dismiss();
            }
        });

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background leaves only the dialog layout's own drawing visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialog.show();
    }
}
