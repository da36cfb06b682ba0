/*
 * Lets the user view and change a camera's minimum face size for face detection. onViewCreated
 * asks the view model for the camera's settings, and handleFaceEvent stores the width and height
 * percent and then starts a live preview. The preview bitmap reaches showPreview on the UI thread
 * through ImageUpdateCallback and updateImageIfActual, and showPreview draws a box of that size
 * over the image. The send icon and the update preview text call setArea, which turns the drawn
 * box into percents and posts them with callFaceDetectionMinimumSize. The isApiCall and
 * popAfterSave flags are shared by the click, response and preview paths, and they decide whether
 * a response reloads the preview or leaves the screen.
 */
package com.galsavik.jss.ui.face_event_new.ui;

import kotlin.LazyKt;
import com.galsavik.jss.ui.events.core.ConnectionDetector;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.galsavik.jss.R;
import com.galsavik.jss.core.JSSViewModelFactory;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.model.Response;
import com.galsavik.jss.model.ServerErrorResponse;
import com.galsavik.jss.model.TampringModel;
import com.galsavik.jss.ui.camerahome.cameras.CameraItemViewHolder;
import com.galsavik.jss.ui.face_event_new.model.FaceDetectionSettingResponse;
import com.galsavik.jss.ui.face_event_new.viewmodel.NewFaceEventsViewModel;
import com.galsavik.jss.uitls.DrawTempringView;
import com.galsavik.jss.uitls.JssUtils;
import com.galsavik.jss.uitls.LivePreviewUpdater;
import com.galsavik.jss.uitls.LivePreviewUpdaterKt;
import com.galsavik.jss.uitls.SuccessLivePreviewUpdater;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple [Fragment] subclass.
 * Use the [MinimumFaceSize.newInstance] factory method to
 * create an instance of this fragment.
 */
public final class MinimumFaceSize extends Fragment implements View.OnClickListener {
    /**
     * Holds the factory; the static newInstance below delegates to it.
     */
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private ArrayList<TampringModel> areaInvasionItemList = new ArrayList<>();
    private String cameraID;
    /**
     * Created on first use and scoped to this fragment, using a factory built from the activity's
     * Application, so getActivity must be non-null at that moment, as it is from onViewCreated on.
     */
    private final Lazy faceEventViewModelDelegate = LazyKt.lazy(() -> {
        Activity activity = getActivity();
        Application application = activity.getApplication();
        return ViewModelProviders.of(this, new JSSViewModelFactory(application)).get(NewFaceEventsViewModel.class);
    });
    /**
     * Together with width, holds the minimum face size percent from the last settings response;
     * showPreview scales both to the bitmap to size the box.
     */
    private double height;
    /**
     * True from the moment a size is sent to the server until showPreview runs again. While it is set, a
     * settings response does not reload the preview.
     */
    private boolean isApiCall;
    /**
     * Set by the send icon so the fragment leaves once the save completes. It is cleared in five
     * places: by setArea when nothing can be sent, by the offline branch of
     * callFaceDetectionMinimumSize, by both error paths, and by handleFaceEvent before it pops.
     */
    private boolean popAfterSave;
    /**
     * Pixel size of the last preview bitmap, set in showPreview; zero until a preview arrives, and
     * setArea refuses to send while either is zero because it divides by them.
     */
    private int parentViewHeight;
    private int parentViewWidth;
    /**
     * Looked up in initToolBar from this fragment's own view, so it is null until that has run.
     */
    private TextView tvUpdatePreview;
    private double width;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the camera id under "param1", the key onCreate reads back into cameraID.
         */
        public final MinimumFaceSize newInstance(String cameraId) {
            MinimumFaceSize fragment = new MinimumFaceSize();
            Bundle args = new Bundle();
            args.putString("param1", cameraId);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private final NewFaceEventsViewModel getFaceEventViewModel() {
        return (NewFaceEventsViewModel) this.faceEventViewModelDelegate.getValue();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            // With no arguments cameraID stays null, and livePreviewUpdate then fetches no
            // preview.
            this.cameraID = arguments != null ? arguments.getString("param1") : null;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_minimum_face_size, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initToolBar must run first because it is what assigns tvUpdatePreview; without it the
        // listener below is never attached.
        initToolBar();
        setBackButton();
        TextView textView = this.tvUpdatePreview;
        if (textView != null) {
            textView.setOnClickListener(this);
        }
        // The result of this request is handled only by the observers that setObservable
        // registers.
        callFaceDetectionSetting();
        setObservable();
    }

    /**
     * Turns the activity's drawer icon into a back arrow and its send icon into a tick, makes both
     * visible and routes their clicks to onClick; each lookup is skipped when the fragment has no
     * activity.
     */
    private final void setBackButton() {
        ImageView drawerIcon;
        Activity activity = getActivity();
        ImageView sendIcon = null;
        if (activity != null) {
            drawerIcon = activity.findViewById(R.id.drawer_icon);
        } else {
            drawerIcon = null;
        }
        if (drawerIcon != null) {
            drawerIcon.setVisibility(View.VISIBLE);
        }
        if (drawerIcon != null) {
            drawerIcon.setImageResource(R.drawable.ic_left_arrow_white);
        }
        if (drawerIcon != null) {
            drawerIcon.setOnClickListener(this);
        }
        Activity activity2 = getActivity();
        if (activity2 != null) {
            sendIcon = activity2.findViewById(R.id.jio_send_icon);
        }
        if (sendIcon != null) {
            sendIcon.setVisibility(View.VISIBLE);
        }
        if (sendIcon != null) {
            sendIcon.setImageResource(R.drawable.ic_tickmark_white);
        }
        if (sendIcon != null) {
            sendIcon.setOnClickListener(this);
        }
    }

    /**
     * Sets the activity toolbar's title, hides its filter, close, turn-off, search and home
     * controls, and caches the update-preview text view from this fragment's own layout.
     */
    private final void initToolBar() {
        SearchView searchView;
        ImageView turnOffIcon;
        ImageView closeIcon;
        ImageView filterIcon;
        TextView headerText;
        View homeIcon;
        Activity activity = getActivity();
        TextView updatePreview = null;
        if (activity != null) {
            headerText = activity.findViewById(R.id.tv_header_text);
        } else {
            headerText = null;
        }
        if (headerText != null) {
            headerText.setText(getString(R.string.jss_minimum_face_size));
        }
        Activity activity2 = getActivity();
        if (activity2 != null) {
            filterIcon = activity2.findViewById(R.id.filter_icon);
        } else {
            filterIcon = null;
        }
        if (filterIcon != null) {
            filterIcon.setVisibility(View.GONE);
        }
        Activity activity3 = getActivity();
        if (activity3 != null) {
            closeIcon = activity3.findViewById(R.id.iv_close);
        } else {
            closeIcon = null;
        }
        if (closeIcon != null) {
            closeIcon.setVisibility(View.GONE);
        }
        Activity activity4 = getActivity();
        if (activity4 != null) {
            turnOffIcon = activity4.findViewById(R.id.turnOff);
        } else {
            turnOffIcon = null;
        }
        if (turnOffIcon != null) {
            turnOffIcon.setVisibility(View.GONE);
        }
        Activity activity5 = getActivity();
        if (activity5 != null) {
            searchView = activity5.findViewById(R.id.search_view);
        } else {
            searchView = null;
        }
        if (searchView != null) {
            searchView.setVisibility(View.GONE);
        }
        Activity activity6 = getActivity();
        if (!(activity6 == null || (homeIcon = activity6.findViewById(R.id.jiohome_icon)) == null)) {
            homeIcon.setVisibility(View.GONE);
        }
        // getView is non-null here because initToolBar is only called from onViewCreated.
        View root = getView();
        if (root != null) {
            updatePreview = root.findViewById(R.id.tv_update_preview);
        }
        this.tvUpdatePreview = updatePreview;
    }

    /**
     * Send icon: submits the drawn size only if the draw view has a first point, then pops once it is saved. Update
     * preview: submits without leaving. Drawer icon: pops only. Nothing pops when the back stack
     * is empty.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        boolean isSendIcon;
        FragmentManager fragmentManager;
        if (view != null) {
            isSendIcon = view.getId() == R.id.jio_send_icon;
        } else {
            isSendIcon = false;
        }
        if (!isSendIcon) {
            boolean isUpdatePreview = view != null && view.getId() == R.id.tv_update_preview;
            if (isUpdatePreview) {
                setArea();
            } else if (view != null && view.getId() == R.id.drawer_icon) {
                FragmentManager fm = getFragmentManager();
                if (fm.getBackStackEntryCount() <= 0 || (fragmentManager = getFragmentManager()) == null) {
                    return;
                }
                fragmentManager.popBackStackImmediate();
            }
        } else if ((((DrawTempringView) getView().findViewById(R.id.area_drawView)).point1 != null ? Double.valueOf(((DrawTempringView) getView().findViewById(R.id.area_drawView)).point1.x) : null) != null) {
            // The request is started here and the pop waits for its result, which comes through
            // the view model observers.
            this.popAfterSave = true;
            setArea();
            // popAfterSave is false here only when setArea or the offline branch cleared it,
            // meaning nothing was sent; the fragment then leaves at once instead of waiting for a
            // response.
            if (this.popAfterSave) {
                return;
            }
            FragmentManager fm2 = getFragmentManager();
            if (fm2.getBackStackEntryCount() <= 0) {
                return;
            }
            FragmentManager fragmentManager2 = getFragmentManager();
            if (fragmentManager2 != null) {
                fragmentManager2.popBackStackImmediate();
            }
        } else {
            FragmentManager fm3 = getFragmentManager();
            if (fm3.getBackStackEntryCount() <= 0 || (fragmentManager = getFragmentManager()) == null) {
                return;
            }
            fragmentManager.popBackStackImmediate();
        }
    }

    /**
     * Converts the two corners of the drawn box into width and height percents of the preview and
     * sends them. Example with a 1050 x 600 preview and corners (100, 50) and (400, 350): width is
     * |(int)(-300 * 105) / 1050| = |-31500 / 1050| = 30, and height is |-31500 / 600| = 52,
     * because integer division drops the .5.
     */
    private final void setArea() {
        DrawTempringView areaView = getView().findViewById(R.id.area_drawView);
        // Both corners and a shown preview are required, since the preview sizes are divisors
        // below. Otherwise nothing is sent, and clearing popAfterSave makes the send icon leave at
        // once.
        if (areaView.point1 == null || areaView.point2 == null || this.parentViewWidth == 0 || this.parentViewHeight == 0) {
            this.popAfterSave = false;
            return;
        }
        ProgressBar progressBar = getView().findViewById(R.id.progressbar_face);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        this.isApiCall = true;
        int drawViewId = R.id.area_drawView;
        Point start = ((DrawTempringView) getView().findViewById(drawViewId)).point1;
        double startX = start.x;
        double startY = ((DrawTempringView) getView().findViewById(drawViewId)).point1.y;
        Point end = ((DrawTempringView) getView().findViewById(drawViewId)).point2;
        double endX = end.x;
        double endY = ((DrawTempringView) getView().findViewById(drawViewId)).point2.y;
        // Sizes are sent in units of 1/105 of the preview
        double scale = 105;
        // The product is cast to int before dividing, so the division is integer and truncates
        // toward zero before the absolute value is taken.
        int widthPercent = Math.abs((int) ((startX - endX) * scale) / this.parentViewWidth);
        int heightPercent = Math.abs((int) ((startY - endY) * scale) / this.parentViewHeight);
        // A percent above 100 comes from a box wider or taller than about 100/105 of the preview,
        // and it is cut to 100.
        if (widthPercent > 100) {
            widthPercent = 100;
        } else if (widthPercent < 0) {
            widthPercent = 4;
        }
        if (heightPercent > 100) {
            heightPercent = 100;
        } else if (heightPercent < 0) {
            heightPercent = 5;
        }
        callFaceDetectionMinimumSize(widthPercent, heightPercent);
    }

    private final void setObservable() {
        // Both observers are tied to this fragment's lifecycle, so responses are delivered only
        // while it is started.
        getFaceEventViewModel().getMFaceEvent().observe(this, response -> handleFaceEvent(response));
        getFaceEventViewModel().getMError().observe(this, response -> handleError(response));
    }

    /**
     * Handles each response on the face event stream. A settings response stores the new width and
     * height percent, re-enables the toolbar tick and hides the progress bar. It then pops the
     * fragment when a send is pending and the back stack has entries; otherwise it reloads the
     * preview unless isApiCall is set. A server error response only cancels a pending pop and
     * hides the progress bar.
     */
    private final void handleFaceEvent(Response response) {
        if (response instanceof FaceDetectionSettingResponse) {
            FaceDetectionSettingResponse.Result.MinFaceSizePercent minFaceSizePercent = ((FaceDetectionSettingResponse) response)
                    .getResult().getMinFaceSizePercent();
            this.width = minFaceSizePercent.getWidth();
            this.height = minFaceSizePercent.getHeight();
            Activity activity = getActivity();
            ImageView tick;
            if (activity == null) {
                tick = null;
            } else {
                tick = activity.findViewById(R.id.toolbartick);
            }
            if (tick != null) {
                tick.setClickable(true);
            }
            getView().findViewById(R.id.progressbar_face).setVisibility(View.GONE);
            // The flag is cleared before popping, so a later response cannot pop a second time;
            // with an empty back stack the code falls through to the preview check.
            if (this.popAfterSave) {
                this.popAfterSave = false;
                FragmentManager fm = getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                    return;
                }
            }
            if (!this.isApiCall) {
                livePreviewUpdate();
            }
        } else if (response instanceof ServerErrorResponse) {
            this.popAfterSave = false;
            getView().findViewById(R.id.progressbar_face).setVisibility(View.GONE);
        }
    }

    /**
     * An error from the view model cancels a pending pop, so the user stays on the screen. It
     * shows the server message when there is one and hides the progress bar.
     */
    private final void handleError(ServerErrorResponse response) {
        this.popAfterSave = false;
        if (response != null) {
            FragmentExtKt.showToast(this, response.getMessage());
        }
        getView().findViewById(R.id.progressbar_face).setVisibility(View.GONE);
    }

    /**
     * Asks for the camera's face detection settings when the device is online, and otherwise shows
     * a connect-to-internet toast; the response arrives through the getMFaceEvent observer.
     */
    private final void callFaceDetectionSetting() {
        try {
            FragmentActivity activity = getActivity();
            Boolean isNetworkConnected;
            if (activity == null) {
                isNetworkConnected = null;
            } else {
                isNetworkConnected = new ConnectionDetector().isConnectingToInternet(activity);
            }
            if (isNetworkConnected.booleanValue()) {
                JSONObject params = new JSONObject();
                params.put("camera_id", this.cameraID);
                getFaceEventViewModel().getFaceDetectionSetting(params);
                return;
            }
            FragmentExtKt.showToast(this, getResources().getString(R.string.please_connect_internet));
        } catch (JSONException e) {
            // rethrowUnchecked throws the JSONException itself; the throw keyword here only tells
            // the compiler that this branch ends.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * When online, posts {"camera_id": id, "min_face_size_percent": {"width": w, "height": h}}
     * through getFaceDetectionMode.
     */
    private final void callFaceDetectionMinimumSize(int widthPercent, int heightPercent) {
        try {
            FragmentActivity activity = getActivity();
            Boolean isNetworkConnected;
            if (activity == null) {
                isNetworkConnected = null;
            } else {
                isNetworkConnected = new ConnectionDetector().isConnectingToInternet(activity);
            }
            if (isNetworkConnected.booleanValue()) {
                JSONObject min_face_size_percent = new JSONObject();
                min_face_size_percent.put("width", widthPercent);
                min_face_size_percent.put("height", heightPercent);
                JSONObject params = new JSONObject();
                params.put("camera_id", this.cameraID);
                params.put("min_face_size_percent", min_face_size_percent);
                getFaceEventViewModel().getFaceDetectionMode(params);
                return;
            }
            // Offline, this undoes what setArea set up: it hides the progress bar and clears both
            // flags. A send icon click then falls back to leaving at once, and a later settings
            // response can reload the preview.
            getView().findViewById(R.id.progressbar_face).setVisibility(View.GONE);
            this.isApiCall = false;
            this.popAfterSave = false;
            FragmentExtKt.showToast(this, getResources().getString(R.string.please_connect_internet));
        } catch (JSONException e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Shows the progress bar and starts a preview update for cameraID, with success routed to
     * updateImageIfActual through ImageUpdateCallback. With no camera id nothing is fetched and
     * the progress bar stays visible.
     */
    private final void livePreviewUpdate() {
        getView().findViewById(R.id.progressbar_face).setVisibility(View.VISIBLE);
        String previewCameraId = this.cameraID;
        if (previewCameraId != null) {
            SuccessLivePreviewUpdater updater = LivePreviewUpdaterKt.onValue(LivePreviewUpdater.Companion.forCamera(previewCameraId), new ImageUpdateCallback(this));
            FragmentActivity activity = getActivity();
            // Throws NullPointerException when the fragment has no activity, before update is
            // called.
            Objects.requireNonNull(activity);
            // A failed preview shows the error state
            Function2<String, Exception, Unit> onPreviewError = (errorCameraId, e) -> {
                updateImageIfActual(errorCameraId, null);
                return Unit.INSTANCE;
            };
            LivePreviewUpdaterKt.onError(updater, activity, onPreviewError).update();
        }
    }

    public static final MinimumFaceSize newInstance(String cameraId) {
        return Companion.newInstance(cameraId);
    }

    public final ArrayList<TampringModel> getAreaInvasionItemList() {
        return this.areaInvasionItemList;
    }

    public final void setAreaInvasionItemList(ArrayList<TampringModel> areaInvasionItemList) {
        this.areaInvasionItemList = areaInvasionItemList;
    }

    /**
     * Ignores the camera id and hands the bitmap to showPreview on the UI thread, where view
     * changes must happen; when the fragment has no activity the image is dropped.
     */
    public final void updateImageIfActual(String cameraId, Bitmap bitmap) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> showPreview(bitmap));
        }
    }

    /**
     * Draws the minimum face box centred on the preview, sized from the stored percents. With a
     * 1280 x 720 bitmap, width 20 and height 30, integer division gives 1280 / 105 = 12 and 720 /
     * 105 = 6, so the box is 240 x 180. Its top-left corner is then (640 - 120, 360 - 90) = (520,
     * 270), and its bottom-right corner is (640 + 120 + 10, 360 + 90 + 10) = (770, 460). A null
     * bitmap clears the image and paints the error color.
     */
    private final void showPreview(Bitmap bitmap) {
        if (bitmap != null) {
            double width = this.width;
            double height = this.height;
            // The bitmap size becomes the reference that setArea divides by when it converts a
            // redrawn box back to percents.
            this.parentViewWidth = bitmap.getWidth();
            int bitmapHeight = this.parentViewHeight = bitmap.getHeight();
            double boxWidth = width * (this.parentViewWidth / 105);
            double boxHeight = height * (bitmapHeight / 105);
            double divisor = 2;
            double halfWidth = boxWidth / divisor;
            double halfHeight = boxHeight / divisor;
            Point topLeft = new Point((int) (this.parentViewWidth / 2 - halfWidth), (int) (this.parentViewHeight / 2 - halfHeight));
            // The 10 pixel margin is added only to the bottom-right corner.
            double margin = 10;
            Point bottomRight = new Point((int) (this.parentViewWidth / 2 + halfWidth + margin),
                    (int) (this.parentViewHeight / 2 + halfHeight + margin));
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            JssUtils utils = JssUtils.INSTANCE;
            int previewHeight = utils.convertDpToPixel(200.0F);
            new Point(screenWidth / 2, previewHeight / 2);
            int faceWidthPixels = utils.convertDpToPixel((float) this.width);
            int faceHeightPixels = utils.convertDpToPixel((float) this.height);
            int widthRatio = faceWidthPixels != 0 ? getResources().getDisplayMetrics().widthPixels
                    / faceWidthPixels : 0;
            int heightRatio = faceHeightPixels != 0 ? utils.convertDpToPixel(200.0F) / faceHeightPixels : 0;
            // Clearing isApiCall here lets the next settings response reload the preview again.
            this.isApiCall = false;
            DrawTempringView drawView = getView().findViewById(R.id.area_drawView);
            FragmentActivity activity = getActivity();
            Objects.requireNonNull(activity);
            int color = Color.parseColor("#0094E3");
            // Places the computed box on the draw view, drawn in the parsed color over
            // img_min_face.
            drawView.editShape(topLeft, bottomRight, activity, false, color,
                    (ImageView) getView().findViewById(R.id.img_min_face));
            getView().findViewById(R.id.progressbar_face).setVisibility(View.GONE);
            ((ImageView) getView().findViewById(R.id.img_min_face)).setImageBitmap(bitmap);
        } else {
            ((ImageView) getView().findViewById(R.id.img_min_face)).setImageDrawable(null);
            getView().findViewById(R.id.img_min_face)
                    .setBackgroundColor(CameraItemViewHolder.Companion.getERROR_COLOR());
            getView().findViewById(R.id.progressbar_face).setVisibility(View.GONE);
        }
    }

    // Lets a checked exception pass through unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original exception object is thrown
        // and no return value is ever produced.
        throw (T) thrown;
    }
}
