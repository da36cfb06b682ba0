/*
 * Base class for the app's screens. It adds a toolbar, fragment swapping, dialogs, notification
 * and do-not-disturb requests, and periodic server-list polling that closes the screen once its
 * camera is gone. onCreate asks for user info and observes the shared SettingViewModel response
 * stream. Each later observer added by getObserver receives that same stream, and each handler
 * filters responses by type. onStart and onStop register and unregister a connectivity receiver.
 * onResume may finish the screen or open the passcode screen. Device details live in static fields
 * shared by every instance and are reached through Companion.
 */
package com.galsavik.jss.base;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.zentarix.sdk.network.data.v5.auth.RawAccessToken;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.core.SingleLiveEvent;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.interfaces.CommonConstants;
import com.galsavik.jss.logger.JSSLogger;
import com.galsavik.jss.model.CameraItemList;
import com.galsavik.jss.model.NotificationOnOffResponse;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerCameraItems;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.model.ServerListResponse;
import com.galsavik.jss.model.UserDetailResult;
import com.galsavik.jss.model.UserInfoDetails;
import com.galsavik.jss.network_broadcast.JSSNetworkStateReceiver;
import com.galsavik.jss.network_broadcast.NetworkStateReceiverListener;
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel;
import com.galsavik.jss.ui.drawer_menu.setting.SettingFragment;
import com.galsavik.jss.ui.events.Utils;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import com.galsavik.jss.ui.login.SsoLoginActivity;
import com.galsavik.jss.ui.passcode.PasscodeActivity;
import com.galsavik.jss.uitls.AppLog;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;
import com.galsavik.jss.uitls.JssUtils;
import com.galsavik.jss.uitls.NotificationClickListener;
import com.galsavik.jss.uitls.UtilsKt;
import com.galsavik.jss.viewmodel.BaseViewModel;
import com.galsavik.theme_change.JSSLifeCycleController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public abstract class JSSBaseActivity extends AppCompatActivity implements NetworkStateReceiverListener {
    /**
     * Process-wide device details set through the static setters or Companion and shared by every
     * subclass instance. Nothing here synchronizes access to them.
     */
    private static String MacAddressDetails;
    private static String ipAddress;
    /**
     * Overwritten with each new instance in onCreate, so it holds the most recently created
     * activity, not necessarily the visible one.
     */
    public static Context jssBaseActivityContext;
    public static String serialNumber;
    private static String serverVersion;
    public static final Companion Companion = new Companion(null);
    private static String netWorkType = "";
    private static String softWareVersion = "";
    /**
     * Camera id stored by getServerList and compared against every camera in each server list
     * response.
     */
    private String cameraId;
    private JSSNetworkStateReceiver networkStateReceiver;
    /**
     * Re-posted by every timer tick; when null, polling ends after the first tick.
     */
    private Runnable runnable;
    /**
     * The first delayed tick, kept so stopServer can cancel it before it fires.
     */
    private Runnable firstServerListTick;
    private final String TAG = JSSBaseActivity.class.getSimpleName();
    private Handler handler = new Handler();
    // Delay in milliseconds between server list refreshes
    private int d = 30000;
    /**
     * Both events receive the same user detail result after each UserInfoDetails response, so one
     * can feed the activity and the other a fragment.
     */
    private final SingleLiveEvent<UserDetailResult> mDndEnabled = new SingleLiveEvent<>();
    private final SingleLiveEvent<UserDetailResult> mDndFrgEnabled = new SingleLiveEvent<>();
    /**
     * Created lazily because the activity has no Application until it is attached. Building the
     * view model in the constructor would pass a null application to the factory.
     */
    private final Lazy settingViewModelDelegate;
    private final Lazy sharedPreferencesDelegate;

    /**
     * Both delegates are only recipes here. The view model and preferences are built on first
     * access through getSettingViewModel and getSharedPreferences, which must therefore come after
     * onCreate begins.
     */
    public JSSBaseActivity() {
        final class SettingViewModelInitializer extends Lambda<SettingViewModel> implements Function0<SettingViewModel> {
            public SettingViewModelInitializer() {
                super(0);
            }

            @Override
            public final SettingViewModel invoke() {
                JSSBaseActivity activity = JSSBaseActivity.this;
                Application application = activity.getApplication();
                ViewModel model = ViewModelProviders.of(activity, new JSSViewModelFactory(application))
                        .get(SettingViewModel.class);
                return (SettingViewModel) (BaseViewModel) model;
            }
        }
        settingViewModelDelegate = LazyKt.lazy(new SettingViewModelInitializer());
        final class SharedPreferencesInitializer extends Lambda<JssSharedPreferenceUtils> implements Function0<JssSharedPreferenceUtils> {
            public SharedPreferencesInitializer() {
                super(0);
            }

            @Override
            public final JssSharedPreferenceUtils invoke() {
                return new JssSharedPreferenceUtils(JSSBaseActivity.this);
            }
        }
        sharedPreferencesDelegate = LazyKt.lazy(new SharedPreferencesInitializer());
    }

    /**
     * True only if a passcode is set and either the app was killed, or the background time
     * exceeded the limit while not authenticated. Java binds && tighter than ||, so the
     * not-authenticated test applies only to the time branch. A stored background time of 0 counts
     * as a difference from time zero.
     */
    private final boolean checkForPasscode() {
        JssSharedPreferenceUtils sharedPreferences1 = getSharedPreferences();
        CommonConstants constants = CommonConstants.INSTANCE;
        return sharedPreferences1.getValueBoolean(constants.getPASSCODE_SET(), false)
                && (JSSCommunicator.INSTANCE.getAppKilled() || Utils.Companion.getTimeDifference(getSharedPreferences()
                .getValueLong(constants.getBACKGROUND_TIME(), 0L)) > constants.getPASSCODE_BACKGROUND_TIME()
                && !getSharedPreferences().getValueBoolean(constants.getAUTHENTICATED(), false));
    }

    /**
     * Asks for the server list only when a connection exists, passing the owner id as null when
     * there is no access token. The result comes back through mResponse to onServerListResponse.
     */
    private final void checkNetworkAndUpdateCameras() {
        if (new ConnectionDetector().isConnectingToInternet(this)) {
            SettingViewModel settingViewModel = getSettingViewModel();
            JSSCommunicator communicator = JSSCommunicator.INSTANCE;
            String accessTokenId = communicator.getZentarixNetworkSdk(this).getAccessTokenId();
            RawAccessToken accessToken = communicator.getZentarixNetworkSdk(this).getAccessToken();
            settingViewModel.getServerList(accessTokenId,
                    accessToken == null ? null : Long.valueOf(accessToken.getOwnerId()));
        }
    }

    // Closes the screen when the watched camera is no longer on any server
    private static final void onServerListResponse(JSSBaseActivity activity, Response response) {
        // Example: with cameraId "A" and servers holding cameras [B] and [A], the inner loop sets
        // found on the second server and both loops stop. An empty item list leaves found false,
        // so the screen finishes.
        if (response instanceof ServerListResponse) {
            ArrayList<ServerCameraItems> items = ((ServerListResponse) response).getResult().getItems();
            boolean found = false;
            if (!(items instanceof Collection) || !items.isEmpty()) {
                Iterator<ServerCameraItems> iterator = items.iterator();
                while (iterator.hasNext()) {
                    ArrayList<CameraItemList> cameras = iterator.next().getCameras();
                    if (!(cameras instanceof Collection) || !cameras.isEmpty()) {
                        Iterator<CameraItemList> cameraIterator = cameras.iterator();
                        while (cameraIterator.hasNext()) {
                            // areEqual is null-safe, so a null cameraId matches a camera whose id
                            // is also null.
                            if (Intrinsics.areEqual(cameraIterator.next().getId(), activity.cameraId)) {
                                found = true;
                                break;
                            }
                        }
                    }
                    if (found) {
                        break;
                    }
                }
            }
            if (!found) {
                activity.finish();
            }
        } else if (response instanceof ServerErrorResponse) {
            ActivityExtKt.showToast(activity, Intrinsics.stringPlus("", response.getCode()));
            JSSLogger.e("", JssUtils.INSTANCE.getErrorMessage(response, "GET_SERVER_LIST"));
        }
    }

    /**
     * The next tick is posted before fetching, so the next poll is scheduled even when this tick
     * finds no connection. The delay is read from d each time, so setD changes the following
     * interval.
     */
    private static final void onServerListTimer(JSSBaseActivity activity) {
        Runnable runnable = activity.runnable;
        if (runnable != null) {
            activity.getHandler().postDelayed(runnable, activity.getD());
        }
        activity.checkNetworkAndUpdateCameras();
    }

    private final SettingViewModel getSettingViewModel() {
        return (SettingViewModel) settingViewModelDelegate.getValue();
    }

    private final JssSharedPreferenceUtils getSharedPreferences() {
        return (JssSharedPreferenceUtils) sharedPreferencesDelegate.getValue();
    }

    /**
     * This observer stays for the activity's lifecycle and also sees server-list responses, which
     * it ignores unless they match its types.
     */
    private final void getUserInfoObserver() {
        JSSBaseActivity activity = this;
        getSettingViewModel().getMResponse().observe(this, response -> onUserInfoResponse(activity, response));
    }

    private static final void onUserInfoResponse(JSSBaseActivity activity, Response response) {
        // Reply to notificationTempOff or notificationTurnOnOffDnd. It hides their progress dialog
        // and fetches user info again so the stored DND state refreshes.
        if (response instanceof NotificationOnOffResponse) {
            UtilsKt.hideProgressDialogWithTitle(activity);
            activity.getUserInfo();
            ActivityExtKt.showToast(activity, "Notification Successfully Updated");
        } else if (response instanceof UserInfoDetails) {
            // Defaults to true and keeps that value if any getter in the try block throws. In that
            // case the DND events are also skipped if the failure came before they were posted.
            boolean removeCamera = true;
            try {
                BigDecimal tempAlertMutedUntil = ((UserInfoDetails) response).getUserDetailsResult().get_misc()
                        .getAlerts().getTempAlertMutedUntil();
                boolean tempAlertMuted = ((UserInfoDetails) response).getUserDetailsResult().get_misc().getAlerts()
                        .getTempAlertMuted();
                long currentTimeMillis = System.currentTimeMillis();
                AppLog.Companion companion;
                // The mute end is in seconds and is compared in milliseconds. Example: an end of
                // 100 gives 100000 ms, so any current time of 100000 ms or less still counts as
                // muted.
                if (tempAlertMutedUntil != null && tempAlertMuted) {
                    // Mute time is in seconds
                    long longValue = tempAlertMutedUntil.longValue();
                    // An expired temporary mute still counts as off when the server's DND flag is
                    // set; dndUntil then keeps the expired end value.
                    if (1000 * longValue >= currentTimeMillis
                            || ((UserInfoDetails) response).getUserDetailsResult().getDnd()) {
                        AppLog.Companion companion1 = AppLog.Companion;
                        companion1.setDndUntil(longValue);
                        companion1.setNotificationTurnedOffGlobally(true);
                    } else {
                        companion = AppLog.Companion;
                        companion.setDndUntil(0L);
                        companion.setNotificationTurnedOffGlobally(false);
                    }
                } else if (((UserInfoDetails) response).getUserDetailsResult().getDnd()) {
                    AppLog.Companion companion1 = AppLog.Companion;
                    // -1 marks DND with no end time. 0 in the other branches means notifications
                    // are on.
                    companion1.setDndUntil(-1L);
                    companion1.setNotificationTurnedOffGlobally(true);
                } else {
                    companion = AppLog.Companion;
                    companion.setDndUntil(0L);
                    companion.setNotificationTurnedOffGlobally(false);
                }
                activity.mDndEnabled.postValue(((UserInfoDetails) response).getUserDetailsResult());
                activity.mDndFrgEnabled.postValue(((UserInfoDetails) response).getUserDetailsResult());
                removeCamera = ((UserInfoDetails) response).getUserDetailsResult().getOptions().getRemove_camera();
            } catch (Exception e) {
            }
            // These saves run outside the try, so they happen even when the DND parsing failed.
            activity.getSharedPreferences().save("remove_camera", removeCamera);
            JssSharedPreferenceUtils sharedPreferences1 = activity.getSharedPreferences();
            UserInfoDetails details = (UserInfoDetails) response;
            sharedPreferences1.save("PATNER_ID", details.getUserDetailsResult().getPartner());
            activity.getSharedPreferences().save("USER_ID", details.getUserDetailsResult().getId());
        } else if (response instanceof ServerErrorResponse) {
            // Only the token-expired code triggers a token refresh and a fresh user-info request;
            // the error is logged in every case.
            if (Intrinsics.areEqual(response.getCode(), activity.getResources().getString(com.galsavik.jss.R.string.token_expired))) {
                ZentarixNetworkSdk zentarixNetworkSdk = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(activity);
                if (zentarixNetworkSdk != null) {
                    zentarixNetworkSdk.refreshAccessToken();
                }
                activity.getUserInfo();
            }
            JSSLogger.e("", JssUtils.INSTANCE.getErrorMessage(response, "GET_SERVER_LIST"));
        }
    }

    /**
     * Passes the flag to SettingFragment only when it is the fragment in the navigation container;
     * otherwise the cancel has no effect.
     */
    private final void handleNotificationOffDialogOnCancel(boolean enabled) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(com.galsavik.jss.R.id.frame_layout_navigation);
        if (fragment instanceof SettingFragment) {
            ((SettingFragment) fragment).handleNotificationCheck(enabled);
        }
    }

    private static final void onException(JSSBaseActivity activity, ServerErrorResponse response) {
        // Only these two codes send the user to login. A null response or any other code is
        // ignored.
        if (Intrinsics.areEqual(response == null ? null : response.getCode(), "TOKEN_REVOKED")
                || Intrinsics.areEqual(response != null ? response.getCode() : null, "TOKEN_NOT_FOUND")) {
            activity.sessionNotValidDialog();
        }
    }

    /**
     * Dismisses the dialog before finishing so its window is closed along with the activity.
     */
    private static final void onDialogOkClick(Dialog dialog, JSSBaseActivity activity, View view) {
        dialog.dismiss();
        activity.finish();
    }

    /**
     * Uses replace, so the container holds only this fragment. The tag names both the fragment
     * and, when addToBackStack is true, the back stack entry. Because of commitAllowingStateLoss, a call after
     * state is saved can be lost on restore.
     */
    public final void addFragment(int containerId, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction;
        if (supportFragmentManager == null) {
            transaction = null;
        } else {
            transaction = supportFragmentManager.beginTransaction();
        }
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.replace(containerId, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    public final int getD() {
        return d;
    }

    public final Handler getHandler() {
        return handler;
    }

    public final SingleLiveEvent<UserDetailResult> getMDndEnabled() {
        return mDndEnabled;
    }

    public final SingleLiveEvent<UserDetailResult> getMDndFrgEnabled() {
        return mDndFrgEnabled;
    }

    /**
     * Adds the exception observer and the server-list observer. Each call adds another pair, so
     * calling it twice handles every response twice.
     */
    public final void getObserver() {
        observer(getSettingViewModel());
        JSSBaseActivity activity = this;
        getSettingViewModel().getMResponse().observe(this, response -> onServerListResponse(activity, response));
    }

    public final Runnable getRunnable() {
        return runnable;
    }

    /**
     * Posts a single delayed tick. Further ticks come from the runnable field, and stopServer
     * cancels both the pending first tick and that runnable.
     */
    public final void getServerList(String cameraId) {
        // A second call overwrites the stored first tick, so stopServer can then cancel only the
        // latest one.
        this.cameraId = cameraId;
        JSSBaseActivity activity = this;
        firstServerListTick = () -> onServerListTimer(activity);
        handler.postDelayed(firstServerListTick, d);
    }

    /**
     * Offline calls only show a toast. The result arrives in onUserInfoResponse, and the owner id
     * is null when no access token exists.
     */
    public final void getUserInfo() {
        if (new ConnectionDetector().isConnectingToInternet(this)) {
            SettingViewModel settingViewModel = getSettingViewModel();
            RawAccessToken accessToken = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getAccessToken();
            settingViewModel.getUserInfoDetails(accessToken == null ? null : Long.valueOf(accessToken.getOwnerId()));
        } else {
            ActivityExtKt.showToast(this, getResources().getString(com.galsavik.jss.R.string.please_connect_internet));
        }
    }

    /**
     * Needs a toolbar view in the current layout, so it must run after setContentView.
     * setDisplayOptions replaces the whole option mask, and the up-arrow calls that follow turn
     * home-as-up back on.
     */
    public final void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(com.galsavik.jss.R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayOptions(16);
        }
        ActionBar supportActionBar1 = getSupportActionBar();
        if (supportActionBar1 != null) {
            supportActionBar1.setCustomView(com.galsavik.jss.R.layout.jss_custom_toolbar);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setHomeAsUpIndicator(com.galsavik.jss.R.drawable.ic_left_arrow_white);
        }
    }

    /**
     * Empty hooks for the connectivity receiver; subclasses may override them.
     */
    @Override
    public void networkAvailable() {
    }

    @Override
    public void networkUnavailable() {
    }

    /**
     * The progress dialog stays up until a NotificationOnOffResponse reaches onUserInfoResponse.
     * The value l comes straight from the dialog choice in showNotificationOffDialog.
     */
    public final void notificationTempOff(long l) {
        try {
            if (new ConnectionDetector().isConnectingToInternet(this)) {
                UtilsKt.showProgressDialogWithTitle(this, getResources().getString(com.galsavik.jss.R.string.str_turn_off_notifications));
                new JSONObject().put("value", l);
                getSettingViewModel()
                        .notificationTempOff(true, l,
                        JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getAccessTokenId());
            } else {
                ActivityExtKt.showToast(this, getResources().getString(com.galsavik.jss.R.string.please_connect_internet));
            }
        } catch (Throwable throwable) {
            // Rethrows the original throwable unchanged rather than wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * dndOn true turns DND on and false turns it off. Only the progress text differs.
     */
    public final void notificationTurnOnOffDnd(boolean dndOn) {
        try {
            if (new ConnectionDetector().isConnectingToInternet(this)) {
                Resources resources = getResources();
                String progressTitle;
                if (dndOn) {
                    progressTitle = resources.getString(com.galsavik.jss.R.string.str_turn_off_notifications);
                } else {
                    progressTitle = resources.getString(com.galsavik.jss.R.string.str_turn_on_notifications);
                }
                UtilsKt.showProgressDialogWithTitle(this, progressTitle);
                // The body is {"value": dndOn}. put declares the checked JSONException that the
                // catch below passes on.
                JSONObject object = new JSONObject();
                object.put("value", dndOn);
                SettingViewModel settingViewModel = getSettingViewModel();
                JSSCommunicator communicator = JSSCommunicator.INSTANCE;
                String accessTokenId = communicator.getZentarixNetworkSdk(this).getAccessTokenId();
                RawAccessToken accessToken = communicator.getZentarixNetworkSdk(this).getAccessToken();
                settingViewModel.notificationOnOffDnd(object, accessTokenId,
                        accessToken == null ? null : Long.valueOf(accessToken.getOwnerId()));
            } else {
                ActivityExtKt.showToast(this, getResources().getString(com.galsavik.jss.R.string.please_connect_internet));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Subclasses with their own view models call this to get the same revoked-token redirect.
     */
    public final void observer(BaseViewModel baseViewModel) {
        JSSBaseActivity activity = this;
        baseViewModel.getMException().observe(this, response -> onException(activity, response));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before anything else so code reached during creation already sees this activity in
        // the shared static context.
        jssBaseActivityContext = this;
        networkStateReceiver = new JSSNetworkStateReceiver();
        Lifecycle lifecycle = getLifecycle();
        String s = TAG;
        // The controller receives this activity's lifecycle events under the class's simple name.
        lifecycle.addObserver(new JSSLifeCycleController(s, this));
        getUserInfo();
        getUserInfoObserver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The global kill flag wins over the passcode check, so a finishing screen never opens the
        // passcode screen.
        if (JSSCommunicator.INSTANCE.getKillAllActivities()) {
            finish();
        } else if (checkForPasscode()) {
            Intent intent = new Intent(getApplicationContext(), PasscodeActivity.class);
            CommonConstants constants = CommonConstants.INSTANCE;
            // The extra asks the passcode screen to verify an existing passcode.
            Intent intent1 = intent.putExtra(constants.getPASSCODE_TYPE(), constants.getPASSCODE_VERIFY());
            startActivity(intent1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        JSSNetworkStateReceiver networkStateReceiver = this.networkStateReceiver;
        // Registered on each start and removed in onStop, so connectivity broadcasts arrive only
        // while the screen is started.
        networkStateReceiver.addListener(this);
        registerReceiver(this.networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch ignores that case.
        try {
            unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts exactly like the back button, and the superclass result is still
        // returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Opens login marked with accessRevoked and finishes this screen. CLEAR_TOP with SINGLE_TOP
     * reuses a login instance already in the task and removes the activities above it.
     */
    public final void sessionNotValidDialog() {
        Intent intent = new Intent(this, SsoLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("accessRevoked", true);
        startActivity(intent);
        finish();
    }

    public final void setD(int d) {
        this.d = d;
    }

    /**
     * Pending ticks stay on the old handler. stopServer removes callbacks only from the current
     * one, so swap it before polling starts.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Expects a tv_toolbar view in the current layout.
     */
    public final void setToolbarTitle(String title) {
        ((TextView) findViewById(com.galsavik.jss.R.id.tv_toolbar)).setText(title);
    }

    public final void showDialog(String header, String message) {
        Dialog dialog = new Dialog(this);
        // It must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so only the OK button closes it, and that button also finishes the
        // activity.
        dialog.setCancelable(false);
        dialog.setContentView(com.galsavik.jss.R.layout.no_internet_dialog);
        ((TextView) dialog.findViewById(com.galsavik.jss.R.id.header)).setText(header);
        ((TextView) dialog.findViewById(com.galsavik.jss.R.id.message)).setText(message);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        Window window = dialog.getWindow();
        if (window != null) {
            // Width is 6/7 of the screen, with the multiply done first. For 1080 px: 6480 / 7 =
            // 925. The height wraps to the content.
            window.setLayout(widthPixels * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        JSSBaseActivity activity = this;
        dialog.findViewById(com.galsavik.jss.R.id.btn_ok)
                .setOnClickListener(view -> onDialogOkClick(dialog, activity, view));
        Window window1 = dialog.getWindow();
        if (window1 != null) {
            // The transparent background lets the layout's own shape show instead of the default
            // dialog frame.
            window1.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public final void showNotificationOffDialog() {
        // Routes the choice from the shared notification dialog to a DND or temporary-mute
        // request, or reports a cancel to the settings fragment.
        UtilsKt.notificationOnOffDialog(this, new NotificationClickListener() {
            @Override
            public void onItemClick(int i) {
                // -1 cancels, 0 turns on DND, other values mute temporarily
                if (i != -1) {
                    if (i != 0) {
                        JSSBaseActivity.this.notificationTempOff(i);
                    } else {
                        JSSBaseActivity.this.notificationTurnOnOffDnd(true);
                    }
                } else {
                    JSSBaseActivity.this.handleNotificationOffDialogOnCancel(true);
                }
            }
        }, true);
    }

    /**
     * Removes both the pending first tick and the repeating runnable, so no further server-list
     * request is scheduled from this activity.
     */
    public final void stopServer() {
        if (firstServerListTick != null) {
            getHandler().removeCallbacks(firstServerListTick);
        }
        Runnable runnable = this.runnable;
        if (runnable != null) {
            getHandler().removeCallbacks(runnable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Each static setter forwards to Companion, so both paths write the same static field.
     */
    public static void setIpAddress(String s) {
        Companion.setIpAddress(s);
    }

    public static void setMacAddressDetails(String s) {
        Companion.setMacAddressDetails(s);
    }

    public static void setNetWorkType(String s) {
        Companion.setNetWorkType(s);
    }

    public static void setSerialNumber(String s) {
        Companion.setSerialNumber(s);
    }

    public static void setSoftWareVersion(String s) {
        Companion.setSoftWareVersion(s);
    }

    /**
     * Holds the static state for all instances, with getters and setters for each field. Only
     * serverVersion and the context can be set solely here rather than through the outer static
     * setters.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getIpAddress() {
            return JSSBaseActivity.ipAddress;
        }

        public final Context getJssBaseActivityContext() {
            return JSSBaseActivity.jssBaseActivityContext;
        }

        public final String getMacAddressDetails() {
            return JSSBaseActivity.MacAddressDetails;
        }

        public final String getNetWorkType() {
            return JSSBaseActivity.netWorkType;
        }

        public final String getSerialNumber() {
            return JSSBaseActivity.serialNumber;
        }

        public final String getServerVersion() {
            return JSSBaseActivity.serverVersion;
        }

        public final String getSoftWareVersion() {
            return JSSBaseActivity.softWareVersion;
        }

        public final void setIpAddress(String s) {
            JSSBaseActivity.ipAddress = s;
        }

        public final void setJssBaseActivityContext(Context context) {
            JSSBaseActivity.jssBaseActivityContext = context;
        }

        public final void setMacAddressDetails(String s) {
            JSSBaseActivity.MacAddressDetails = s;
        }

        public final void setNetWorkType(String s) {
            JSSBaseActivity.netWorkType = s;
        }

        public final void setSerialNumber(String s) {
            JSSBaseActivity.serialNumber = s;
        }

        public final void setServerVersion(String s) {
            JSSBaseActivity.serverVersion = s;
        }

        public final void setSoftWareVersion(String s) {
            JSSBaseActivity.softWareVersion = s;
        }
    }
}
