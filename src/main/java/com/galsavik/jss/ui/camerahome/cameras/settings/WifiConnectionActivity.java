/*
 * Lets the user move a camera, identified by the "serverId" intent extra, onto a Wi-Fi network and
 * then confirms the switch. onCreate registers observers on two view models and requests the
 * server list. If the camera is listed and connected, its visible networks are fetched and shown.
 * Picking one (networkConnect) or typing one in (showManuallyaddDialog) sends a change request
 * with ssid, protection and password. A successful request starts a countdown timer whose ticks
 * fetch the server and compare its reported SSID with the ssid field; ssid, progressBar and
 * countDownTimer are shared across these steps, and ioHandler exists only between onStart and
 * onStop.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import kotlin.LazyKt;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.zentarix.sdk.network.data.v5.Server;
import com.zentarix.sdk.network.data.v5.auth.RawAccessToken;
import com.zentarix.sdk.network.networkcall.CallStatusListener;
import com.zentarix.sdk.network.networkcall.NetworkCall;
import com.zentarix.sdk.network.networkcall.NetworkCallState;
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt;
import com.zentarix.sdk.network.service.v5.Api5Service;
import com.galsavik.jss.R;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.base.JSSBaseActivity;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.logger.JSSLogger;
import com.galsavik.jss.model.ChangeWifiResponse;
import com.galsavik.jss.model.NetworkItem;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerCameraItems;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.model.ServerListResponse;
import com.galsavik.jss.model.WifiNetworkResponse;
import com.galsavik.jss.ui.addcamera.DottedProgressBar;
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import com.galsavik.jss.uitls.JssUtils;
import com.galsavik.jss.uitls.UtilsKt;
import com.galsavik.jss.viewmodel.CameraShareViewModel;

import java.util.ArrayList;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * When the camera is reported missing, the result goes back to the caller through setResult(2,
 * ...) with extra MESSAGE set to 100. Every other outcome is shown in place through toasts,
 * dialogs or CouldNotConnectWifiFragment.
 */
public final class WifiConnectionActivity extends JSSBaseActivity {
   /**
    * Simple class name obtained through Kotlin reflection, used as the tag for every error this
    * screen logs through JSSLogger.
    */
   private final String TAG = Reflection.getOrCreateKotlinClass(WifiConnectionActivity.class).getSimpleName();
   private Dialog changeNetworkDialog;
   /**
    * Polling timer created by chekMethod; it stays null until the first successful change request,
    * and is cancelled by isSSIDChanged on a match and by onStop.
    */
   private CountDownTimer countDownTimer;
   public EditText etNetworkPassword;
   /**
    * Handler on a background HandlerThread, created in onStart and set to null in onStop; while it
    * is null, successful server fetches are dropped.
    */
   private Handler ioHandler;
   private RecyclerView.LayoutManager layoutManager;
   /**
    * Manual-entry dialog whose views are read by onManualConnectClick, onShowPasswordClick, the
    * spinner listener and connectManuallyCamera, so showManuallyaddDialog must have built it
    * before any of them run.
    */
   private Dialog manuallyDialog;
   /**
    * Network picked from the list; connectNetwork takes the ssid and protection it sends from this
    * item.
    */
   private NetworkItem networkItem;
   /**
    * A new dialog replaces this on each change request; it is dismissed on failure, on a confirmed
    * SSID match or when polling times out.
    */
   private ProgressDialog progressBar;
   public Server serverCamera;
   /**
    * SSID the camera is expected to report after the change, set by networkConnect or
    * connectManuallyCamera and compared in isSSIDChanged.
    */
   private String ssid = "";
   /**
    * Overwritten in onCreate from the intent; a missing extra becomes the text "null" through
    * String.valueOf.
    */
   private String serverId = "";
   /**
    * Both view models are built lazily on first access, which happens at the observe calls in
    * onCreate.
    */
   private final Lazy cameraShareModelDelegate = LazyKt.lazy(new CameraShareModelInitializer());
   private final Lazy settingViewModelDelegate = LazyKt.lazy(new SettingViewModelInitializer());
   /**
    * One listener is reused by every poll, so each getServer call made from a timer tick reports
    * into CamerasHandlerCallback.
    */
   private final CallStatusListener<Server> camerasHandler = NetworkCallStateKt.adopt(new CamerasHandlerCallback());


   /**
    * Enqueues one getServer request for serverId and returns Unit.INSTANCE, or null when the SDK
    * gives no service or no call. onTick ignores the return value, so a null only means that tick
    * sent nothing.
    */
   private final Unit checkNetworkAndUpdateCameras() {
      Api5Service api5Service = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getApi5Service();
      Unit result = null;
      if(api5Service != null) {
         NetworkCall<Server> serverCall = api5Service.getServer(this.serverId);
         if(serverCall != null) {
            serverCall.enqueue(this.camerasHandler);
            result = Unit.INSTANCE;
         }
      }

      return result;
   }

   // Polls the camera every 10 seconds until it reports the new network, giving up after 200 seconds.
   private final void chekMethod() {
      // Android's CountDownTimer calls onTick once right at start and then about every 10 s, so a
      // change gets up to 20 status polls before onFinish. A new timer replaces the field after
      // the previous one is cancelled, so isSSIDChanged and onStop cancel the only running one.
      if(this.countDownTimer != null) {
         this.countDownTimer.cancel();
      }
      this.countDownTimer = (new CountDownTimer(200000L, 10000L) {
         @Override
         public void onFinish() {
            // Timeout path: no SSID match arrived within 200 seconds, so the progress dialog
            // closes and the failure fragment opens, unless the activity is already finishing.
            if(!WifiConnectionActivity.this.isFinishing()) {
               ProgressDialog dialog = WifiConnectionActivity.this.progressBar;
               if(dialog != null) {
                  dialog.dismiss();
               }

               UtilsKt.openFragment(WifiConnectionActivity.this, new CouldNotConnectWifiFragment(), WifiConnectionActivity.this.getResources().getString(R.string.could_not_connect), WifiConnectionActivity.this.getSupportFragmentManager());
            }
         }

         @Override
         public void onTick(long millisUntilFinished) {
            // Each tick only starts a fetch; the SSID comparison happens later, when
            // camerasHandler receives the result.
            WifiConnectionActivity.this.checkNetworkAndUpdateCameras();
         }
      }).start();
   }

   private final SettingViewModel getSettingViewModel() {
      return (SettingViewModel)this.settingViewModelDelegate.getValue();
   }

   public final CameraShareViewModel getCameraShareModel() {
      return (CameraShareViewModel)this.cameraShareModelDelegate.getValue();
   }

   /**
    * Checks the manual form in order: internet first, then a password unless the spinner shows
    * "None", then a non-empty network name. For example, name "Office" with type "None" and an
    * empty password passes, while the same entry with any other type stops at the password toast.
    */
   private final void onManualConnectClick() {
      Dialog dialog;
      String message;
      if((new ConnectionDetector()).isConnectingToInternet(this)) {
         dialog = this.manuallyDialog;
         if(String.valueOf(((EditText)dialog.findViewById(R.id.et_manually_password)).getText()).length() == 0) {
            dialog = this.manuallyDialog;
            if(!((Spinner)dialog.findViewById(R.id.spinner_network_type)).getSelectedItem().toString().equals("None")) {
               message = "Please enter password";
               ActivityExtKt.showToast(this, message);
               return;
            }
         }

         dialog = this.manuallyDialog;
         CharSequence networkName = ((EditText)dialog.findViewById(R.id.et_network_name)).getText();
         boolean hasName;
         if(networkName.length() > 0) {
            hasName = true;
         } else {
            hasName = false;
         }

         if(hasName) {
            // When the activity was opened with the protection extra exactly "eth", the user must
            // first confirm disconnecting Ethernet, and the tag tells showMessage to resume with
            // connectManuallyCamera. A missing extra compares as not equal.
            if(kotlin.text.StringsKt.equals(this.getIntent().getStringExtra("protection"), "eth", false)) {
               dialog = this.manuallyDialog;
               dialog.dismiss();
               this.showMessage("showManuallyaddDialog");
            } else {
               dialog = this.manuallyDialog;
               dialog.dismiss();
               // Dismissing only hides the dialog and keeps its views, so connectManuallyCamera
               // can still read the values the user entered.
               dialog = this.manuallyDialog;
               this.connectManuallyCamera(dialog);
            }
         } else {
            message = this.getResources().getString(R.string.please_enter_network_name);
            ActivityExtKt.showToast(this, message);
         }
      } else {
         message = this.getResources().getString(R.string.please_connect_internet);
         ActivityExtKt.showToast(this, message);
      }

   }

   /**
    * By the time the click listener runs, the box has already toggled, so checked hides the
    * password and unchecked shows it; the field starts readable.
    */
   private final void onShowPasswordClick() {
      Dialog dialog = this.manuallyDialog;
      EditText passwordField;
      TransformationMethod transformation;
      if(!((CheckBox)dialog.findViewById(R.id.checkBox)).isChecked()) {
         dialog = this.manuallyDialog;
         passwordField = dialog.findViewById(R.id.et_manually_password);
         transformation = HideReturnsTransformationMethod.getInstance();
      } else {
         dialog = this.manuallyDialog;
         passwordField = dialog.findViewById(R.id.et_manually_password);
         transformation = PasswordTransformationMethod.getInstance();
      }

      passwordField.setTransformationMethod(transformation);
      // etNetworkPassword is the same field, assigned in showManuallyaddDialog; setting the
      // selection to the text length puts the cursor back at the end after the transformation
      // changes.
      this.getEtNetworkPassword().setSelection(this.getEtNetworkPassword().getText().length());
   }

   /**
    * Builds a fresh dialog on each call from the toolbar tick or the add-manually link, so earlier
    * input is not kept, and points etNetworkPassword at this dialog's password field.
    */
   private final void showManuallyaddDialog() {
      this.manuallyDialog = new Dialog(this);
      Dialog dialog = this.manuallyDialog;
      dialog.setContentView(R.layout.wifi_add_manually);
      dialog = this.manuallyDialog;
      View passwordView = dialog.findViewById(R.id.et_manually_password);
      this.setEtNetworkPassword((EditText)passwordView);
      dialog = this.manuallyDialog;
      ((Spinner)dialog.findViewById(R.id.spinner_network_type)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            Dialog manualDialog = WifiConnectionActivity.this.getManuallyDialog();
            LinearLayout passwordSection;
            int visibility;
            // 8 is View.GONE and 0 is View.VISIBLE. With protection "None" the password section is
            // removed from the layout, which matches the rule in onManualConnectClick that no
            // password is needed then.
            if(((Spinner)manualDialog.findViewById(R.id.spinner_network_type)).getSelectedItem().toString().equals("None")) {
               manualDialog = WifiConnectionActivity.this.getManuallyDialog();
               passwordSection = manualDialog.findViewById(R.id.password_section);
               visibility = 8;
            } else {
               manualDialog = WifiConnectionActivity.this.getManuallyDialog();
               passwordSection = manualDialog.findViewById(R.id.password_section);
               visibility = 0;
            }

            passwordSection.setVisibility(visibility);
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent) {
         }
      });
      dialog = this.manuallyDialog;
      dialog.findViewById(R.id.done).setOnClickListener(view -> this.onManualConnectClick());
      dialog = this.manuallyDialog;
      ((EditText)dialog.findViewById(R.id.et_manually_password)).setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      dialog = this.manuallyDialog;
      dialog.findViewById(R.id.checkBox).setOnClickListener(view -> this.onShowPasswordClick());
      dialog = this.manuallyDialog;
      dialog.findViewById(R.id.cancel).setOnClickListener(view -> this.manuallyDialog.dismiss());
      dialog = this.manuallyDialog;
      dialog.show();
   }

   /**
    * Asks CameraShareViewModel for the networks the camera sees; the answer comes back as a
    * WifiNetworkResponse through the observer set in onCreate.
    */
   private final void getWifiNetwork() {
      if((new ConnectionDetector()).isConnectingToInternet(this)) {
         CameraShareViewModel cameraShareModel = this.getCameraShareModel();
         Intent intent = this.getIntent();
         String serverIdExtra;
         if(intent == null) {
            serverIdExtra = null;
         } else {
            serverIdExtra = intent.getStringExtra("serverId");
         }

         // String.valueOf turns a missing serverId extra into "null", and that text is sent as the
         // id.
         cameraShareModel.getWifiNetowrks(String.valueOf(serverIdExtra), JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getAccessTokenId());
      } else {
         String message = this.getResources().getString(R.string.please_connect_internet);
         ActivityExtKt.showToast(this, message);
      }

   }

   /**
    * Starts the screen's chain: the resulting ServerListResponse or ServerErrorResponse reaches
    * onServerListResponse, which decides whether networks are fetched. Without internet, it hides
    * the loading layout and shows a toast instead.
    */
   private final void getServerList() {
      if((new ConnectionDetector()).isConnectingToInternet(this)) {
         SettingViewModel settingViewModel = this.getSettingViewModel();
         JSSCommunicator communicator = JSSCommunicator.INSTANCE;
         String accessTokenId = communicator.getZentarixNetworkSdk(this).getAccessTokenId();
         RawAccessToken accessToken = communicator.getZentarixNetworkSdk(this).getAccessToken();
         Long ownerId;
         if(accessToken == null) {
            ownerId = null;
         } else {
            // ownerId stays null when no access token is held, and is passed on to the view model
            // as null.
            ownerId = accessToken.getOwnerId();
         }

         settingViewModel.getServerList(accessTokenId, ownerId);
      } else {
         LinearLayout progressLayout = this.findViewById(R.id.progrees_bar_Layout);
         progressLayout.setVisibility(View.GONE);
         String message = this.getResources().getString(R.string.please_connect_internet);
         ActivityExtKt.showToast(this, message);
      }
   }

   /**
    * Sends a change request for the network picked from the list. Ssid and protection come from
    * networkItem and the password from the change dialog; with no dialog or field, String.valueOf
    * sends the password as the text "null". The progress dialog opens before the request and stays
    * until a failure, a match or the timeout closes it.
    */
   final void connectNetwork() {
      try {
         JSONObject body = new JSONObject();
         NetworkItem item = this.networkItem;
         String value;
         if(item == null) {
            value = null;
         } else {
            value = item.getSsid();
         }

         body.put("ssid", value);
         item = this.networkItem;
         if(item == null) {
            value = null;
         } else {
            value = item.getProtection();
         }

         body.put("protection", value);
         Dialog changeDialog = this.changeNetworkDialog;
         Editable passwordText = null;
         if(changeDialog != null) {
            TextInputEditText passwordField = changeDialog.findViewById(R.id.et_password);
            if(passwordField != null) {
               passwordText = passwordField.getText();
            }
         }

         body.put("password", String.valueOf(passwordText));
         this.progressBar = new ProgressDialog(this);
         ProgressDialog progress = this.progressBar;
         // This progress dialog can be closed with back, unlike the one in the manual flow.
         // Closing it or pressing CANCEL only hides it; the change request and any polling carry
         // on.
         progress.setCancelable(true);
         Resources resources = this.getResources();
         int messageRes = R.string.wifi_is_connecting;
         Object[] formatArgs = new Object[1];
         item = this.networkItem;
         if(item == null) {
            value = null;
         } else {
            value = item.getSsid();
         }

         formatArgs[0] = value;
         String message = resources.getString(messageRes, formatArgs);
         progress = this.progressBar;
         if(progress != null) {
            progress.setTitle(this.getResources().getString(R.string.str_jss_connecting));
         }

         progress = this.progressBar;
         progress.setMessage(message);
         progress = this.progressBar;
         if(progress != null) {
            progress.setButton("CANCEL", (dialogInterface, which) -> this.progressBar.dismiss());
         }

         progress = this.progressBar;
         // Style 0 is ProgressDialog.STYLE_SPINNER, which shows an indeterminate spinner.
         progress.setProgressStyle(0);
         progress = this.progressBar;
         progress.setCanceledOnTouchOutside(false);
         progress = this.progressBar;
         progress.show();
         CameraShareViewModel cameraShareModel = this.getCameraShareModel();
         Intent intent = this.getIntent();
         String serverIdExtra;
         if(intent == null) {
            serverIdExtra = null;
         } else {
            serverIdExtra = intent.getStringExtra("serverId");
         }

         // The result arrives as a ChangeWifiResponse in onCameraShareResponse, where success
         // starts chekMethod's polling.
         cameraShareModel.changeCameraNetowrk(String.valueOf(serverIdExtra), body, JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getAccessTokenId());
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Manual counterpart of connectNetwork. Ssid, protection (the spinner's text) and password are
    * all read as strings from the given dialog, and the ssid field is set to the typed name for
    * the later comparison.
    */
   final void connectManuallyCamera(Dialog dialog) {
      try {
         this.ssid = String.valueOf(((EditText)dialog.findViewById(R.id.et_network_name)).getText().toString());
         JSONObject body = new JSONObject();
         body.put("ssid", String.valueOf(((EditText)dialog.findViewById(R.id.et_network_name)).getText().toString()));
         body.put("protection", String.valueOf(((Spinner)dialog.findViewById(R.id.spinner_network_type)).getSelectedItem().toString()));
         body.put("password", String.valueOf(((EditText)dialog.findViewById(R.id.et_manually_password)).getText().toString()));
         this.progressBar = new ProgressDialog(this);
         ProgressDialog progress = this.progressBar;
         // Unlike in connectNetwork, back does not close this progress dialog; only the CANCEL
         // button does.
         progress.setCancelable(false);
         Resources resources = this.getResources();
         int messageRes = R.string.wifi_is_connecting;
         String networkName = String.valueOf(((EditText)dialog.findViewById(R.id.et_network_name)).getText().toString());
         String message = resources.getString(messageRes, networkName);
         progress = this.progressBar;
         if(progress != null) {
            progress.setTitle(this.getResources().getString(R.string.str_jss_connecting));
         }

         progress = this.progressBar;
         progress.setMessage(message);
         progress = this.progressBar;
         if(progress != null) {
            progress.setButton("CANCEL", (dialogInterface, which) -> this.progressBar.dismiss());
         }

         progress = this.progressBar;
         progress.setProgressStyle(0);
         progress = this.progressBar;
         progress.setCanceledOnTouchOutside(false);
         progress = this.progressBar;
         progress.show();
         CameraShareViewModel cameraShareModel = this.getCameraShareModel();
         Intent intent = this.getIntent();
         String serverIdExtra;
         if(intent == null) {
            serverIdExtra = null;
         } else {
            serverIdExtra = intent.getStringExtra("serverId");
         }

         cameraShareModel.changeCameraNetowrk(String.valueOf(serverIdExtra), body, JSSCommunicator.INSTANCE.getZentarixNetworkSdk(this).getAccessTokenId());
      } catch (JSONException e) {
         throw sneakyThrow(e);
      }
   }

   /**
    * Runs on the UI thread right after serverCamera is set to the same server, and reads that
    * field. Example: ssid "Office" against a wifi map holding ssid Office matches, so the timer
    * stops, the progress closes and a toast confirms. With networkType "eth", nothing is compared
    * and polling runs on until onFinish; without a match, the next tick tries again.
    */
   private final void isSSIDChanged(Server server) {
      if(!this.getServerCamera().getNetworkType().equals("eth") && server.getWifi() != null) {
         Map wifi = this.getServerCamera().getWifi();
         if(this.ssid.equals(String.valueOf(wifi == null ? null : wifi.get("ssid")))) {
            CountDownTimer timer = this.countDownTimer;
            if(timer != null) {
               timer.cancel();
            }

            ProgressDialog progress = this.progressBar;
            progress.dismiss();
            ActivityExtKt.showToast(this, "Change Successfully");
         }
      }

   }

   public final Dialog getChangeNetworkDialog() {
      return this.changeNetworkDialog;
   }

   public final CountDownTimer getCountDownTimer() {
      return this.countDownTimer;
   }

   public final EditText getEtNetworkPassword() {
      return this.etNetworkPassword;
   }

   public final Dialog getManuallyDialog() {
      return this.manuallyDialog;
   }

   public final NetworkItem getNetworkItem() {
      return this.networkItem;
   }

   public final Server getServerCamera() {
      return this.serverCamera;
   }

   public final String getServerId() {
      return this.serverId;
   }

   public final String getSsid() {
      return this.ssid;
   }

   /**
    * Single observer for CameraShareViewModel, branching on the response type: network list,
    * change result or server error; any other type is ignored.
    */
   private final void onCameraShareResponse(Response response) {
      if(response instanceof WifiNetworkResponse) {
         if(response.getSuccess()) {
            // Success swaps the loading layout for the list, its heading and the add-manually
            // link; the refresh button in onCreate does the reverse.
            LinearLayout progressLayout = this.findViewById(R.id.progrees_bar_Layout);
            progressLayout.setVisibility(View.GONE);
            RecyclerView recyclerView = this.findViewById(R.id.recylerView);
            recyclerView.setVisibility(View.VISIBLE);
            TextView selectWifi = this.findViewById(R.id.select_wifi);
            selectWifi.setVisibility(View.VISIBLE);
            TextView addManually = this.findViewById(R.id.add_manually);
            addManually.setVisibility(View.VISIBLE);
            Iterable<NetworkItem> networks = ((WifiNetworkResponse)response).getResult().getNetworks();
            ArrayList<NetworkItem> namedNetworks = new ArrayList<>();

            // Networks without an SSID are not offered for selection.
            for(NetworkItem network : networks) {
               boolean hasSsid = true;
               if(network.getSsid().length() <= 0) {
                  hasSsid = false;
               }

               if(hasSsid) {
                  namedNetworks.add(network);
               }
            }

            recyclerView = this.findViewById(R.id.recylerView);
            // The adapter is replaced on every response, so after a refresh only the latest list
            // is shown.
            recyclerView.setAdapter(new NetworkAdapter(this, namedNetworks));
            return;
         }

         // A failed network fetch is only logged, and nothing on screen changes.
         JSSLogger.INSTANCE.e(this.TAG, JssUtils.INSTANCE.formatLog("GET_WIFI_NETWORK", response.getCode()));
      } else if(response instanceof ChangeWifiResponse) {
         if(response.getSuccess()) {
            // Success only means the camera accepted the request; the progress dialog stays open
            // while chekMethod polls for the new SSID.
            this.chekMethod();
            return;
         }

         ProgressDialog progress = this.progressBar;
         if(progress != null) {
            progress.dismiss();
         }

         UtilsKt.openFragment(this, new CouldNotConnectWifiFragment(), this.getResources().getString(R.string.could_not_connect), this.getSupportFragmentManager());
         JSSLogger.INSTANCE.e(this.TAG, JssUtils.INSTANCE.formatLog("CHANGE_CAMERA_NETWORK", response.getCode()));
      } else {
         if(!(response instanceof ServerErrorResponse)) {
            return;
         }

         // A code containing CAMERA_NOT_FOUND ends the screen with result 2 and MESSAGE 100, the
         // same exit used by onServerListResponse and CamerasHandlerCallback.
         if(kotlin.text.StringsKt.contains(response.getCode(), "CAMERA_NOT_FOUND", false)) {
            String message = this.getResources().getString(R.string.camera_not_found);
            ActivityExtKt.showToast(this, message);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("MESSAGE", 100);
            this.setResult(2, resultIntent);
            this.finish();
            return;
         }

         // Other server errors clear the loading layout and progress dialog and show the failure
         // fragment.
         LinearLayout progressLayout = this.findViewById(R.id.progrees_bar_Layout);
         progressLayout.setVisibility(View.GONE);
         ProgressDialog progress = this.progressBar;
         if(progress != null) {
            progress.dismiss();
         }

         UtilsKt.openFragment(this, new CouldNotConnectWifiFragment(), this.getResources().getString(R.string.could_not_connect), this.getSupportFragmentManager());
         JSSLogger.INSTANCE.e(this.TAG, JssUtils.INSTANCE.formatLog("SERVER_ERROR", response.getCode()));
      }

   }

   /**
    * Decides what the screen shows from the account's server list. A listed, connected camera gets
    * its networks fetched; a listed but disconnected one gets the not-found view with the tick
    * disabled; an unlisted one closes the screen with result 2.
    */
   private final void onServerListResponse(Response response) {
      Intent resultIntent;
      if(response instanceof ServerListResponse) {
         ServerListResponse serverList = (ServerListResponse)response;
         ArrayList<ServerCameraItems> items = serverList.getResult().getItems();
         boolean cameraFound = false;
         // This first pass only checks membership. Ids are compared as text with the serverId
         // extra, so a missing extra compares as "null".
         for(ServerCameraItems item : items) {
            Intent intent = this.getIntent();
            if(item.getId().equals(String.valueOf(intent == null ? null : intent.getStringExtra("serverId")))) {
               cameraFound = true;
               break;
            }
         }

         if(cameraFound) {
            // The second pass applies the view for each matching item. Example: items [A, B, C]
            // with serverId B give lastIndex 2, only index 1 matches, and B's connected flag picks
            // the view.
            int lastIndex = serverList.getResult().getItems().size() - 1;
            for(int index = 0; index <= lastIndex; index++) {
               ServerCameraItems item = serverList.getResult().getItems().get(index);
               Intent intent = this.getIntent();
               if(item.getId().equals(String.valueOf(intent == null ? null : intent.getStringExtra("serverId")))) {
                  if(item.getConnected()) {
                     this.findViewById(R.id.toolbartick).setEnabled(true);
                     this.findViewById(R.id.main_layout).setVisibility(View.VISIBLE);
                     this.findViewById(R.id.network_not_found).setVisibility(View.GONE);
                     // Only this branch leads on to the network list; getWifiNetwork checks
                     // internet again before asking.
                     this.getWifiNetwork();
                  } else {
                     this.findViewById(R.id.toolbartick).setEnabled(false);
                     this.findViewById(R.id.main_layout).setVisibility(View.GONE);
                     this.findViewById(R.id.network_not_found).setVisibility(View.VISIBLE);
                  }
               }
            }

            return;
         }

         String message = this.getResources().getString(R.string.camera_not_found);
         ActivityExtKt.showToast(this, message);
         resultIntent = new Intent();
      } else {
         if(!(response instanceof ServerErrorResponse)) {
            return;
         }

         // Server errors other than CAMERA_NOT_FOUND are only logged, and the screen is left as it
         // is.
         if(!kotlin.text.StringsKt.contains(response.getCode(), "CAMERA_NOT_FOUND", false)) {
            JSSLogger.INSTANCE.e(this.TAG, JssUtils.INSTANCE.formatLog("GET_SERVER_LIST", response.getCode()));
            return;
         }

         String message = this.getResources().getString(R.string.camera_not_found);
         ActivityExtKt.showToast(this, message);
         resultIntent = new Intent();
      }

      // Shared exit for both not-found paths.
      resultIntent.putExtra("MESSAGE", 100);
      this.setResult(2, resultIntent);
      this.finish();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_wifi_connection);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
      this.initToolbar();
      Intent intent = this.getIntent();
      String serverIdExtra;
      if(intent == null) {
         serverIdExtra = null;
      } else {
         serverIdExtra = intent.getStringExtra("serverId");
      }

      this.serverId = String.valueOf(serverIdExtra);
      ((DottedProgressBar)this.findViewById(R.id.progress)).startProgress();
      String title = this.getString(R.string.select_network);
      this.setToolbarTitle(title);
      this.layoutManager = new LinearLayoutManager(this);
      RecyclerView recyclerView = this.findViewById(R.id.recylerView);
      RecyclerView.LayoutManager manager = this.layoutManager;
      recyclerView.setLayoutManager(manager);
      this.findViewById(R.id.toolbartick).setVisibility(View.VISIBLE);
      this.findViewById(R.id.toolbarrefresh).setVisibility(View.VISIBLE);
      ((ImageView)this.findViewById(R.id.toolbartick)).setImageResource(R.drawable.ic_cam_add_white);
      // Refresh puts the screen back into its loading state and reruns the whole chain from the
      // server list. add_manually becomes INVISIBLE rather than GONE, so it keeps its space.
      this.findViewById(R.id.toolbarrefresh).setOnClickListener(view -> {
         LinearLayout progressLayout = this.findViewById(R.id.progrees_bar_Layout);
         progressLayout.setVisibility(View.VISIBLE);
         RecyclerView networkList = this.findViewById(R.id.recylerView);
         networkList.setVisibility(View.GONE);
         TextView selectWifi = this.findViewById(R.id.select_wifi);
         selectWifi.setVisibility(View.GONE);
         TextView addManually = this.findViewById(R.id.add_manually);
         addManually.setVisibility(View.INVISIBLE);
         this.getServerList();
      });
      this.findViewById(R.id.toolbartick).setOnClickListener(view -> this.showManuallyaddDialog());
      this.getCameraShareModel().getMResponse().observe(this, response -> this.onCameraShareResponse(response));
      this.getSettingViewModel().getMResponse().observe(this, response -> this.onServerListResponse(response));
      this.findViewById(R.id.add_manually).setOnClickListener(view -> this.showManuallyaddDialog());
      this.getServerList();
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void onStart() {
      super.onStart();
      HandlerThread thread = new HandlerThread("CamerasActivityHandlerThread");
      thread.start();
      this.ioHandler = new Handler(thread.getLooper());
   }

   @Override
   public void onStop() {
      super.onStop();
      Handler handler = this.ioHandler;
      if(handler != null) {
         Looper looper = handler.getLooper();
         if(looper != null) {
            looper.quit();
         }
      }

      this.ioHandler = null;
      CountDownTimer timer = this.countDownTimer;
      if(timer != null) {
         timer.cancel();
      }

   }

   public final void setChangeNetworkDialog(Dialog changeNetworkDialog) {
      this.changeNetworkDialog = changeNetworkDialog;
   }

   public final void setCountDownTimer(CountDownTimer countDownTimer) {
      this.countDownTimer = countDownTimer;
   }

   public final void setEtNetworkPassword(EditText etNetworkPassword) {
      this.etNetworkPassword = etNetworkPassword;
   }

   public final void setManuallyDialog(Dialog manuallyDialog) {
      this.manuallyDialog = manuallyDialog;
   }

   public final void setNetworkItem(NetworkItem networkItem) {
      this.networkItem = networkItem;
   }

   public final void setServerCamera(Server serverCamera) {
      this.serverCamera = serverCamera;
   }

   public final void setServerId(String serverId) {
      this.serverId = serverId;
   }

   public final void setSsid(String ssid) {
      this.ssid = ssid;
   }

   /**
    * Asks the user to disconnect Ethernet before switching, then continues the flow named by s:
    * "showManuallyaddDialog" resumes connectManuallyCamera with the manual dialog, and any other
    * value calls connectNetwork for the picked network. The alert cannot be dismissed except by
    * pressing done.
    */
   public final void showMessage(final String s) {
      AlertDialog.Builder builder = new AlertDialog.Builder(this);
      builder.setCancelable(false);
      builder.setTitle(this.getResources().getString(R.string.disconnect_eathernet));
      builder.setMessage(this.getResources().getString(R.string.disconnect_eathernet_messge));
      builder.setPositiveButton(this.getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
         @Override
         public void onClick(DialogInterface dialog, int which) {
            Dialog shownDialog;
            if(s.equals("showManuallyaddDialog")) {
               shownDialog = WifiConnectionActivity.this.getManuallyDialog();
               WifiConnectionActivity.this.connectManuallyCamera(shownDialog);
               shownDialog = WifiConnectionActivity.this.getManuallyDialog();
            } else {
               WifiConnectionActivity.this.connectNetwork();
               shownDialog = WifiConnectionActivity.this.getChangeNetworkDialog();
            }

            // Dismisses the dialog the flow came from; on the manual path, onManualConnectClick
            // has already dismissed it.
            shownDialog.dismiss();
         }
      });
      builder.show();
   }

   /**
    * Stores the picked network and its SSID, which connectNetwork and isSSIDChanged read later,
    * and opens the password dialog for it.
    */
   public final void networkConnect(NetworkItem networkItem) {
      this.networkItem = networkItem;
      this.changeNetworkDialog = new Dialog(this);
      Dialog dialog = this.changeNetworkDialog;
      dialog.setContentView(R.layout.wifi_network);
      dialog = this.changeNetworkDialog;
      ((TextView)dialog.findViewById(R.id.network_name)).setText(networkItem.getSsid());
      this.ssid = networkItem.getSsid();
      dialog = this.changeNetworkDialog;
      dialog.findViewById(R.id.ok).setOnClickListener(view -> this.onConnectNetworkClick());
      dialog = this.changeNetworkDialog;
      dialog.findViewById(R.id.cancel).setOnClickListener(view -> this.changeNetworkDialog.dismiss());
      dialog = this.changeNetworkDialog;
      dialog.show();
   }

   /**
    * Unlike the manual flow, this always requires a password, whatever the network's protection.
    * With "eth" protection, the Ethernet alert opens and the change dialog stays until the user
    * confirms; otherwise the request is sent at once.
    */
   private final void onConnectNetworkClick() {
      boolean passwordEmpty = false;
      if((new ConnectionDetector()).isConnectingToInternet(this)) {
         Dialog dialog = this.changeNetworkDialog;
         if(String.valueOf(((TextInputEditText)dialog.findViewById(R.id.et_password)).getText()).length() == 0) {
            passwordEmpty = true;
         }

         if(!passwordEmpty) {
            if(kotlin.text.StringsKt.equals(this.getIntent().getStringExtra("protection"), "eth", false)) {
               this.showMessage("");
            } else {
               // connectNetwork must run before the dismiss because it reads the password from
               // this dialog.
               this.connectNetwork();
               dialog = this.changeNetworkDialog;
               dialog.dismiss();
            }

            return;
         }
      } else {
         String message = this.getResources().getString(R.string.please_connect_internet);
         ActivityExtKt.showToast(this, message);
         return;
      }

      String message = "Please enter password";
      ActivityExtKt.showToast(this, message);
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * Receives each poll's getServer outcome. Prepared is ignored; a success passes through
    * ioHandler to the UI thread, where serverCamera is updated and checked; a failure mentioning
    * CAMERA_NOT_FOUND ends the screen with result 2. Other failures are ignored, and the next tick
    * tries again.
    */
   private final class CamerasHandlerCallback extends Lambda<Unit> implements Function1<NetworkCallState<Server>, Unit> {
      CamerasHandlerCallback() {
         super(1);
      }

      @Override
      public Unit invoke(final NetworkCallState<Server> state) {
         if(!(state instanceof NetworkCallState.Prepared)) {
            if(state instanceof NetworkCallState.Succeeded) {
               // After onStop, ioHandler is null and the fetched server is discarded.
               Handler handler = WifiConnectionActivity.this.ioHandler;
               if(handler != null) {
                  handler.post(() -> WifiConnectionActivity.this.runOnUiThread(() -> {
                     WifiConnectionActivity.this.setServerCamera((Server)((NetworkCallState.Succeeded)state).getValue());
                     WifiConnectionActivity.this.isSSIDChanged(WifiConnectionActivity.this.getServerCamera());
                  }));
               }
            } else if(state instanceof NetworkCallState.Failed && ((NetworkCallState.Failed) state).getError().toString().contains("CAMERA_NOT_FOUND")) {
               String message = WifiConnectionActivity.this.getResources().getString(R.string.camera_not_found);
               ActivityExtKt.showToast(WifiConnectionActivity.this, message);
               Intent resultIntent = new Intent();
               resultIntent.putExtra("MESSAGE", 100);
               WifiConnectionActivity.this.setResult(2, resultIntent);
               WifiConnectionActivity.this.finish();
            }
         }

         return Unit.INSTANCE;
      }
   }

   /**
    * Builds the activity-scoped CameraShareViewModel through JSSViewModelFactory with the
    * application; ViewModelProviders returns the same instance to later requests from this
    * activity.
    */
   private final class CameraShareModelInitializer extends Lambda<CameraShareViewModel> implements Function0<CameraShareViewModel> {
      CameraShareModelInitializer() {
         super(0);
      }

      @Override
      public final CameraShareViewModel invoke() {
         WifiConnectionActivity activity = WifiConnectionActivity.this;
         Application application = activity.getApplication();
         return ViewModelProviders.of(activity, new JSSViewModelFactory(application)).get(CameraShareViewModel.class);
      }
   }

   /**
    * Same as CameraShareModelInitializer, but for the SettingViewModel that loads the server list.
    */
   private final class SettingViewModelInitializer extends Lambda<SettingViewModel> implements Function0<SettingViewModel> {
      SettingViewModelInitializer() {
         super(0);
      }

      @Override
      public final SettingViewModel invoke() {
         WifiConnectionActivity activity = WifiConnectionActivity.this;
         Application application = activity.getApplication();
         return ViewModelProviders.of(activity, new JSSViewModelFactory(application)).get(SettingViewModel.class);
      }
   }
}
