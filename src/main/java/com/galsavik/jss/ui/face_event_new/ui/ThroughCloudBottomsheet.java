/*
 * Shows a bottom sheet that lets the user switch one camera's face recognition mode between "edge"
 * and "cloud" and sends the choice to the server. The mode and camera id arrive as fragment
 * arguments, which newInstance packs and onCreate unpacks. onViewCreated preselects a radio button
 * from the current mode, wires the listeners and starts observing the view model. Pressing done
 * shows a progress dialog, checks connectivity and posts a JSON request through the view model.
 * The observed response later hides the dialog, and closes the sheet only when the settings were
 * saved.
 */
package com.galsavik.jss.ui.face_event_new.ui;

import kotlin.LazyKt;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galsavik.jss.R;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse;
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel;
import com.galsavik.jss.uitls.UtilsKt;
import com.galsavik.jss.viewmodel.BaseViewModel;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThroughCloudBottomsheet extends BottomSheetDialogFragment implements RadioGroup.OnCheckedChangeListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    /**
     * Built through the overload that takes a DefaultConstructorMarker, with null as the marker.
     */
    public static final Companion Companion = new Companion(null);
    private String recognitionMode;
    private String cameraID;
    /**
     * The view model is created on the first getFaceEventViewModel call, not at construction,
     * because it needs the fragment to be attached to an activity.
     */
    private final Lazy faceEventViewModel$delegate;


    public ThroughCloudBottomsheet() {
        this.faceEventViewModel$delegate = LazyKt.lazy(new FaceEventViewModelInitializer());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; only the theme is replaced.
        setStyle(0,R.style.AppBottomSheetDialogTheme);

        // Without arguments both fields stay null, so no button is preselected and the request
        // later carries a null camera id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // These keys must match the ones newInstance writes.
            this.recognitionMode = bundle.getString("param1");
            this.cameraID = bundle.getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_through_cloud_bottomsheet, container, false);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Modes other than "edge" or "cloud", including null, leave both buttons as the layout
        // inflates them.
        if (Intrinsics.areEqual(this.recognitionMode,"edge")) {
            ((RadioButton) this.getView().findViewById(R.id.rb_jiosmart_montring_server)).setChecked(true);
            ((RadioButton) this.getView().findViewById(R.id.rb_cloud)).setChecked(false);
        }else if(Intrinsics.areEqual(this.recognitionMode,"cloud")){
            ((RadioButton) this.getView().findViewById(R.id.rb_cloud)).setChecked(true);
            ((RadioButton) this.getView().findViewById(R.id.rb_jiosmart_montring_server)).setChecked(false);
            // When the camera is already in cloud mode, the edge option is disabled and greyed, so
            // cloud is the only choice left.
            this.getView().findViewById(R.id.rb_jiosmart_montring_server).setEnabled(false);
            RadioButton radioButton = this.getView().findViewById(R.id.rb_jiosmart_montring_server);
            if(radioButton != null){
                Resources resources = this.getResources();
                radioButton.setTextColor(resources == null ? null : resources.getColorStateList(R.color.light_grey));
            }
        }
        ((RadioButton) this.getView().findViewById(R.id.rb_cloud)).setOnCheckedChangeListener(this);
        ((RadioButton) this.getView().findViewById(R.id.rb_jiosmart_montring_server)).setOnCheckedChangeListener(this);
        this.getView().findViewById(R.id.tv_done_mode_type).setOnClickListener(this);
        this.setObservable();
    }
    private final void setObservable() {
        // The observer is tied to the fragment's lifecycle, so responses stop arriving once the
        // fragment is destroyed.
        this.getFaceEventViewModel().getMFaceEvent().observe(this, (Observer<Response>) (Response response) -> {
            Intrinsics.checkNotNullParameter(this, "this$0");
            // A settings response hides the progress dialog opened in onClick and closes the
            // sheet. A server error only hides the dialog so the choice can be sent again.
            if (response instanceof ServerErrorResponse) {
                FragmentActivity activity = this.getActivity();
                if (activity != null) {
                    UtilsKt.hideProgressDialogWithTitle(activity);
                }
            } else if (response instanceof FaceDetectionSettingResponse) {
                FragmentActivity activity = this.getActivity();
                // Throws if the fragment is already detached when a successful response arrives.
                Intrinsics.checkNotNull(activity);
                Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                UtilsKt.hideProgressDialogWithTitle(activity);
                this.dismiss();
            }

        });
    }

    private final NewFaceEventsViewModel getFaceEventViewModel() {
        return (NewFaceEventsViewModel) faceEventViewModel$delegate.getValue();
    }
    /**
     * Runs once, from the lazy delegate, to build the view model.
     */
    private final class FaceEventViewModelInitializer extends Lambda<NewFaceEventsViewModel> implements Function0<NewFaceEventsViewModel> {

      FaceEventViewModelInitializer() {
            super(0);
        }

        @Override
        public final NewFaceEventsViewModel invoke() {
            Fragment fragment = ThroughCloudBottomsheet.this;
            Activity activity = fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Application application = activity.getApplication();
            Intrinsics.checkNotNullExpressionValue(application, "activity!!.application");
            // Scoping to this fragment keeps one view model instance for it across configuration
            // changes, and the factory receives the Application.
            ViewModel model = ViewModelProviders.of(fragment, new JSSViewModelFactory(application)).get(NewFaceEventsViewModel.class);
            Intrinsics.checkNotNullExpressionValue(model, "of(this, JSSViewModelFac\u2026tion)).get(T::class.java)");
            BaseViewModel baseViewModel = (BaseViewModel)model;
            return (NewFaceEventsViewModel)baseViewModel;
        }

    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps the two buttons mutually exclusive by hand. Unchecking the other button calls back
        // here with isChecked false, which does nothing, so the calls cannot loop.
        if (isChecked) {
            if (buttonView != null && buttonView.getId() == R.id.rb_cloud) {
                ((RadioButton) this.getView().findViewById(R.id.rb_jiosmart_montring_server)).setChecked(false);
            }

            if (buttonView != null && buttonView.getId() == R.id.rb_jiosmart_montring_server) {
                ((RadioButton)this.getView().findViewById(R.id.rb_cloud)).setChecked(false);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Forces both buttons to agree with the checked id; any other id is ignored.
        if (checkedId == R.id.rb_cloud) {
            ((RadioButton)this.getView().findViewById(R.id.rb_cloud)).setChecked(true);
            ((RadioButton)this.getView().findViewById(R.id.rb_jiosmart_montring_server)).setChecked(false);
        } else if (checkedId == R.id.rb_jiosmart_montring_server) {
            ((RadioButton)this.getView().findViewById(R.id.rb_cloud)).setChecked(false);
            ((RadioButton)this.getView().findViewById(R.id.rb_jiosmart_montring_server)).setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // A null view yields a null id, so the click is ignored.
        Integer viewId = v == null ? null : v.getId();
        int doneId = R.id.tv_done_mode_type;
        if (viewId != null && viewId == doneId) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                String message = this.getString(R.string.jss_please_wait);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.jss_please_wait)");
                UtilsKt.showProgressDialogWithTitle(activity, message);
            }

            // Cloud is tested first and returns, so only one request is sent even if both buttons
            // read as checked.
            if (((RadioButton)this.getView().findViewById(R.id.rb_cloud)).isChecked()) {
                this.callFaceDetectionModeCloud();
                return;
            }
            if (((RadioButton)this.getView().findViewById(R.id.rb_jiosmart_montring_server)).isChecked()) {
                this.callFaceDetectionModeSmartServer();
            }
        }
    }

    private final void callFaceDetectionModeSmartServer() {
        try {
            FragmentActivity activity = this.getActivity();
            Boolean networkAvailable;
            // With no activity the Boolean stays null, and checkNotNull then throws a
            // NullPointerException instead of sending anything.
            if (activity == null) {
                networkAvailable = null;
            } else {
                networkAvailable = new ConnectionDetector().isConnectingToInternet(activity);
            }

            Intrinsics.checkNotNull(networkAvailable);
            boolean connected = networkAvailable.booleanValue();
            if (connected) {
                JSONObject request = new JSONObject();
                request.put("camera_id", this.cameraID);
                request.put("recognition_mode", "edge");
                // No result is returned here; the reply comes back through the LiveData observed
                // in setObservable.
                this.getFaceEventViewModel().getFaceDetectionMode(request);
            } else {
                // Offline, the dialog opened in onClick is closed here, because no response will
                // arrive to close it.
                UtilsKt.hideProgressDialogWithTitle(activity);
                String message = this.getResources().getString(R.string.please_connect_internet);
                Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.st\u2026.please_connect_internet)");
                FragmentExtKt.showToast((Fragment)this, message);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Same flow as callFaceDetectionModeSmartServer, but it requests "cloud" mode.
     */
    private final void callFaceDetectionModeCloud() {
        try {
            FragmentActivity activity = this.getActivity();
            Boolean networkAvailable;
            if (activity == null) {
                networkAvailable = null;
            } else {
                networkAvailable = new ConnectionDetector().isConnectingToInternet(activity);
            }

            Intrinsics.checkNotNull(networkAvailable);
            boolean connected = networkAvailable.booleanValue();
            if (connected) {
                JSONObject request = new JSONObject();
                request.put("camera_id", this.cameraID);
                request.put("recognition_mode", "cloud");
                this.getFaceEventViewModel().getFaceDetectionMode(request);
            } else {
                UtilsKt.hideProgressDialogWithTitle(activity);
                String message = this.getResources().getString(R.string.please_connect_internet);
                Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.st\u2026.please_connect_internet)");
                FragmentExtKt.showToast((Fragment)this, message);
            }
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast a no-op, so the original exception object is thrown unchanged.
        // The method never returns, and its RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * param1 is the current recognition mode and param2 is the camera id.
         */
        public final ThroughCloudBottomsheet newInstance(String param1, String param2) {
            ThroughCloudBottomsheet bottomsheet = new ThroughCloudBottomsheet();
            Bundle bundle = new Bundle();
            bundle.putString("param1", param1);
            bundle.putString("param2", param2);
            bottomsheet.setArguments(bundle);
            return bottomsheet;
        }
    }

    /**
     * Static shortcut so Java callers need not go through Companion.
     */
    public static final ThroughCloudBottomsheet newInstance(String param1, String param2) {
        return ThroughCloudBottomsheet.Companion.newInstance(param1,param2);
    }
}
