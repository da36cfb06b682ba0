/*
 * Shows a camera server's details: it inflates its layout, binds the views, fills in the serial
 * number, and asks a lazily built CreateServerViewModel for the server named by the SERVER_ID_KEY
 * argument. The view model's response stream is observed for the view's lifetime. A
 * GetServerDetailsResponse fills in the connection type, IP address, firmware, software version
 * and MAC address, with fallback text where values are missing. Any response then shows the scroll
 * content and hides the progress bar. Without a connection, a toast is shown and the content is
 * revealed at once.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import kotlin.LazyKt;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.galsavik.jss.R;
import com.galsavik.jss.base.JSSBaseActivity;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.model.GetServerDetailsResponse;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import com.galsavik.jss.viewmodel.CreateServerViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class JSSAboutCameraFragment extends Fragment {

    /**
     * Set in onCreateView before initData, which finds every content view through it.
     */
    private View root;
    private String value = "";
    private String cameraId;
    /**
     * Read from the arguments in onCreateView just before getServerDetails uses it.
     */
    private String serverId;
    private TextView toolbarTitle, tvConnectionType, firmVersion, tvServerVersion, tvMac, tvIpAddress, tvSerialNumber;
    private Toolbar toolbarBack;
    private ProgressBar progressBar;
    private ScrollView scrollMain;
    private final String TAG = JSSAboutCameraFragment.class.getSimpleName();

    public JSSAboutCameraFragment() {
    }

    /**
     * Built on the first getCreateServerViewModel call and cached after that, so the factory runs
     * at most once per fragment instance.
     */
    private final Lazy createServerViewModelDelegate = LazyKt.lazy(new CreateServerViewModelInitializer());

    // Creates the view model lazily through the app's factory.
    private final class CreateServerViewModelInitializer extends Lambda<CreateServerViewModel>
            implements Function0<CreateServerViewModel> {
        /**
         * Arity 0 matches Function0, which takes no arguments.
         */
        CreateServerViewModelInitializer() {
            super(0);
        }

        @Override
        public final CreateServerViewModel invoke() {
            // Needs an attached activity, since checkNotNull throws otherwise. Scoping the
            // provider to this fragment ties the view model's lifetime to the fragment rather than
            // the activity.
            Activity activity = getActivity();
            Intrinsics.checkNotNull(activity);
            Application application = activity.getApplication();
            return ViewModelProviders.of(JSSAboutCameraFragment.this, new JSSViewModelFactory(application))
                    .get(CreateServerViewModel.class);
        }
    }

    /**
     * getValue runs the initializer on the first call and returns the same instance afterwards.
     */
    private final CreateServerViewModel getCreateServerViewModel() {
        return (CreateServerViewModel) this.createServerViewModelDelegate.getValue();
    }

    /**
     * When online, the request's result arrives later through the getMResponse observer, which
     * reveals the content. When offline, no response will come, so the content is shown and the
     * spinner hidden here (0 is View.VISIBLE, 8 is View.GONE).
     */
    private final void getServerDetails() {
        ConnectionDetector connectionDetector = new ConnectionDetector();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        if (connectionDetector.isConnectingToInternet(context)) {
            CreateServerViewModel viewModel = getCreateServerViewModel();
            String id = this.serverId;
            // A missing server id throws here; because onCreateView calls this inside its try, the
            // title and navigation setup after the call are then skipped.
            Intrinsics.checkNotNull(id);
            viewModel.getServer(id);
            return;
        }
        String message = getString(R.string.msg_no_internet_available);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.msg_no_internet_available)");
        FragmentExtKt.showToast(this, message);
        setViewVisibility(this.scrollMain, 0);
        setViewVisibility(this.progressBar, 8);
    }

    /**
     * Each lookup is guarded on root, so without a root every field becomes null; later code
     * null-checks each field before use. The toolbar is taken from the activity, not from root.
     */
    private final void initData() {
        ScrollView scrollView = null;
        View view = this.root;
        TextView textView = view == null ? null : (TextView) view.findViewById(R.id.firm_version);
        this.firmVersion = textView;
        View rootView = this.root;
        textView = rootView == null ? null : (TextView) rootView.findViewById(R.id.tv_server_version);
        this.tvServerVersion = textView;
        View rootView1 = this.root;
        textView = rootView1 == null ? null : (TextView) rootView1.findViewById(R.id.mac);
        this.tvMac = textView;
        View rootView2 = this.root;
        textView = rootView2 == null ? null : (TextView) rootView2.findViewById(R.id.conn_type);
        this.tvConnectionType = textView;
        View rootView3 = this.root;
        textView = rootView3 == null ? null : (TextView) rootView3.findViewById(R.id.tv_ip_address);
        this.tvIpAddress = textView;
        View rootView4 = this.root;
        textView = rootView4 == null ? null : (TextView) rootView4.findViewById(R.id.tv_serial_number);
        this.tvSerialNumber = textView;
        View rootView5 = this.root;
        this.progressBar = rootView5 == null ? null : (ProgressBar) rootView5.findViewById(R.id.progress_bar);
        FragmentActivity activity = getActivity();
        Toolbar toolbarLayout = activity == null ? null : (Toolbar) activity.findViewById(R.id.toolbar);
        this.toolbarBack = toolbarLayout;
        View rootView6 = this.root;
        if (rootView6 != null) {
            scrollView = rootView6.findViewById(R.id.scroll_main);
        }
        this.scrollMain = scrollView;
    }

    /**
     * Accepts null so callers can pass views that initData could not bind.
     */
    private final void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * initData reads root only during onCreateView, so a root set later does not rebind the view
     * fields.
     */
    public final View getRoot() {
        return root;
    }

    public final void setRoot(View root) {
        this.root = root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint({"CutPasteId", "SetTextI18n"})
    @RequiresApi(Build.VERSION_CODES.O_MR1)
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        JSSAboutCameraFragment fragment = this;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragment.root = inflater.inflate(
            R.layout.jss_fragment_about_camera, container, false);
        // Any exception in this block skips the rest of the setup without a message, but the
        // observer below is still registered.
        try {
            FragmentActivity fragmentActivity = getActivity();
            fragment.toolbarTitle = fragmentActivity == null ? null : (TextView) fragmentActivity.findViewById(
                R.id.tv_toolbar);
            initData();
            TextView serialNumberView = fragment.tvSerialNumber;
            if (serialNumberView != null) {
                // Falls back to "Not available" when no serial number is stored.
                String serialNumber = JSSBaseActivity.Companion.getSerialNumber();
                if (serialNumber == null) {
                    serialNumber = "Not available";
                }
                serialNumberView.setText(serialNumber);
            }


            Bundle bundle = getArguments();
            serverId = bundle == null ? null : bundle.getString("SERVER_ID_KEY");
            // The request is sent before the observer is registered further down.
            getServerDetails();

            TextView titleView = fragment.toolbarTitle;
            if (titleView != null) {
                titleView.setText(getResources().getString(R.string.about_camera));
            }

            Toolbar toolbar = fragment.toolbarBack;
            if (toolbar != null) {
                // Up navigation pops this fragment off the back stack instead of closing the
                // activity.
                toolbar.setNavigationOnClickListener(view -> {
                    FragmentManager fragmentManager = JSSAboutCameraFragment.this.getFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                });
            }
        } catch (Exception e) {
        }
        // Bound to the view lifecycle, so the observer is removed when this fragment's view is
        // destroyed.
        fragment.getCreateServerViewModel().getMResponse().observe(fragment.getViewLifecycleOwner(), (Response response) -> {
            if (response instanceof GetServerDetailsResponse) {


                Intrinsics.stringPlus("onCreateView: ", ((GetServerDetailsResponse) response).getResult());
                String ipAddress = "not available";
                try {
                    TextView ipAddressView;
                    TextView connectionTypeView;
                    // areEqual tolerates null: "eth" selects Ethernet with the eth0 address, and
                    // any other value, null included, selects Wifi with the eth2 address.
                    if (Intrinsics.areEqual(((GetServerDetailsResponse) response).getResult().getNetwork_type(), "eth")) {
                        connectionTypeView = JSSAboutCameraFragment.this.tvConnectionType;
                        if (connectionTypeView != null) {
                            connectionTypeView.setText("Ethernet");
                        }

                        if (((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth0() == null) {
                            ipAddressView = JSSAboutCameraFragment.this.tvIpAddress;
                            if (ipAddressView != null) {
                                ipAddressView.setText("Not available");
                            }
                        } else {
                            // Only the text before the "/" of the prefix length is shown; an
                            // address without one is shown whole.
                            int indexOf = StringsKt.indexOf(((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth0(), "/", 0, false);
                            String substring = ((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth0().substring(0, indexOf < 0 ? ((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth0().length() : indexOf);
                            Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            ipAddress = substring;
                            ipAddressView = JSSAboutCameraFragment.this.tvIpAddress;
                            if (ipAddressView != null) {
                                ipAddressView.setText(ipAddress);
                            }
                        }
                    } else {
                        connectionTypeView = JSSAboutCameraFragment.this.tvConnectionType;
                        if (connectionTypeView != null) {
                            connectionTypeView.setText("Wifi");
                        }

                        if (((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth2() == null) {
                            ipAddressView = JSSAboutCameraFragment.this.tvIpAddress;
                            if (ipAddressView != null) {
                                ipAddressView.setText("Not available");
                            }
                        } else {
                            int indexOf2 = StringsKt.indexOf(((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth2(), "/", 0, false);
                            String substring2 = ((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth2().substring(0, indexOf2 < 0 ? ((GetServerDetailsResponse) response).getResult().get_misc().getNetworks().getEth2().length() : indexOf2);
                            Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                            ipAddress = substring2;
                            ipAddressView = JSSAboutCameraFragment.this.tvIpAddress;
                            if (ipAddressView != null) {
                                ipAddressView.setText(ipAddress);
                            }
                        }
                    }

                    // The firmware version sits under get_misc, while the software version and MAC
                    // are read directly from the result.
                    TextView firmVersionView = JSSAboutCameraFragment.this.firmVersion;
                    if (firmVersionView != null) {
                        firmVersionView.setText(((GetServerDetailsResponse) response).getResult().get_misc().getFirmware_version() == null ? "Not available" : ((GetServerDetailsResponse) response).getResult().get_misc().getFirmware_version());
                    }

                    TextView serverVersionView = JSSAboutCameraFragment.this.tvServerVersion;
                    if (serverVersionView != null) {
                        serverVersionView.setText(((GetServerDetailsResponse) response).getResult().getSoftware_version() == null ? "Not available" : ((GetServerDetailsResponse) response).getResult().getSoftware_version());
                    }

                    TextView macView = JSSAboutCameraFragment.this.tvMac;
                    if (macView != null) {
                        macView.setText(((GetServerDetailsResponse) response).getResult().getMac_address() == null ? "Not available" : ((GetServerDetailsResponse) response).getResult().getMac_address());
                    }

                } catch (Exception e) {
                    // An exception while walking the nested result, such as a null get_misc, stops
                    // the remaining fields from being filled; fields already set keep their text.
                    JSSAboutCameraFragment.this.setViewVisibility(JSSAboutCameraFragment.this.scrollMain, 0);
                    JSSAboutCameraFragment.this.setViewVisibility(JSSAboutCameraFragment.this.progressBar, 8);
                }


            } else if (response instanceof ServerErrorResponse) {
            }
            // Runs for every response type, ServerErrorResponse included, so the spinner goes away
            // once the view model replies with anything.
            JSSAboutCameraFragment.this.setViewVisibility(JSSAboutCameraFragment.this.scrollMain, 0);
            JSSAboutCameraFragment.this.setViewVisibility(JSSAboutCameraFragment.this.progressBar, 8);
        });

        return fragment.root;
    }

}
