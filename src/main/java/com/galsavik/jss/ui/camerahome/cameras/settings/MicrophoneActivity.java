/*
 * Lets the user turn a camera's microphone on or off and, when a sensitivity value was passed in,
 * set that sensitivity, reporting the outcome back to the calling screen. The starting state comes
 * from the launching Intent's "isMicroPhone" and "percent" extras, and every request uses its
 * "CAMERA_ID_KEY" extra. Tapping the done icon sends the mute flag through the network SDK. When
 * that call succeeds, the handler sends the seek bar's value through the shared view model, and
 * the view model's response LiveData decides whether the screen finishes. Turning the switch off
 * instead sends a sound-off request at once and shows a warning dialog.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import kotlin.LazyKt;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.zentarix.sdk.network.networkcall.CallStatusListener;
import com.zentarix.sdk.network.networkcall.NetworkCallState;
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt;
import com.zentarix.sdk.network.service.v4.Api4Service;
import com.galsavik.jss.R;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.base.JSSBaseActivity;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.model.MicroSensitivityResponse;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import com.galsavik.jss.uitls.SignOutCallBack;
import com.galsavik.jss.uitls.UtilsKt;
import com.galsavik.jss.viewmodel.BaseViewModel;
import com.galsavik.jss.viewmodel.CameraShareViewModel;


import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class MicrophoneActivity extends JSSBaseActivity {
    /**
     * Built on the first getCameraShareModel call, so the view model is only created once the
     * activity can supply its Application.
     */
    private final Lazy cameraShareModelDelegate;
    /**
     * A single listener built on first use and reused for every mute request queued from the done
     * icon.
     */
    private final Lazy muteCameraMicrophoneHandlerDelegate;
    private Context context;
    /**
     * Always the inverse of the switch state, and the value the done icon sends as the mute flag.
     */
    private boolean isMuteMicroPhone;
    /**
     * True only when the launching Intent carried a "percent" extra; without it the sensitivity
     * section stays hidden even while the microphone is on.
     */
    private boolean isSensitivityEnabled;
    /**
     * Starting seek bar position, taken from "percent" with the fraction dropped; it stays 0 when
     * that extra is absent.
     */
    private int microsensitivity;
    private AppCompatImageView toolbarDone;

    public MicrophoneActivity() {
        this.cameraShareModelDelegate = LazyKt.lazy(() -> {
            Application application = getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "this.application");
            // The lookup uses this activity as owner, so repeated calls return the same view model
            // for the activity's lifetime.
            ViewModel of = ViewModelProviders.of(this, new JSSViewModelFactory(application)).get(CameraShareViewModel.class);
            Intrinsics.checkNotNullExpressionValue(of, "of(this, JSSViewModelFac…tion)).get(T::class.java)");
            return (CameraShareViewModel) ((BaseViewModel) of);
        });
        // Maps each call state to UI work: Prepared does nothing, Failed shows an error or ends
        // the screen, and Succeeded starts the sensitivity request, so the two requests run one
        // after the other.
        this.muteCameraMicrophoneHandlerDelegate = LazyKt.lazy(() -> NetworkCallStateKt.adopt(state -> {
            Intrinsics.checkNotNullParameter(state, "state");
            if (state instanceof NetworkCallState.Prepared) {
                return Unit.INSTANCE;
            }
            if (state instanceof NetworkCallState.Failed) {
                runOnUiThread(() -> {
                // A missing camera is recognised either by the error text or by any HTTP 500; the
                // screen then returns result code 2 with MESSAGE 100 and closes.
                if (((NetworkCallState.Failed) state).getError().toString().contains("CAMERA_NOT_FOUND") || ((NetworkCallState.Failed) state).getError().getHttpCode() == 500) {
                    String string = getResources().getString(R.string.camera_not_found);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.camera_not_found)");
                    ActivityExtKt.showToast(this, string);
                    Intent intent = new Intent();
                    intent.putExtra("MESSAGE", 100);
                    setResult(2, intent);
                    finish();
                } else if (Intrinsics.areEqual(((NetworkCallState.Failed) state).getError().getCodeName(), "TOKEN_REVOKED") || Intrinsics.areEqual(((NetworkCallState.Failed) state).getError().getCodeName(), "TOKEN_NOT_FOUND")) {
                    sessionNotValidDialog();
                } else {
                    ProgressBar progressBar = findViewById(R.id.progressbar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    ActivityExtKt.showToast(this, "Network Failed Error");
                }
            });
            } else if (state instanceof NetworkCallState.Succeeded) {
                runOnUiThread(() -> {
                Intrinsics.checkNotNull(((SeekBar) findViewById(R.id.micro_phone_seekBar)).getProgress());
                // The seek bar is read at success time, so a value the user moved while the mute
                // call was pending is the one sent.
                setMicrophoneSensitivity(((SeekBar) findViewById(R.id.micro_phone_seekBar)).getProgress());
            });
            }
            return Unit.INSTANCE;
        }));
    }

    private final CallStatusListener<Void> getMuteCameraMicrophoneHandler() {
        return (CallStatusListener) this.muteCameraMicrophoneHandlerDelegate.getValue();
    }

    /**
     * Shows the progress bar and queues the mute request only when a connection is detected;
     * otherwise it shows a toast, makes no request and leaves the progress bar hidden.
     */
    private final void muteCameraMicrophone(boolean muteCameraMicrophone) {
        ConnectionDetector connectionDetector = new ConnectionDetector();
        MicrophoneActivity microphoneActivity = this;
        if (connectionDetector.isConnectingToInternet(microphoneActivity)) {
            ProgressBar progressBar = findViewById(R.id.progressbar);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            Api4Service api4Service = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getApi4Service();
            Intent intent = getIntent();
            // If the Intent or its CAMERA_ID_KEY extra is missing, String.valueOf turns the null
            // into the text "null", which is sent as the camera ID.
            api4Service.muteCameraMicrophone(String.valueOf(intent!=null ?intent.getStringExtra("CAMERA_ID_KEY"):null), muteCameraMicrophone).enqueue(getMuteCameraMicrophoneHandler());
            return;
        }
        String string = getResources().getString(R.string.please_connect_internet);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st….please_connect_internet)");
        ActivityExtKt.showToast(this, string);
    }

    /**
     * Package-private so the success handler can call it; it leaves the progress bar alone, and
     * the response observer hides it later.
     */
    final void setMicrophoneSensitivity(int microphone) {
        try {
            ConnectionDetector connectionDetector = new ConnectionDetector();
            MicrophoneActivity microphoneActivity = this;
            if (connectionDetector.isConnectingToInternet(microphoneActivity)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("microphone/sensitivity",microphone);
                // Wraps the value in an outer object, so for 40 the body becomes {"patch":
                // {"microphone/sensitivity": 40}}.
                jsonObject = new JSONObject().put("patch", jsonObject);
                Intent intent = getIntent();
                getCameraShareModel().setSensitivity(String.valueOf(intent != null ? intent.getStringExtra("CAMERA_ID_KEY") : null), jsonObject, JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getAccessTokenId());

            } else {
                String string = getResources().getString(R.string.please_connect_internet);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.st….please_connect_internet)");
                ActivityExtKt.showToast(this, string);
            }
        } catch (Throwable throwable) {
            // JSONObject.put declares the checked JSONException, and sneakyThrow lets it propagate
            // unchanged without a throws clause on this method.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Informational dialog shown when the microphone is switched off; its single OK button only
     * dismisses it, through the context saved in onCreate.
     */
    private final void showMicrophoneOffWarning() {
        String title = getString(R.string.jss_str_sound_detection);
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.jss_str_sound_detection)");
        String message = getString(R.string.jss_str_sound_detection_msg);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.jss_str_sound_detection_msg)");
        UtilsKt.showDialogWithSingleButton(this, title, message, "OK", new SignOutCallBack() {
            @Override
            public void onSignOutClick() {
                Context context = MicrophoneActivity.this.context;
                if (context != null) {
                    UtilsKt.dismissDialog(context);
                }
            }
        });
    }

    public final CameraShareViewModel getCameraShareModel() {
        return (CameraShareViewModel) this.cameraShareModelDelegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Double percent;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_microphone);
        this.context = this;
        initToolbar();
        this.toolbarDone = findViewById(R.id.iv_done);
        AppCompatImageView appCompatImageView = this.toolbarDone;
        if (appCompatImageView != null) {
            appCompatImageView.setVisibility(View.VISIBLE);
        }
        setToolbarTitle("Microphone");
        Intent intent = getIntent();
        // A missing extra reads as false, so the switch starts off and the mute flag starts true.
        Boolean valueOf = intent!=null? Boolean.valueOf(intent.getBooleanExtra("isMicroPhone", false)):null;
        Intrinsics.checkNotNull(valueOf);
        ((Switch) findViewById(R.id.micro_phone_switch)).setChecked(valueOf);
        this.isMuteMicroPhone = !valueOf;
        Intent intent2 = getIntent();
        Boolean hasExtra = intent2!=null?Boolean.valueOf(intent2.hasExtra("percent")):null;
        Intrinsics.checkNotNull(hasExtra);
        if (hasExtra) {
            Intent intent3 = getIntent();
            // The double is cut toward zero for the seek bar, so 72.9 becomes 72.
            percent = intent3!=null ? Double.valueOf(intent3.getDoubleExtra("percent", 0.0)) : null;
            this.isSensitivityEnabled = true;
            Intrinsics.checkNotNull(percent);
            this.microsensitivity = (int) percent.doubleValue();
        } else {
            this.isSensitivityEnabled = false;
            findViewById(R.id.sensitivity_section).setVisibility(View.GONE);
        }
        // Shows the sensitivity section only when the microphone starts on and a percent was given
        // as well.
        if (!valueOf || !this.isSensitivityEnabled) {
            findViewById(R.id.sensitivity_section).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sensitivity_section).setVisibility(View.VISIBLE);
        }
        ((SeekBar) findViewById(R.id.micro_phone_seekBar)).setProgress(this.microsensitivity);
        // Switching on only updates local state and the section, and nothing is sent until the
        // done icon is tapped. Switching off sends a sound-off request with value 0 at once, and
        // also sets the mute flag for a later done tap.
        findViewById(R.id.micro_phone_switch).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intrinsics.checkNotNullParameter(MicrophoneActivity.this, "this$0");
                if (((Switch) MicrophoneActivity.this.findViewById(R.id.micro_phone_switch)).isChecked()) {
                    MicrophoneActivity.this.isMuteMicroPhone = false;
                    if (MicrophoneActivity.this.isSensitivityEnabled) {
                        MicrophoneActivity.this.findViewById(R.id.sensitivity_section).setVisibility(View.VISIBLE);
                    }
                } else {
                    MicrophoneActivity.this.showMicrophoneOffWarning();
                    MicrophoneActivity.this.isMuteMicroPhone = true;
                    Intent intent = getIntent();
                    getCameraShareModel().setSound(String.valueOf(intent != null ? intent.getStringExtra("CAMERA_ID_KEY") : null), false, 0, JSSCommunicator.INSTANCE.getZentarixNetworkSdk(MicrophoneActivity.this).getAccessTokenId());
                    MicrophoneActivity.this.findViewById(R.id.sensitivity_section).setVisibility(View.GONE);
                }
            }
        });
        // A sensitivity response hides the progress bar and finishes. A CAMERA_NOT_FOUND server
        // error sets result 2 with MESSAGE 100 and finishes. Any other server error hides the
        // progress bar and shows a toast while the screen stays open.
        getCameraShareModel().getMResponse().observe(this, microphoneObserver -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            if (!(microphoneObserver instanceof MicroSensitivityResponse)) {
                // Only server errors are handled; other responses are ignored
                if (!(microphoneObserver instanceof ServerErrorResponse)) {
                    return;
                }
                if (Intrinsics.areEqual(microphoneObserver.getCode(), "CAMERA_NOT_FOUND")) {
                    String string = getResources().getString(R.string.camera_not_found);
                    Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.camera_not_found)");
                    ActivityExtKt.showToast(this, string);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("MESSAGE", 100);
                    setResult(2, resultIntent);
                } else {
                    ProgressBar progressBar = findViewById(R.id.progressbar);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    ActivityExtKt.showToast(this, "Error");
                    return;
                }
            } else {
                ProgressBar progressBar = findViewById(R.id.progressbar);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
            }
            // Reached only after a sensitivity response or the CAMERA_NOT_FOUND case, because the
            // other branches return first.
            finish();
        });
        SeekBar microphoneSeekBar = findViewById(R.id.micro_phone_seekBar);
        if (microphoneSeekBar != null) {
            // The listener only checks its argument; the seek bar value is read when the mute call
            // succeeds, not on each change.
            microphoneSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                    Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        if (this.toolbarDone != null) {
            this.toolbarDone.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Intrinsics.checkNotNullParameter(MicrophoneActivity.this, "this$0");
                    // Sends the current mute flag; the sensitivity request follows only if this
                    // call succeeds.
                    MicrophoneActivity.this.muteCameraMicrophone(MicrophoneActivity.this.isMuteMicroPhone);
                }
            });
        }
        getObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // Passes the camera ID, or the text "null" when it is absent, to the inherited
        // getServerList each time the activity returns to the foreground; onStop below calls the
        // inherited stopServer.
        getServerList(String.valueOf(intent != null ? intent.getStringExtra("CAMERA_ID_KEY") : null));
    }

    @Override
    public void onStop() {
        super.onStop();
        stopServer();
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
