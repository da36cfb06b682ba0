/*
 * Fills one layout card with up to four camera tiles. bind first resets every tile, hides the
 * slots after the first and sets the camera count. It then walks the layout's camera list, and for
 * each of the first four positions it shows that slot and picks a picture source: either a cached
 * thumbnail URL from the caller's map, loaded with Glide, or a live preview request through
 * getCameraLivePreview. Camera ids come straight from each item for the built-in "All Cameras"
 * layout, and from the last segment of each item's camera path otherwise. Each image view's tag,
 * keyed by its own id, ties a tile to its pending preview call, so resetCameraImage or a newer
 * request stops an older response from drawing.
 */
package com.galsavik.jss.ui.layouts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.galsavik.jss.R;
import com.galsavik.jss.model.URLRotationModel;
import com.galsavik.jss.ui.layouts.model.LayoutItemsDetails;
import com.galsavik.jss.uitls.JssUtils;

import app.network.auth.ApiClientHolder;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps one inflated card view. bind starts by undoing everything an earlier bind left on the same
 * view, so one instance can be bound again and again for different entries.
 */
public final class LayoutItemViewHolder {
    /**
     * Used only to read the string resource for the camera count label; Glide takes its context
     * from each image view instead.
     */
    private final Context context;
    /**
     * Root view for every findViewById in bind, so it must contain each camera slot, image view
     * and label id looked up there.
     */
    private final View containerView;
    public View getContainerView() {
        return containerView;
    }
    public final Context getContext() {
        return context;
    }
    /**
     * Nothing is checked here, but bind dereferences both values, so both must be non-null before
     * it runs.
     */
    public LayoutItemViewHolder(View containerView, Context context) {
        this.containerView = containerView;
        this.context = context;
    }

    /**
     * The count label is built by string concatenation, hence the lint suppression. For a list of
     * six items it reads "6 " plus the cameras string, even though only the first four items get
     * tiles.
     */
    @SuppressLint("SetTextI18n")
    public final void bind(LayoutItemsDetails entry, HashMap<String, URLRotationModel> photoThumbnails) {
        // All four tiles are reset before anything else, because the view may still carry the
        // previous entry's image, rotation or pending preview tag. Clearing that tag is what makes
        // an old in-flight preview callback drop its bitmap.
        resetCameraImage((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_three));
        resetCameraImage((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_four));
        resetCameraImage((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_one));
        resetCameraImage((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_two));
        // GONE takes the third-slot row out of the layout, while INVISIBLE keeps the space of
        // slots two and four. The loop below makes each slot visible again only when its position
        // is reached, and slot one is never hidden.
        this.getContainerView().findViewById(R.id.ll_camera_three).setVisibility(View.GONE);
        this.getContainerView().findViewById(R.id.cv_camera_two).setVisibility(View.INVISIBLE);
        this.getContainerView().findViewById(R.id.cv_camera_four).setVisibility(View.INVISIBLE);
        ((TextView) this.getContainerView().findViewById(R.id.tv_total_cameras)).setText(entry.getCameraItemDetails().size() + " " + context.getResources().getString(R.string.str_cameras));
        // The built-in layout is recognised only when both the name and the id match these exact
        // strings. Its items carry a ready camera id, while items in every other layout carry a
        // path that must be parsed.
        if (Intrinsics.areEqual(entry.getLayoutName(), "All Cameras") && Intrinsics.areEqual(entry.getLayoutId(), "default")) {
            int size = entry.getCameraItemDetails().size();
            int index = 0;
            while (index < size) {
                // position takes the value from before the increment, so it runs 0, 1, 2, … Only
                // positions 0 to 3 have a block; items from index 4 on do nothing, so a longer
                // list only affects the count label.
                int position = index++;
                if (position == 0) {
                    // A camera id missing from the JssUtils all-camera map has its cached
                    // thumbnail removed. This changes the caller's map, and the lookup just after
                    // then finds nothing and falls through to a live preview request.
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(entry.getCameraItemDetails().get(0).getCameraId())) {
                        photoThumbnails.remove(entry.getCameraItemDetails().get(0).getCameraId());
                    }
                    // In this branch the presence of a map entry is what decides, not whether its
                    // URL is set. The path-based branch below checks the URL itself.
                    if (photoThumbnails.get(entry.getCameraItemDetails().get(0).getCameraId()) != null) {
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_one).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(entry.getCameraItemDetails().get(0).getCameraId());
                        // The same drawable serves as placeholder and as error image, so the tile
                        // shows the camera placeholder while loading and also if the load fails.
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_one));
                        ImageView ivCameraImageOne = this.getContainerView().findViewById(R.id.iv_camera_image_one);
                        URLRotationModel rotationModel = photoThumbnails.get(entry.getCameraItemDetails().get(0).getCameraId());
                        // The rotation stored with the thumbnail entry turns the view itself.
                        // resetCameraImage puts it back to 0 before the next bind.
                        ivCameraImageOne.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        String cameraIds = entry.getCameraItemDetails().get(0).getCameraId();
                        ImageView ivCameraImageOne = this.getContainerView().findViewById(R.id.iv_camera_image_one);
                        // With no usable cache entry, a live frame is fetched instead, and the
                        // tile stays blank, as the reset left it, until the response arrives.
                        getCameraLivePreview(cameraIds, ivCameraImageOne, photoThumbnails);
                    }
                }
                if (position == 1) {
                    // Showing the slot here ties visibility to list length. For example, with two
                    // cameras slots one and two show, slot four stays invisible and the third row
                    // stays gone.
                    this.getContainerView().findViewById(R.id.cv_camera_two).setVisibility(View.VISIBLE);
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(entry.getCameraItemDetails().get(1).getCameraId())) {
                        photoThumbnails.remove(entry.getCameraItemDetails().get(1).getCameraId());
                    }
                    if (photoThumbnails.get(entry.getCameraItemDetails().get(1).getCameraId()) != null) {
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_two).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(entry.getCameraItemDetails().get(1).getCameraId());
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_two));
                        ImageView ivCameraImageTwo = this.getContainerView().findViewById(R.id.iv_camera_image_two);
                        URLRotationModel rotationModel = photoThumbnails.get(entry.getCameraItemDetails().get(1).getCameraId());
                        ivCameraImageTwo.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        String cameraIds = entry.getCameraItemDetails().get(1).getCameraId();
                        ImageView ivCameraImageTwo = this.getContainerView().findViewById(R.id.iv_camera_image_two);
                        getCameraLivePreview(cameraIds, ivCameraImageTwo, photoThumbnails);
                    }
                }
                if (position == 2) {
                    // ll_camera_three was set to GONE at the start, so it comes back only when a
                    // third item exists.
                    this.getContainerView().findViewById(R.id.ll_camera_three).setVisibility(View.VISIBLE);
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(entry.getCameraItemDetails().get(2).getCameraId())) {
                        photoThumbnails.remove(entry.getCameraItemDetails().get(2).getCameraId());
                    }
                    if (photoThumbnails.get(entry.getCameraItemDetails().get(2).getCameraId()) != null) {
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_three).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(entry.getCameraItemDetails().get(2).getCameraId());
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_three));
                        ImageView ivCameraImageThree = this.getContainerView().findViewById(R.id.iv_camera_image_three);
                        URLRotationModel rotationModel = photoThumbnails.get(entry.getCameraItemDetails().get(2).getCameraId());
                        ivCameraImageThree.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        String cameraIds = entry.getCameraItemDetails().get(2).getCameraId();
                        ImageView ivCameraImageThree = this.getContainerView().findViewById(R.id.iv_camera_image_three);
                        getCameraLivePreview(cameraIds, ivCameraImageThree, photoThumbnails);
                    }
                }
                if (position == 3) {
                    // The fourth slot is revealed only for a list of at least four items; any
                    // extra items get no tile.
                    this.getContainerView().findViewById(R.id.cv_camera_four).setVisibility(View.VISIBLE);
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(entry.getCameraItemDetails().get(3).getCameraId())) {
                        photoThumbnails.remove(entry.getCameraItemDetails().get(3).getCameraId());
                    }
                    if (photoThumbnails.get(entry.getCameraItemDetails().get(3).getCameraId()) != null) {
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_four).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(entry.getCameraItemDetails().get(3).getCameraId());
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_four));
                        ImageView ivCameraImageFour = this.getContainerView().findViewById(R.id.iv_camera_image_four);
                        URLRotationModel rotationModel = photoThumbnails.get(entry.getCameraItemDetails().get(3).getCameraId());
                        ivCameraImageFour.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        String cameraIds = entry.getCameraItemDetails().get(3).getCameraId();
                        ImageView ivCameraImageFour = this.getContainerView().findViewById(R.id.iv_camera_image_four);
                        getCameraLivePreview(cameraIds, ivCameraImageFour, photoThumbnails);
                    }
                }
            }
        } else if (!entry.getCameraItemDetails().isEmpty()) {
            // For other layouts, an empty list skips the loop, leaving every tile reset and the
            // label reading "0 " plus the cameras string.
            int size2 = entry.getCameraItemDetails().size();
            int index2 = 0;
            while (index2 < size2) {
                int position = index2;
                index2++;
                if (position == 0) {
                    String cameraPath = entry.getCameraItemDetails().get(position).getCamera();
                    String cameraIds = "-1";
                    // Example: for the path "x/y/cam7 ", lastIndexOf finds the final '/',
                    // substring gives "cam7 " and trim gives "cam7". With no '/' the index is -1,
                    // so the whole path is trimmed and used.
                    if (cameraPath != null) {
                        // The camera id is the last segment of the camera path.
                        cameraIds =
                                (cameraPath.substring(cameraPath.lastIndexOf('/') + 1)).trim();
                    }
                    // This is the same pruning as in the default branch, but applied to the id
                    // parsed from the path.
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(cameraIds)) {
                        photoThumbnails.remove(cameraIds);
                    }
                    URLRotationModel thumbnail = photoThumbnails.get(cameraIds);
                    // Here the URL itself must be non-null, so a map entry without a URL also goes
                    // to the live preview path.
                    if ((thumbnail == null ? null : thumbnail.getUrl()) != null) {
                        ((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_one)).setImageResource(R.drawable.jss_camera_place_holder);
                        // The placeholder set just above stays on screen until Glide's request
                        // replaces it with the thumbnail or the error drawable.
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_one).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(cameraIds);
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_one));
                        ImageView ivCameraImageOne = this.getContainerView().findViewById(R.id.iv_camera_image_one);
                        URLRotationModel rotationModel = photoThumbnails.get(cameraIds);
                        ivCameraImageOne.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        // The live preview is requested with the parsed id, which is "-1" when the
                        // item had no camera path.
                        ImageView ivCameraImageOne = this.getContainerView().findViewById(R.id.iv_camera_image_one);
                        getCameraLivePreview(cameraIds, ivCameraImageOne, photoThumbnails);
                    }
                }
                // Like position 0, this position uses the id "-1" when the camera path is
                // missing.
                if (position == 1) {
                    // Slot two is revealed, then its id is derived from the path in a single
                    // expression with the same trim-after-last-slash rule as position 0.
                    this.getContainerView().findViewById(R.id.cv_camera_two).setVisibility(View.VISIBLE);
                    String cameraPath = entry.getCameraItemDetails().get(position).getCamera();
                    String cameraId = cameraPath == null ? "-1" : (cameraPath.substring(cameraPath.lastIndexOf('/') + 1)).trim();
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(cameraId)) {
                        photoThumbnails.remove(cameraId);
                    }
                    URLRotationModel thumbnail = photoThumbnails.get(cameraId);
                    // As at position 0, a missing URL, and not only a missing entry, routes this
                    // tile to a live preview.
                    if ((thumbnail == null ? null : thumbnail.getUrl()) != null) {
                        ((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_two)).setImageResource(R.drawable.jss_camera_place_holder);
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_two).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(cameraId);
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_two));
                        ImageView ivCameraImageTwo = this.getContainerView().findViewById(R.id.iv_camera_image_two);
                        URLRotationModel rotationModel = photoThumbnails.get(cameraId);
                        ivCameraImageTwo.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        String cameraIds = cameraId;
                        ImageView ivCameraImageTwo = this.getContainerView().findViewById(R.id.iv_camera_image_two);
                        getCameraLivePreview(cameraIds, ivCameraImageTwo, photoThumbnails);
                    }
                }
                if (position == 2) {
                    // The third row is revealed first, then filled with the same cache-or-preview
                    // choice as the other slots.
                    this.getContainerView().findViewById(R.id.ll_camera_three).setVisibility(View.VISIBLE);
                    String cameraPath = entry.getCameraItemDetails().get(position).getCamera();
                    String cameraId = cameraPath == null ? "-1" : (cameraPath.substring(cameraPath.lastIndexOf('/') + 1)).trim();
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(cameraId)) {
                        photoThumbnails.remove(cameraId);
                    }
                    URLRotationModel thumbnail = photoThumbnails.get(cameraId);
                    if ((thumbnail == null ? null : thumbnail.getUrl()) != null) {
                        ((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_three)).setImageResource(R.drawable.jss_camera_place_holder);
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_three).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(cameraId);
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_three));
                        ImageView ivCameraImageThree = this.getContainerView().findViewById(R.id.iv_camera_image_three);
                        URLRotationModel rotationModel = photoThumbnails.get(cameraId);
                        ivCameraImageThree.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        String cameraIds = cameraId;
                        ImageView ivCameraImageThree = this.getContainerView().findViewById(R.id.iv_camera_image_three);
                        getCameraLivePreview(cameraIds, ivCameraImageThree, photoThumbnails);
                    }
                }
                if (position == 3) {
                    // Slot four follows the same steps; any items past this position are ignored
                    // by the loop.
                    this.getContainerView().findViewById(R.id.cv_camera_four).setVisibility(View.VISIBLE);
                    String cameraPath = entry.getCameraItemDetails().get(position).getCamera();
                    String cameraId = cameraPath == null ? "-1" : (cameraPath.substring(cameraPath.lastIndexOf('/') + 1)).trim();
                    if (!JssUtils.INSTANCE.getAllCameraMap().containsKey(cameraId)) {
                        photoThumbnails.remove(cameraId);
                    }
                    URLRotationModel thumbnail = photoThumbnails.get(cameraId);
                    if ((thumbnail == null ? null : thumbnail.getUrl()) != null) {
                        ((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_four)).setImageResource(R.drawable.jss_camera_place_holder);
                        RequestManager requestManager = Glide.with(this.getContainerView().findViewById(R.id.iv_camera_image_four).getContext());
                        URLRotationModel urlModel = photoThumbnails.get(cameraId);
                        requestManager.load(urlModel == null ? null : urlModel.getUrl()).apply(new RequestOptions().placeholder(R.drawable.jss_camera_place_holder).error(R.drawable.jss_camera_place_holder)).into((ImageView) this.getContainerView().findViewById(R.id.iv_camera_image_four));
                        ImageView ivCameraImageFour = this.getContainerView().findViewById(R.id.iv_camera_image_four);
                        URLRotationModel rotationModel = photoThumbnails.get(cameraId);
                        ivCameraImageFour.setRotation(rotationModel == null ? null : rotationModel.getRotation());
                    } else {
                        String cameraIds = cameraId;
                        ImageView ivCameraImageFour = this.getContainerView().findViewById(R.id.iv_camera_image_four);
                        getCameraLivePreview(cameraIds, ivCameraImageFour, photoThumbnails);
                    }
                }
            }
        }
    }

    /**
     * Undoes everything bind or a preview may have set on one tile. Glide's clear cancels any load
     * bound to the view, and the tag reset means a pending preview callback no longer matches and
     * skips drawing. The bitmap is emptied and the rotation goes back to 0.
     */
    private void resetCameraImage(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
        imageView.setTag(imageView.getId(), null);
        imageView.setImageBitmap(null);
        imageView.setRotation(0f);
    }

    /**
     * Starts an asynchronous request for one camera's live frame. The response is decoded into a
     * Bitmap and shown only if this call is still the one tagged on the view.
     */
    private final void getCameraLivePreview(final String cameraIds, final ImageView imageView, final HashMap<String, URLRotationModel> photoThumbnails) {
        // The call is created from the camera id as given, with no check on that id.
        final Call<ResponseBody> previewCall = ApiClientHolder.apiService.getLivePreview(cameraIds);
        // Storing the call under the view's own id links this tile to this exact request. A later
        // preview for the same tile, or resetCameraImage, replaces or clears the link.
        imageView.setTag(imageView.getId(), previewCall);
        // enqueue returns at once; Retrofit on Android delivers callbacks on the main thread by
        // default, which is why onResponse can touch the image view directly.
        previewCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Unsuccessful responses and null bodies are ignored, leaving the tile blank.
                if (response.isSuccessful()) {
                    Object body = response.body();
                    if (body != null) {
                        // decodeStream returns null when the bytes are not a decodable image, and
                        // such a result is dropped by the check below.
                        Bitmap bitmap = BitmapFactory.decodeStream(((ResponseBody) body).byteStream());
                        // This is a reference comparison against the tag. If the tile was reset or
                        // asked for another preview since this call started, the tag differs and
                        // the stale frame is not drawn into a view that now shows a different
                        // camera.
                        if (bitmap != null && imageView.getTag(imageView.getId()) == previewCall) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                }
            }

            // No retry is made, and the tag still points to this finished call until the next
            // reset or preview request replaces it.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed preview leaves the image view as it is.
            }
        });
    }
}
