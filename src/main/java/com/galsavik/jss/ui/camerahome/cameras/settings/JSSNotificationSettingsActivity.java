/*
 * Lets the user turn notification channels (push, email) and event types (motion, sound,
 * online/offline, doorbell ring) on or off for one camera, whose id comes from the CAMERA_ID_KEY
 * intent extra. onCreate asks CameraShareViewModel for the stored settings and observes its
 * response LiveData, and handleResponse fills the switches when they arrive. Each tap on a switch
 * goes through onClick to setNotificationChannels, which sends the state of all six switches at
 * once; the result of that save comes back through the same handleResponse. On leaving, the
 * activity returns result code 2 with whether any channel is on and the camera id.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import kotlin.LazyKt;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.galsavik.jss.R;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.base.JSSBaseActivity;
import com.galsavik.jss.cache.CameraCacheRepository;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.logger.JSSLogger;
import com.galsavik.jss.model.Channels;
import com.galsavik.jss.model.EventTypes;
import com.galsavik.jss.model.GetNotificationResponse;
import com.galsavik.jss.model.NotificationDetailsRequest;
import com.galsavik.jss.model.NotificationSettingRequestJson;
import com.galsavik.jss.model.NotificationfResponse;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import com.galsavik.jss.uitls.JssUtils;
import com.galsavik.jss.uitls.UtilsKt;
import com.galsavik.jss.viewmodel.BaseViewModel;
import com.galsavik.jss.viewmodel.CameraShareViewModel;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import org.json.JSONObject;

public final class JSSNotificationSettingsActivity extends JSSBaseActivity implements View.OnClickListener {

    /**
     * Computed in onBackPressed from the push and email switches; false until then.
     */
    private boolean isNotifcationOn;
    private final String TAG = Reflection.getOrCreateKotlinClass(JSSNotificationSettingsActivity.class).getSimpleName();

    /**
     * Filled in handleResponse with the keys "email" and "push" from the loaded channel settings.
     */
    private final HashMap<String, Boolean> map = new HashMap<>();
    /**
     * Creation is deferred to the first getCameraShareModel call, which happens in onCreate, when
     * the activity is attached and getApplication returns its Application rather than null.
     */
    private final Lazy<CameraShareViewModel> cameraShareModelLazy;
    private final CameraCacheRepository cameraRepo = new CameraCacheRepository();
    private String deviceType = "";

    public JSSNotificationSettingsActivity() {
        cameraShareModelLazy = LazyKt.lazy(new Function0<CameraShareViewModel>() {
            @Override
            public final CameraShareViewModel invoke() {
                final JSSNotificationSettingsActivity notificationSettingsActivity = JSSNotificationSettingsActivity.this;
                JSSViewModelFactory jssViewModelFactory = new JSSViewModelFactory(notificationSettingsActivity.getApplication());
                ViewModel viewModel = ViewModelProviders.of(notificationSettingsActivity, jssViewModelFactory).get(CameraShareViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "of(this, JSSViewModelFac\u2026tion)).get(T::class.java)");
                return (CameraShareViewModel) (BaseViewModel) viewModel;
            }
        });
    }

    /**
     * Dispatches on the concrete Response type, because the same LiveData carries the results of
     * both loading and saving; any response type other than the three handled here is ignored.
     */
    private static void handleResponse(final JSSNotificationSettingsActivity activity, final Response response) {
        Intrinsics.checkNotNullParameter(activity, "this$0");

        String message = "";

        if (response instanceof GetNotificationResponse) {
            if (response.getSuccess()) {
                // The settings are revealed only once loaded values are available to show in them.
                activity.findViewById(R.id.scroll_view_main).setVisibility(View.VISIBLE);
                activity.findViewById(R.id.progrees_bar_Layout).setVisibility(View.GONE);

                // The switches are set below with setChecked, which does not invoke the
                // OnClickListener set in onCreate, so filling them in never sends a save.
                activity.getMap().put("email", ((GetNotificationResponse) response).getResult().getCameraChannel().getEmail());
                activity.getMap().put("push", ((GetNotificationResponse) response).getResult().getCameraChannel().getPush());

                ((Switch) activity.findViewById(R.id.push_switch)).setChecked(((GetNotificationResponse) response).getResult().getCameraChannel().getPush());
                ((Switch) activity.findViewById(R.id.email_switch)).setChecked(((GetNotificationResponse) response).getResult().getCameraChannel().getEmail());
                ((Switch) activity.findViewById(R.id.sw_motion)).setChecked(((GetNotificationResponse) response).getResult().getEvent_types().getMotion());
                ((Switch) activity.findViewById(R.id.sw_sound)).setChecked(((GetNotificationResponse) response).getResult().getEvent_types().getSound());
                ((Switch) activity.findViewById(R.id.sw_online_offline)).setChecked(((GetNotificationResponse) response).getResult().getEvent_types().getStatus());
                ((Switch) activity.findViewById(R.id.sw_doorbell_ring)).setChecked(((GetNotificationResponse) response).getResult().getEvent_types().getDoorbell_call());
                return;
            }
            // A failed load only logs the code; the progress layout and the switches stay as they
            // are.
            JSSLogger logger = JSSLogger.INSTANCE;
            String tag = activity.TAG;
            JssUtils utils = JssUtils.INSTANCE;
            String code = response.getCode();
            message = utils.formatLog("GET_NOTIFICATION", code);
            logger.e(tag, message);
        } else if (response instanceof NotificationfResponse) {
            if (response.getSuccess()) {
                // A successful save needs no refresh, because the switches already show what was
                // sent.
                activity.findViewById(R.id.progrees_bar_Layout).setVisibility(View.GONE);
                return;
            }
            JSSLogger logger = JSSLogger.INSTANCE;
            String tag = activity.TAG;
            JssUtils utils = JssUtils.INSTANCE;
            String code = response.getCode();
            message = utils.formatLog("SET_NOTIFICATION_SETTING", code);
            logger.e(tag, message);
            // A failed save hides the progress bar and reloads the stored settings, so the
            // switches go back to the saved state.
            activity.findViewById(R.id.progrees_bar_Layout).setVisibility(View.GONE);
            Intent intent = activity.getIntent();
            // A missing extra gives null, and String.valueOf turns it into the text "null", which
            // the reload request then carries as the camera id.
            String cameraId = intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY");
            activity.getCameraShareModel().getCameraNotification(new NotificationDetailsRequest(String.valueOf(cameraId), null), JSSCommunicator.INSTANCE.getZentarixNetworkSdk(activity).getAccessTokenId());
        } else if (!(response instanceof ServerErrorResponse)) {
        } else {
            // Matches by substring of the code, case-sensitive because ignoreCase is false.
            if (kotlin.text.StringsKt.contains(response.getCode(), "CAMERA_NOT_FOUND", false)) {
                String string = activity.getResources().getString(R.string.camera_not_found);
                Intrinsics.checkNotNullExpressionValue(string, "resources.getString(R.string.camera_not_found)");
                ActivityExtKt.showToast(activity, string);
                // The caller gets result code 2 with MESSAGE set to 100; onBackPressed uses the
                // same result code but different extras, so callers tell them apart by the extras.
                Intent intent = new Intent();
                intent.putExtra("MESSAGE", 100);
                activity.setResult(2, intent);
                activity.finish();
                return;
            }
            // Any other server error goes to handleException and is then logged under the
            // GET_NOTIFICATION label, whether it came from a load or a save.
            UtilsKt.handleException(activity, (ServerErrorResponse) response, activity);
            JSSLogger logger = JSSLogger.INSTANCE;
            String tag = activity.TAG;
            JssUtils utils = JssUtils.INSTANCE;
            String code = response.getCode();
            logger.e(tag, utils.formatLog("GET_NOTIFICATION", code));
        }
    }

    /**
     * Sends the full settings for the camera, not just the switch that changed. Without a
     * connection it only shows a toast and leaves the switches as the user set them, so they can
     * differ from the stored settings.
     */
    private final void setNotificationChannels() {
        if (new ConnectionDetector().isConnectingToInternet(this)) {
            findViewById(R.id.progrees_bar_Layout).setVisibility(View.VISIBLE);
            CameraShareViewModel cameraShareModel = getCameraShareModel();

            Intent intent = getIntent();
            String cameraId = intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY");
            String value = String.valueOf(cameraId);
            // Channels takes email before push.
            Channels channels = new Channels(((Switch) findViewById(R.id.email_switch)).isChecked(), ((Switch) findViewById(R.id.push_switch)).isChecked());
            // EventTypes takes sound, motion, online/offline and doorbell in that order, unlike
            // the order in which handleResponse reads them back; the five trailing flags are
            // always sent as true.
            EventTypes eventTypes = new EventTypes(((Switch) findViewById(R.id.sw_sound)).isChecked(), ((Switch) findViewById(R.id.sw_motion)).isChecked(), ((Switch) findViewById(R.id.sw_online_offline)).isChecked(), ((Switch) findViewById(R.id.sw_doorbell_ring)).isChecked(), true, true, true, true, true);
            JSSCommunicator communicator = JSSCommunicator.INSTANCE;
            // The progress layout shown above is hidden again by handleResponse once this save's
            // response arrives.
            cameraShareModel.setNotificationSetting(new NotificationSettingRequestJson(value, channels, eventTypes, null), communicator.getZentarixNetworkSdk(this).getAccessTokenId());
            return;
        }
        String string = getResources().getString(R.string.please_connect_internet);
        Intrinsics.checkNotNullExpressionValue(string, "resources.getString(com.….please_connect_internet)");
        ActivityExtKt.showToast(this, string);
    }

    public final CameraCacheRepository getCameraRepo() {
        return cameraRepo;
    }

    public final CameraShareViewModel getCameraShareModel() {
        return cameraShareModelLazy.getValue();
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final HashMap<String, Boolean> getMap() {
        return map;
    }

    public final boolean isNotifcationOn() {
        return isNotifcationOn;
    }

    @Override
    public void onBackPressed() {
        // Notifications count as on when either delivery channel is on; the event-type switches
        // are not considered. For example, push off and email on gives true.
        isNotifcationOn = ((Switch) findViewById(R.id.push_switch)).isChecked() || ((Switch) findViewById(R.id.email_switch)).isChecked();
        Intent intent = new Intent();
        intent.putExtra("isNotifcationOn", isNotifcationOn);
        Intent intent2 = getIntent();
        String cameraId = intent2 == null ? null : intent2.getStringExtra("CAMERA_ID_KEY");
        intent.putExtra("camera_id", String.valueOf(cameraId));
        setResult(2, intent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches none of the six switches, so nothing is sent.
        Integer viewId = view == null ? null : Integer.valueOf(view.getId());
        int swMotion = R.id.sw_motion;
        if (viewId != null && viewId.intValue() == swMotion) {
            setNotificationChannels();
        } else {
            int swSound = R.id.sw_sound;
            if (viewId != null && viewId.intValue() == swSound) {
                setNotificationChannels();
            } else {
                int swOnlineOffline = R.id.sw_online_offline;
                if (viewId != null && viewId.intValue() == swOnlineOffline) {
                    setNotificationChannels();
                } else {
                    int swDoorbellRing = R.id.sw_doorbell_ring;
                    if (viewId != null && viewId.intValue() == swDoorbellRing) {
                        setNotificationChannels();
                    } else {
                        int pushSwitch = R.id.push_switch;
                        if (viewId != null && viewId.intValue() == pushSwitch) {
                            setNotificationChannels();
                        } else {
                            int emailSwitch = R.id.email_switch;
                            if (viewId != null && viewId.intValue() == emailSwitch) {
                                setNotificationChannels();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.jss_activity_notification_settings);
            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            initToolbar();
            String string = getString(R.string.notification_setting);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.notification_setting)");
            setToolbarTitle(string);
            JSONObject json = new JSONObject();
            CameraShareViewModel cameraShareModel = getCameraShareModel();
            Intent intent = getIntent();
            String cameraId = intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY");
            json.put("camera_id", String.valueOf(cameraId));
            // Loading starts before the observer is attached below; LiveData hands its latest
            // value to a newly active observer, so a response set in between is still delivered.
            cameraShareModel.getCameraNotification(new NotificationDetailsRequest(String.valueOf(cameraId), null), JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getAccessTokenId());
            Intent intent2 = getIntent();
            // The doorbell row's visibility is changed only when a camera_type extra is present,
            // otherwise the layout's own setting stands; only the exact value "doorbell" shows the
            // row.
            if ((intent2 == null ? null : intent2.getStringExtra("camera_type")) != null) {
                Intent intent3 = getIntent();
                String cameraType = intent3 == null ? null : intent3.getStringExtra("camera_type");
                if (Intrinsics.areEqual(String.valueOf(cameraType), "doorbell")) {
                    findViewById(R.id.rl_doorbell).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.rl_doorbell).setVisibility(View.GONE);
                }
            }
            // With the activity as LifecycleOwner, responses are delivered only while it is
            // started, and the observer is removed when it is destroyed.
            getCameraShareModel().getMResponse().observe(this, response -> handleResponse(this, response));
            findViewById(R.id.push_switch).setOnClickListener(this);
            findViewById(R.id.email_switch).setOnClickListener(this);
            findViewById(R.id.sw_sound).setOnClickListener(this);
            findViewById(R.id.sw_motion).setOnClickListener(this);
            findViewById(R.id.sw_online_offline).setOnClickListener(this);
            findViewById(R.id.sw_doorbell_ring).setOnClickListener(this);
            getObserver();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // getServerList here and stopServer in onStop, both inherited from the base activity,
        // bracket the time the screen is in the foreground, and each resume passes the same camera
        // id text.
        getServerList(String.valueOf(intent == null ? null : intent.getStringExtra("CAMERA_ID_KEY")));
    }

    @Override
    public void onStop() {
        super.onStop();
        stopServer();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Sends the toolbar's up arrow through onBackPressed, so both ways out return the same
        // result to the caller.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    public final void setDeviceType(String deviceType) {
        Intrinsics.checkNotNullParameter(deviceType, "<set-?>");
        this.deviceType = deviceType;
    }

    public final void setNotifcationOn(boolean isNotifcationOn) {
        this.isNotifcationOn = isNotifcationOn;
    }

    // Rethrows any throwable unchanged without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
