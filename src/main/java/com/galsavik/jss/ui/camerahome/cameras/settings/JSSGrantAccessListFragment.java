/*
 * Shows who has been granted access to one camera and lets the camera's owner open the screen that
 * adds more people. When the view is created, the fragment asks for the contacts permission.
 * Granted or not, it then loads the server list through a fragment-scoped SettingViewModel. The
 * observed result is scanned for the camera id passed in the host activity's intent, and only when
 * the signed-in user owns that camera are the camera's grants fetched. Grant results hop from the
 * network callback to a background HandlerThread that lives from onStart to onStop, then to the UI
 * thread. There they are grouped by grantee name into access_list and bound to a
 * JSSPermissionAdapter.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import app.permission.request.PermissionRequest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zentarix.sdk.network.data.v5.PermissionGrant;
import com.zentarix.sdk.network.data.v5.auth.RawAccessToken;
import com.zentarix.sdk.network.networkcall.CallStatusListener;
import com.zentarix.sdk.network.networkcall.NetworkCall;
import com.zentarix.sdk.network.networkcall.NetworkCallState;
import com.zentarix.sdk.network.networkcall.NetworkCallStateKt;
import com.zentarix.sdk.network.service.ZentarixNetworkSdk;
import com.zentarix.sdk.network.service.v5.Api5Service;
import com.galsavik.jss.R;
import com.galsavik.jss.application.JSSCommunicator;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.ActivityExtKt;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.logger.JSSLogger;
import com.galsavik.jss.model.CameraItemList;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerCameraItems;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.model.ServerListResponse;
import com.galsavik.jss.ui.drawer_menu.help.SettingViewModel;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import com.galsavik.jss.uitls.JssSharedPreferenceUtils;
import com.galsavik.jss.uitls.JssUtils;
import com.galsavik.jss.uitls.UtilsKt;
import com.galsavik.jss.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fragment hosted in an activity that must provide toolbar views with ids toolbartick, tv_toolbar
 * and toolbar, plus a container relativeMain for the add-grant screen. The intent must carry the
 * camera id under "CAMERA_ID_KEY".
 */
public final class JSSGrantAccessListFragment extends Fragment {
    public View root;
    private HashMap<String,Boolean> changedPermissionList;
    private HashMap<String,Boolean> savedPermissionList;
    /**
     * The activity's toolbar tick image, reused as an "add" button. onCreateView assigns it and
     * onDetach hides it, so the getter throws if read before onCreateView.
     */
    public ImageView toolbar;
    /**
     * Set in onAttach. The preferences delegate and the error dialogs read it and throw an
     * uninitialized-property exception if it is used before attach.
     */
    private Context con;
    /**
     * Compared case-sensitively with each server's owner to decide ownership. onCreateView reads
     * it from preferences and falls back to an empty string.
     */
    private String userEmail;
   /**
    * Handed unchanged to JSSGrantAccessMainFragment each time the add screen is opened, from
    * either the toolbar button or the options menu.
    */
   private ArrayList<String> permissionList = new ArrayList<>();
    /**
     * updateServerList only ever sets this to true, and setMyCamera is its only other writer. The
     * swipe-to-refresh listener checks it to choose between refetching grants and showing the "no
     * user" label.
     */
    private boolean isMyCamera;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Records whether the contacts permission was granted. It is passed to every new
     * JSSPermissionAdapter.
     */
    private boolean isPermissionGiven;
    /**
     * Built on first use from con, so the first call to getSharedPreferences must come after
     * onAttach.
     */
    private final Lazy sharedPreferencesDelegate = LazyKt.lazy(new Function0<JssSharedPreferenceUtils>() {
        @NotNull
        public final JssSharedPreferenceUtils invoke() {
            Context context = JSSGrantAccessListFragment.this.con;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("con");
            }

            return new JssSharedPreferenceUtils(context);
        }
    });
    /**
     * View model scoped to this fragment and created through JSSViewModelFactory with the
     * application. It needs a non-null activity on first access.
     */
    private final Lazy settingViewModelDelegate = LazyKt.lazy(new Function0<SettingViewModel>() {
        @NotNull
        public final SettingViewModel invoke() {
            Fragment fragment = JSSGrantAccessListFragment.this;
            FragmentActivity activity = fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Application application = activity.getApplication();
            ViewModel model = ViewModelProviders.of(fragment, new JSSViewModelFactory(application)).get(SettingViewModel.class);
            return (SettingViewModel)(BaseViewModel)model;
        }
    });
    /**
     * Maps each grantee name to the ids of that grantee's grants, with no duplicate ids per name.
     * Each successful grant fetch clears and rebuilds it before binding a new adapter.
     */
    private HashMap<String, ArrayList<String>> access_list = new HashMap<>();
    /**
     * Handler on the background thread started in onStart. It is null before onStart and after
     * onStop, and success callbacks that find it null drop their result.
     */
    private Handler ioHandler;
    private final CallStatusListener<Void> removetPermissionHandler;
    @SuppressLint({"NewApi"})
    private final CallStatusListener<List<PermissionGrant>> getPermissionListHandler;
    /**
     * Requests the contacts permission on the UI thread. Each outcome (granted, denied, denied
     * forever) calls loadData, so the list loads either way and only the flag passed to the
     * adapter differs.
     */
    private final void askPermissionForContact() {
        Activity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        activity.runOnUiThread(() -> {
            FragmentActivity currentActivity = JSSGrantAccessListFragment.this.getActivity();
            Intrinsics.checkNotNull(currentActivity);
            PermissionRequest permissionRequest = PermissionRequest.Companion.create(currentActivity);
            permissionRequest.permission("android.permission.READ_CONTACTS");
            permissionRequest.onGranted(new Function1<List<String>, Unit>() {
                public final Unit invoke(@NotNull List<String> it) {
                    JSSGrantAccessListFragment.this.loadData(true);
                    return Unit.INSTANCE;
                }
            });
            permissionRequest.onDenied(new Function1<List<String>, Unit>() {
                public final Unit invoke(@NotNull List<String> it) {
                    JSSGrantAccessListFragment.this.loadData(false);
                    return Unit.INSTANCE;
                }
            });
            permissionRequest.onForeverDenied(new Function1<List<String>, Unit>() {
                public final Unit invoke(@NotNull List<String> it) {
                    JSSGrantAccessListFragment.this.loadData(false);
                    return Unit.INSTANCE;
                }
            });
            permissionRequest.request();
        });
    }

    /**
     * Stores the permission outcome before loading starts, so the adapter built later sees it. It
     * shows the spinner and starts the server-list request, whose answer arrives through the
     * observer from getObserver.
     */
    final void loadData(boolean isPermissionGiven) {
        this.isPermissionGiven = isPermissionGiven;
        this.showLoader(true);
        this.getServerList();
    }

    /**
     * Fetches the grants for camera uid. If uid, the activity, the SDK, its API service or the
     * returned call is null, nothing is sent and the spinner stays in its current state. The
     * result is delivered to getPermissionListHandler.
     */
    private final void getPermissionList(String uid) {
        if (uid != null) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ZentarixNetworkSdk sdk = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(activity);
                if (sdk != null) {
                    Api5Service api5Service = sdk.getApi5Service();
                    if (api5Service != null) {
                        NetworkCall<List<PermissionGrant>> networkCall = api5Service.getCameraPermissions(uid, true);
                        if (networkCall != null) {
                            networkCall.enqueue(getPermissionListHandler);
                        }
                    }
                }
            }
        }

    }

    /**
     * Deletes the grant with id uid through the same null-guarded chain as getPermissionList. The
     * outcome goes to removetPermissionHandler, which only shows a toast or closes the activity
     * and does not refresh the list.
     */
    private final void removePermision(String uid) {
        if (uid != null) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ZentarixNetworkSdk sdk = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(activity);
                if (sdk != null) {
                    Api5Service api5Service = sdk.getApi5Service();
                    if (api5Service != null) {
                        NetworkCall<Void> networkCall = api5Service.deletePermission(uid);
                        if (networkCall != null) {
                            networkCall.enqueue(removetPermissionHandler);
                        }
                    }
                }
            }
        }

    }

    /**
     * Shows or hides the progress bar in the inflated layout, so it must not run before
     * onCreateView has set root.
     */
    private final void showLoader(boolean show) {
        if (show) {
            ProgressBar progressBar = this.getRoot().findViewById(R.id.progressBar);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            ProgressBar progressBar = this.getRoot().findViewById(R.id.progressBar);
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Requests the server list only when ConnectionDetector reports a connection; otherwise it
     * hides the spinner and shows a toast. Each call makes exactly one viewModel.getServerList
     * call, with a token id and owner id that may each be null.
     */
    private final void getServerList() {
        ConnectionDetector cd = new ConnectionDetector();
        FragmentActivity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        if (cd.isConnectingToInternet(activity)) {
            SettingViewModel viewModel = this.getSettingViewModel();
            FragmentActivity currentActivity = this.getActivity();
            ZentarixNetworkSdk sdk;
            if (currentActivity != null) {
                sdk = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(currentActivity);
            } else {
                sdk = null;
            }

            // A missing activity or SDK gives a null token id rather than stopping the request.
            String accessTokenId = sdk != null ? sdk.getAccessTokenId() : null;
            // The owner id comes from a fresh SDK lookup. Any missing link (activity, SDK or
            // access token) falls through to the call below with a null owner id.
            currentActivity = this.getActivity();
            Long ownerId;
            if (currentActivity != null) {
                ZentarixNetworkSdk ownerSdk = JSSCommunicator.INSTANCE.getZentarixNetworkSdk(currentActivity);
                if (ownerSdk != null) {
                    RawAccessToken accessToken = ownerSdk.getAccessToken();
                    if (accessToken != null) {
                        ownerId = accessToken.getOwnerId();
                        viewModel.getServerList(accessTokenId, ownerId);
                        return;
                    }
                }
            }

            ownerId = null;
            viewModel.getServerList(accessTokenId, ownerId);
        } else {
            this.showLoader(false);
            FragmentExtKt.showToast(this, this.getResources().getString(R.string.please_connect_internet));
        }

    }

    /**
     * Scans every camera of every server for the id in the intent's "CAMERA_ID_KEY" extra. The
     * loops are index loops that break at the last index, so an empty server or camera list is
     * skipped. The scan does not stop at a match, so an id found under two servers is handled
     * twice, and the later match decides what is shown. For example, with 2 servers of 3 cameras
     * each, six camera ids are compared.
     */
    private final void updateServerList(List<ServerCameraItems> itemsList) {
        int lastIndex = itemsList.size() - 1;
        if (lastIndex >= 0) {
            int i = 0;

            while(true) {
                ServerCameraItems data = itemsList.get(i);
                int lastCameraIndex = data.getCameras().size() - 1;
                if (lastCameraIndex >= 0) {
                    int j = 0;

                    while(true) {
                        CameraItemList cameraData = data.getCameras().get(j);
                        String cameraId = cameraData.getId();
                        // The extras are read again for every camera. A missing activity, intent
                        // or extras gives a null selected id, and then no camera matches.
                        Activity activity = this.getActivity();
                        Bundle extras = null;
                        if (activity != null) {
                            Intent intent = activity.getIntent();
                            if (intent != null) {
                                extras = intent.getExtras();
                            }
                        }

                        String selectedCameraId = extras != null ? extras.getString("CAMERA_ID_KEY") : null;
                        if (cameraId.equals(selectedCameraId)) {
                            // The comparison is case-sensitive (ignoreCase is false). A match
                            // latches isMyCamera to true for the fragment's life.
                            boolean check = StringsKt.equals(userEmail, data.getOwner(), false);
                            if (check) {
                                isMyCamera = true;
                            }

                            // The owner branch starts the grant fetch, which later hides the
                            // spinner. The other branch hides the spinner here, because no further
                            // request follows.
                            if (isMyCamera) {
                                Activity currentActivity = this.getActivity();
                                Bundle cameraExtras = null;
                                if (currentActivity != null) {
                                    Intent intent = currentActivity.getIntent();
                                    if (intent != null) {
                                        cameraExtras = intent.getExtras();
                                    }
                                }

                                String cameraIdKey = cameraExtras != null ? cameraExtras.getString("CAMERA_ID_KEY") : null;
                                this.getPermissionList(cameraIdKey);
                                TextView noUserAvailable = this.getRoot().findViewById(R.id.no_user_available);
                                noUserAvailable.setVisibility(View.GONE);
                            } else {
                                this.showLoader(false);
                                TextView noUserAvailable = this.getRoot().findViewById(R.id.no_user_available);
                                noUserAvailable.setVisibility(View.VISIBLE);
                            }
                        }

                        if (j == lastCameraIndex) {
                            break;
                        }

                        ++j;
                    }
                }

                if (i == lastIndex) {
                    break;
                }

                ++i;
            }
        }

    }

    @NotNull
    private final SettingViewModel getSettingViewModel() {
        return (SettingViewModel)this.settingViewModelDelegate.getValue();
    }

    /**
     * Registers against the view lifecycle owner, so it must be called after the view exists;
     * onCreateView calls it last. A server list triggers the camera scan. An error shows its code
     * and logs it under "GET_SERVER_LIST". Any other Response type is ignored.
     */
    public final void getObserver() {
        this.getSettingViewModel().getMResponse().observe(this.getViewLifecycleOwner(), new Observer<Response>() {
            public final void onChanged(Response response) {
                if (response instanceof ServerListResponse) {
                    JSSGrantAccessListFragment.this.updateServerList(((ServerListResponse)response).getResult().getItems());
                } else if (response instanceof ServerErrorResponse) {
                    // Concatenating with an empty string turns a null code into the text "null"
                    // instead of throwing.
                    FragmentExtKt.showToast(JSSGrantAccessListFragment.this, "" + response.getCode());
                    JSSLogger logger = JSSLogger.INSTANCE;
                    JssUtils jssUtils = JssUtils.INSTANCE;
                    logger.e("", jssUtils.getErrorMessage(response, "GET_SERVER_LIST"));
                }

            }
        });
    }

    /**
     * Acts only when the error carries no exception. It matches the code case-sensitively against
     * a fixed set of server codes, checked in order, and the first match shows its localized
     * message in a dialog. "CAMERA_NOT_FOUND" instead shows a toast and finishes the host
     * activity.
     */
    private final void handleException(ServerErrorResponse response) {
        Unit exceptionResult;
        if (response.getException() == null) {
            exceptionResult = null;
        } else {
            exceptionResult = Unit.INSTANCE;
        }

        // Each branch below needs con, which throws if the fragment was never attached.
        if (exceptionResult == null) {
            String code = response.getCode();
            boolean matches = StringsKt.equals(code, "CAMERA_NOT_FOUND", false);
            String message;
            if (matches) {
                String notFoundMessage = this.getResources().getString(R.string.camera_not_found);
                FragmentExtKt.showToast(this, notFoundMessage);
                Activity activity = this.getActivity();
                Intrinsics.checkNotNull(activity);
                activity.finish();
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "FEATURE_NOT_SUPPORTED", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.feature_not_support);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "GRANTEE_ACCOUNT_TYPE", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.grantee_account_type);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "GRANTEE_DEMO_RESTRICTION", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.grantee_demo_restrictions);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "GRANTEE_LIMIT_EXCEEDED", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.grantee_limit_exceeded);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "GRANTEE_NOT_FOUND", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.grantee_not_found);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "INACTIVE_SERVICE", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.inactive_service);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "LIMIT_EXCEEDED", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.limit_exceeded);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "PERMISSION_NOT_FOUND", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.permission_not_found);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "SUBJECT_RIGHT_MISSING_FOR_CAMERA", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.subject_right_missing_for_camera);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "SUBJECT_RIGHT_REVOKED_FOR_CAMERA", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.subject_right_revoked_for_camera);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "USER_NOT_FOUND", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.user_not_found);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            code = response.getCode();
            matches = StringsKt.equals(code, "BAD_REQUEST", false);
            if (matches) {
                Context context = this.con;
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("con");
                }

                message = this.getResources().getString(R.string.bad_request);
                UtilsKt.showExceptionDialogDialog(context, message);
                return;
            }

            // An unrecognized code is shown raw as a toast. A null code, or a missing activity,
            // shows nothing.
            code = response.getCode();
            if (code == null) {
                return;
            }

            FragmentActivity activity = this.getActivity();
            if (activity == null) {
                return;
            }

            ActivityExtKt.showToast(activity, code);
        }

    }

    @NotNull
    public final ArrayList<String> getPermissionList() {
        return this.permissionList;
    }

    public final void setPermissionList(@NotNull ArrayList<String> permissionList) {
        this.permissionList = permissionList;
    }

    /**
     * Throws an uninitialized-property exception when called before onCreateView has stored the
     * inflated layout.
     */
    @NotNull
    public final View getRoot() {
        View root = this.root;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("root");
        }

        return root;
    }

    public final void setRoot(@NotNull View root) {
        this.root = root;
    }

    @NotNull
    public final ImageView getToolbar() {
        ImageView toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }

        return toolbar;
    }

    public final void setToolbar(@NotNull ImageView toolbar) {
        this.toolbar = toolbar;
    }

    @Nullable
    public final String getUserEmail() {
        return this.userEmail;
    }

    public final void setUserEmail(@Nullable String userEmail) {
        this.userEmail = userEmail;
    }

    public final boolean isMyCamera() {
        return this.isMyCamera;
    }

    public final void setMyCamera(boolean isMyCamera) {
        this.isMyCamera = isMyCamera;
    }

    @NotNull
    private final JssSharedPreferenceUtils getSharedPreferences() {
        return (JssSharedPreferenceUtils)this.sharedPreferencesDelegate.getValue();
    }

    /**
     * Keeps the context for the lazy preferences, the layout manager and the dialogs.
     */
    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        this.con = context;
    }

    /**
     * Order matters here: root must be set before any getRoot call, the preferences need con from
     * onAttach, and the layout manager must exist before it is given to the RecyclerView.
     */
    @Override
    @RequiresApi(21)
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jss_fragment_grant_access_list, container, false);
        this.setRoot(view);
        // An empty fallback means a user with no stored value will not match any non-empty owner.
        this.userEmail = this.getSharedPreferences().getValueString(JssSharedPreferenceUtils.Companion.getKEY_USER(), "");
        LinearLayout addLayout = this.getRoot().findViewById(R.id.add);
        // The "add" panel starts hidden and is shown only when a grant fetch returns an empty
        // list.
        addLayout.setVisibility(View.GONE);
        Context context = this.con;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("con");
        }

        this.layoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = this.getRoot().findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager manager = this.layoutManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
        }

        recyclerView.setLayoutManager(manager);
        // Starts the permission request, whose callbacks start all data loading.
        this.askPermissionForContact();
        ((SwipeRefreshLayout)this.getRoot().findViewById(R.id.swipetorefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public final void onRefresh() {
                if (isMyCamera) {
                    String uid = null;
                    Activity activity = getActivity();
                    Bundle extras = null;
                    if (activity != null) {
                        Intent intent = activity.getIntent();
                        if (intent != null) {
                            extras = intent.getExtras();
                        }
                    }

                    if (extras != null) {
                        uid = extras.getString("CAMERA_ID_KEY");
                    }

                    JSSGrantAccessListFragment.this.getPermissionList(uid);
                    TextView noUserAvailable = getRoot().findViewById(R.id.no_user_available);
                    noUserAvailable.setVisibility(View.GONE);
                } else {
                    ((SwipeRefreshLayout)getRoot().findViewById(R.id.swipetorefresh)).setRefreshing(false);
                    TextView noUserAvailable = getRoot().findViewById(R.id.no_user_available);
                    noUserAvailable.setVisibility(View.VISIBLE);
                }

            }
        });
        Activity activity = this.getActivity();
        // The activity must contain a toolbartick ImageView; otherwise checkNotNull throws and the
        // view is never returned.
        ImageView toolbarTick = activity != null ? (ImageView)activity.findViewById(R.id.toolbartick) : null;
        Intrinsics.checkNotNull(toolbarTick);
        this.setToolbar(toolbarTick);
        ImageView toolbarImage = this.getToolbar();
        if (toolbarImage != null) {
            toolbarImage.setImageResource(R.drawable.ic_cam_add_white);
        }

        activity = this.getActivity();
        TextView toolbarTitle = activity != null ? (TextView)activity.findViewById(R.id.tv_toolbar) : null;
        if (toolbarTitle != null) {
            toolbarTitle.setText("User Access");
        }

        activity = this.getActivity();
        Toolbar appToolbar = activity != null ? (Toolbar)activity.findViewById(R.id.toolbar) : null;
        if (appToolbar != null) {
            // Toolbar navigation pops this fragment's back stack instead of finishing the
            // activity.
            appToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    FragmentManager manager = getFragmentManager();
                    if (manager != null) {
                        manager.popBackStack();
                    }

                }
            });
        }

        ImageView addButton = this.getToolbar();
        if (addButton != null) {
            // Opens the add-grant screen in relativeMain and puts it on the back stack, so back
            // returns here. The "login_by" preference decides the mode: a value that matches
            // Android's email pattern passes true, and anything else, including the empty default,
            // passes false.
            addButton.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    String email = getSharedPreferences().getValueString("login_by", "");
                    boolean isEmail = Patterns.EMAIL_ADDRESS.matcher(email).matches();
                    FragmentManager manager = getFragmentManager();
                    FragmentTransaction transaction = manager != null ? manager.beginTransaction() : null;
                    if (transaction != null) {
                        transaction.replace(R.id.relativeMain, new JSSGrantAccessMainFragment("", permissionList, isEmail), "JSSGrantAccessMainFragment");
                    }

                    if (transaction != null) {
                        transaction.addToBackStack(null);
                    }

                    if (transaction != null) {
                        transaction.commit();
                    }

                }
            });
        }

        // The "go back" text pops the back stack like the toolbar navigation.
        TextView goBack = this.getRoot().findViewById(R.id.go_back);
        goBack.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                FragmentManager manager = getFragmentManager();
                if (manager != null) {
                    manager.popBackStack();
                }

            }
        });
        activity = this.getActivity();
        // String.valueOf turns a missing package name into "null", which never equals the package
        // compared below, so a detached fragment takes the else branch.
        String packageName = String.valueOf(activity != null ? activity.getPackageName() : null);
        boolean isSurveillanceApp = packageName.compareTo("com.galsavik.surveillance") == 0;
        // For that one package, the toolbar add button is hidden and the options menu (add by
        // email or by phone) is used instead. Every other package shows the button and no menu.
        if (isSurveillanceApp) {
            addButton = this.getToolbar();
            if (addButton != null) {
                addButton.setVisibility(View.GONE);
            }

            this.setHasOptionsMenu(true);
        } else {
            addButton = this.getToolbar();
            if (addButton != null) {
                addButton.setVisibility(View.VISIBLE);
            }

            this.setHasOptionsMenu(false);
        }

        this.getObserver();
        return this.getRoot();
    }

    /**
     * Inflated only when setHasOptionsMenu(true) was set in onCreateView.
     */
    @Override
    public void onCreateOptionsMenu(@NotNull Menu menu, @NotNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * add_email opens the add-grant screen with the email flag true, and add_phone with false.
     * Both return true to mark the item as handled, and any other item returns false so other
     * handlers can see it.
     */
    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        int itemId = item.getItemId();
        FragmentManager manager;
        if (itemId == R.id.add_email) {
            manager = this.getFragmentManager();
            FragmentTransaction transaction = manager != null ? manager.beginTransaction() : null;
            if (transaction != null) {
                transaction.replace(R.id.relativeMain, new JSSGrantAccessMainFragment("", this.permissionList, true), "JSSGrantAccessMainFragment");
            }

            if (transaction != null) {
                transaction.addToBackStack(null);
            }

            if (transaction != null) {
                transaction.commit();
            }

            return true;
        } else if (itemId == R.id.add_phone) {
            manager = this.getFragmentManager();
            FragmentTransaction transaction = manager != null ? manager.beginTransaction() : null;
            if (transaction != null) {
                transaction.replace(R.id.relativeMain, new JSSGrantAccessMainFragment("", this.permissionList, false), "JSSGrantAccessMainFragment");
            }

            if (transaction != null) {
                transaction.addToBackStack(null);
            }

            if (transaction != null) {
                transaction.commit();
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Hides the shared toolbar tick so it does not stay on the activity after this fragment
     * leaves. getToolbar throws if onCreateView never set it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.getToolbar().setVisibility(View.GONE);
    }

    /**
     * Appends myItem under mapKey and creates the list on first use. An id already present under
     * that key is skipped. For example, grants (X, g1), (X, g2), (X, g1) give {X=[g1, g2]}. It is
     * synchronized so concurrent callers cannot both create a list for the same key.
     */
    public final synchronized void addToList(@NotNull String mapKey, @NotNull String myItem) {
        ArrayList<String> list = this.access_list.get(mapKey);
        if (list == null) {
            list = new ArrayList<>();
            list.add(myItem);
            this.access_list.put(mapKey, list);
        } else if (!list.contains(myItem)) {
            list.add(myItem);
        }

    }

    @NotNull
    public final HashMap<String, ArrayList<String>> getAccess_list() {
        return this.access_list;
    }

    public final void setAccess_list(@NotNull HashMap<String, ArrayList<String>> access_list) {
        this.access_list = access_list;
    }

    /**
     * Each start creates a new thread and handler, replacing the one onStop quit.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Background thread that receives network results before they are handed to the UI thread
        HandlerThread ioHandlerThread = new HandlerThread("attachTokenHandlerThread");
        ioHandlerThread.start();
        this.ioHandler = new Handler(ioHandlerThread.getLooper());
    }

    /**
     * Quitting the looper ends the thread, and clearing the field makes later success callbacks
     * drop their results instead of posting to a dead handler.
     */
    @Override
    public void onStop() {
        super.onStop();
        Handler handler = this.ioHandler;
        if (handler != null) {
            Looper looper = handler.getLooper();
            if (looper != null) {
                looper.quit();
            }
        }

        this.ioHandler = null;
    }

    /**
     * Builds both network callbacks. NetworkCallStateKt.adopt turns a function on NetworkCallState
     * into the CallStatusListener that the calls are enqueued with. Prepared states are ignored,
     * and only Succeeded and Failed do any work.
     */
    public JSSGrantAccessListFragment() {
        this.removetPermissionHandler = NetworkCallStateKt.adopt((Function1)(new Function1() {
            public Object invoke(Object state) {
                NetworkCallState permissionGrant = (NetworkCallState)state;
                if (!(permissionGrant instanceof NetworkCallState.Prepared)) {
                    if (permissionGrant instanceof NetworkCallState.Succeeded) {
                        // Success hops to the background handler and from there to the UI thread
                        // before showing the toast. It is skipped if the fragment is stopped or
                        // has no activity.
                        Handler handler = ioHandler;
                        if (handler != null) {
                            handler.post(new Runnable() {
                                public final void run() {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        Runnable rbl = new Runnable() {
                                            public final void run() {
                                                FragmentActivity currentActivity = getActivity();
                                                if (currentActivity != null) {
                                                    ActivityExtKt.showToast(currentActivity, "Successfully removed");
                                                }

                                            }
                                        };
                                        activity.runOnUiThread(rbl);
                                    }

                                }
                            });
                        }
                    } else if (permissionGrant instanceof NetworkCallState.Failed) {
                        // Failure is matched by searching the error's string form for
                        // "CAMERA_NOT_FOUND". A match shows a toast and closes the host activity.
                        // Otherwise the error message is shown if there is one, and a null message
                        // shows nothing.
                        NetworkCallState.Failed failed = (NetworkCallState.Failed)permissionGrant;
                        boolean check = failed.getError().toString().contains("CAMERA_NOT_FOUND");
                        if (check) {
                            String notFoundMessage = getResources().getString(R.string.camera_not_found);
                            FragmentExtKt.showToast(JSSGrantAccessListFragment.this, notFoundMessage);
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        } else if (failed.getError().getMessage() != null) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ActivityExtKt.showToast(activity, String.valueOf(failed.getError().getMessage()));
                            }
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }));
        // Handles the grant-list result. On success it rebuilds access_list and the adapter on the
        // UI thread. On failure it stops both spinners and reports the error the same way as the
        // removal callback.
        this.getPermissionListHandler = NetworkCallStateKt.adopt((Function1)(new Function1() {
            public final Object invoke(Object state) {
                NetworkCallState permissionGrant = (NetworkCallState)state;
                if (!(permissionGrant instanceof NetworkCallState.Prepared)) {
                    if (permissionGrant instanceof NetworkCallState.Succeeded) {
                        Handler handler = ioHandler;
                        if (handler != null) {
                            handler.post(new Runnable() {
                                public final void run() {
                                    Activity activity = getActivity();
                                    if (activity != null) {
                                        Runnable rbl = new Runnable() {
                                            public final void run() {
                                                // The spinner is hidden even when the value is null.
                                                // In that case the refresh indicator and the list
                                                // are left untouched.
                                                JSSGrantAccessListFragment.this.showLoader(false);
                                                if (((NetworkCallState.Succeeded)permissionGrant).getValue() != null) {
                                                    ((SwipeRefreshLayout)JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.swipetorefresh)).setRefreshing(false);
                                                    // Clearing first makes grants removed on the server
                                                    // disappear, instead of being merged with the
                                                    // previous result.
                                                    JSSGrantAccessListFragment.this.getAccess_list().clear();
                                                    // Index loop over every grant, keyed by grantee
                                                    // name. An empty list skips the loop and leaves the
                                                    // map empty.
                                                    int lastIndex = ((List)((NetworkCallState.Succeeded)permissionGrant).getValue()).size() - 1;
                                                    if (lastIndex >= 0) {
                                                        int i = 0;

                                                        while(true) {
                                                            JSSGrantAccessListFragment.this.addToList(((PermissionGrant)((List)((NetworkCallState.Succeeded)permissionGrant).getValue()).get(i)).getGranteeName(), ((PermissionGrant)((List)((NetworkCallState.Succeeded)permissionGrant).getValue()).get(i)).getId());
                                                            if (i == lastIndex) {
                                                                break;
                                                            }

                                                            ++i;
                                                        }
                                                    }

                                                    // An empty map shows the "add" panel and hides the
                                                    // list and its header. For the one package checked
                                                    // here, the panel text is replaced with a
                                                    // package-specific message.
                                                    if (JSSGrantAccessListFragment.this.getAccess_list().isEmpty()) {
                                                        LinearLayout addLayout = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.add);
                                                        addLayout.setVisibility(View.VISIBLE);
                                                        FragmentActivity currentActivity = getActivity();
                                                        String packageName = String.valueOf(currentActivity != null ? currentActivity.getPackageName() : null);
                                                        boolean isSurveillanceApp = packageName.compareTo("com.galsavik.surveillance") == 0;
                                                        if (isSurveillanceApp) {
                                                            TextView noUserAddedMessage = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.tv_no_user_added_msg);
                                                            noUserAddedMessage.setText(getResources().getString(R.string.str_no_user_added_msg));
                                                        }

                                                        RecyclerView recyclerView = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.recyclerView);
                                                        recyclerView.setVisibility(View.GONE);
                                                        TextView phoneNumberText = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.phone_number_txt);
                                                        phoneNumberText.setVisibility(View.GONE);
                                                    } else {
                                                        LinearLayout addLayout = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.add);
                                                        addLayout.setVisibility(View.GONE);
                                                        RecyclerView recyclerView = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.recyclerView);
                                                        recyclerView.setVisibility(View.VISIBLE);
                                                        TextView phoneNumberText = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.phone_number_txt);
                                                        phoneNumberText.setVisibility(View.VISIBLE);
                                                    }

                                                    RecyclerView recyclerView = JSSGrantAccessListFragment.this.getRoot().findViewById(R.id.recyclerView);
                                                    // A new adapter is built on every successful fetch,
                                                    // holding this fragment, the rebuilt map and the
                                                    // stored permission flag.
                                                    recyclerView.setAdapter(new JSSPermissionAdapter(JSSGrantAccessListFragment.this, JSSGrantAccessListFragment.this.getAccess_list(), isPermissionGiven));
                                                }

                                            }
                                        };
                                        activity.runOnUiThread(rbl);
                                    }

                                }
                            });
                        }
                    } else if (permissionGrant instanceof NetworkCallState.Failed) {
                        // Both spinners stop before the error is inspected, so no failure path
                        // leaves a loader showing.
                        showLoader(false);
                        ((SwipeRefreshLayout)getRoot().findViewById(R.id.swipetorefresh)).setRefreshing(false);
                        NetworkCallState.Failed failed = (NetworkCallState.Failed)permissionGrant;
                        boolean check = failed.getError().toString().contains("CAMERA_NOT_FOUND");
                        if (check) {
                            String notFoundMessage = getResources().getString(R.string.camera_not_found);
                            FragmentExtKt.showToast(JSSGrantAccessListFragment.this, notFoundMessage);
                            Activity activity = getActivity();
                            if (activity != null) {
                                activity.finish();
                            }
                        } else if (failed.getError().getMessage() != null) {
                            // Shows the raw error message as a short toast, using the current
                            // activity as the context.
                            Toast.makeText(getActivity(), failed.getError().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                return Unit.INSTANCE;
            }
        }));
    }
}
