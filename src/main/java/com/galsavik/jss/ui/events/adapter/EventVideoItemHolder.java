/*
 * Binds one event entry into the views of an EventListVideoHolder and forwards clicks to an item
 * click listener with a fixed position. bind picks one of two layouts. Entries with a clip get a
 * preview image plus an animated sprite load through loadGif. Entries without a clip get a status
 * image from EventImageType. bind then always calls bindItems, which resets rotation, loads the
 * preview URL through loadImage and sets the dot's visibility, while the caller-supplied
 * visibleViews map decides whether loadGif starts an animation.
 */
package com.galsavik.jss.ui.events.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galsavik.jss.cache.CameraCacheRepository;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.model.CameraItemList;
import com.galsavik.jss.ui.events.EventsFragment;
import com.galsavik.jss.ui.events.model.GetEventList;
import com.galsavik.jss.ui.events.model.PlayItem;
import com.galsavik.jss.ui.events.sprite_animation.AnimatedImageView;
import com.galsavik.jss.ui.events.sprite_animation.RecyclingImageView;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EventVideoItemHolder implements View.OnClickListener {

    private final EventListVideoHolder containerView;
    private final Map<String, String> camMap;
    private final ItemClickListener onRecyclerViewItemClickListener;
    /**
     * Fixed at construction: every click reports this value, and loadGif looks it up in
     * visibleViews.
     */
    private final int position;
    private final CameraCacheRepository cameraCache;
    private final EventsFragment activity;
    /**
     * Same map instance the caller passed in, also returned by getVisibleViews; only the presence
     * of a key is checked, so a key mapped to false still enables loadGif.
     */
    private final HashMap<Integer, Boolean> visibleViews;

    public EventVideoItemHolder(
            EventListVideoHolder containerView,
            Map<String, String> camMap,
            ItemClickListener onRecyclerViewItemClickListener,
            int position,
            CameraCacheRepository cameraCacheRepository,
            EventsFragment activity,
            HashMap<Integer, Boolean> visibleViews
    ) {
        // camMap and cameraCacheRepository are not checked and may be null; loadImage treats a
        // null cache as having no rotation data.
        Intrinsics.checkNotNullParameter(containerView, "containerView");
        Intrinsics.checkNotNullParameter(onRecyclerViewItemClickListener, "onRecyclerViewItemClickListener");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(visibleViews, "visibleViews");
        this.containerView = containerView;
        this.camMap = camMap;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.position = position;
        this.cameraCache = cameraCacheRepository;
        this.activity = activity;
        this.visibleViews = visibleViews;
    }

    /**
     * An empty preview URL cancels any pending load and clears the image; rotation and preview
     * visibility then keep whatever bindItems and bind set. The preview view is shown only while
     * the video image view is hidden.
     */
    private final void loadImage(Context context, String previewUrlNew, String rootAddress, ImageView cameraImageView, String sourceId) {
        CameraItemList cameraDetail;
        CameraItemList rotationDetail;
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.ALL;
        if (!TextUtils.isEmpty(previewUrlNew)) {
            boolean videoVisible = containerView.getVideoImageView().getVisibility() == View.VISIBLE;


            if (videoVisible) {
                containerView.getPreviewImageView().setVisibility(View.GONE);
            } else {
                containerView.getPreviewImageView().setVisibility(View.VISIBLE);
            }

            // Glide loads the token-bearing URL from FragmentExtKt, while the raw preview URL is
            // used only for the emptiness check above.
            String imgUrl = FragmentExtKt.getUrlWithToken(activity, previewUrlNew);
            // Rotation comes from the cached camera detail for sourceId: a stored rotation of 0
            // gives 0°, any other value (for example 90) gives 180°, and a missing cache, server
            // list or detail gives 0°.
            if ((cameraCache != null) && cameraCache.getServerList() != null) {

                Integer rotation = (cameraDetail = cameraCache.getCameraDetail(sourceId)) == null ? null : Integer.valueOf(cameraDetail.getRotation());


                if (rotation != null) {
                    boolean isUpright;
                    if ((rotationDetail = cameraCache.getCameraDetail(sourceId)) != null && rotationDetail.getRotation() == 0) {
                        isUpright = true;
                    } else {
                        isUpright = false;
                    }

                    if (!isUpright) {
                        cameraImageView.setRotation(180.0F);
                    } else {
                        cameraImageView.setRotation(0.0f);
                    }

                } else {
                    cameraImageView.setRotation(0f);
                }

            } else {
                cameraImageView.setRotation(0f);
            }

            // DiskCacheStrategy.ALL keeps both the fetched data and the decoded result in Glide's
            // disk cache.
            Glide.with(context).load(imgUrl).diskCacheStrategy(cacheStrategy).into(cameraImageView);
        } else {
            Glide.with(context).clear(cameraImageView);
            cameraImageView.setImageDrawable(null);
        }

    }


    private final void bindItems(GetEventList.Result.Item item) {
        // The reset comes before loadImage because an empty preview URL leaves rotation untouched,
        // so the view would otherwise keep a 180° turn from an earlier entry.
        containerView.getVideoImageView().setRotation(0.0f);

        Context context = containerView.getVideoImageView().getContext();
        Intrinsics.checkNotNullExpressionValue(context, "containerView.videoImageView.context");
        // The preview URL goes into the video image view; for clip entries, bind has already
        // hidden that view, so loadImage makes the preview view visible.
        loadImage(context, item.getPreview(), item.getClip(), containerView.getVideoImageView(), item.getSourceId());

        // Attachment and online/offline status events get no dot; every other type shows it, and
        // the dot is one of the click targets wired in bind.
        if (Intrinsics.areEqual(item.getType(), "device/attached")
                || Intrinsics.areEqual(item.getType(), "status/online")
                || Intrinsics.areEqual(item.getType(), "status/offline")) {

            containerView.getImgDot().setVisibility(View.GONE);
        } else {
            containerView.getImgDot().setVisibility(View.VISIBLE);
        }

    }

    /**
     * This will bind data in adapter
     */
    public final void bind(PlayItem entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");
        // A non-empty clip selects the playable layout; a null or empty clip takes the
        // status-image branch.
        if (!TextUtils.isEmpty(entry.getMItem().getClip())) {
            containerView.setVideoUrl(entry.getMItem().getClip());
            containerView.getImageLoaderProgressBar().setVisibility(View.GONE);
            containerView.getProgressHorizontal().setVisibility(View.GONE);
            containerView.getLlRefresh().setVisibility(View.GONE);
            containerView.getVideoImageView().setVisibility(View.GONE);
            containerView.getPreviewImageView().setVisibility(View.VISIBLE);
            containerView.getVideoPlayImageButton().setVisibility(View.VISIBLE);

            loadGif(entry.getMItem().getMid(), containerView.getPreviewImageView(), activity.getCameraMap(entry.getMItem().getSourceId()));
        } else {
            // Both drawable and bitmap are cleared so no frame from an earlier entry stays on the
            // hidden video view.
            containerView.getVideoImageView().setImageDrawable(null);
            containerView.getVideoImageView().setImageBitmap(null);
            containerView.getVideoImageView().setVisibility(View.GONE);
            containerView.getPreviewImageView().setVisibility(View.GONE);
            ImageView imageOnlineOffline = containerView.getImageOnlineOffline();
            if (imageOnlineOffline != null) {
                imageOnlineOffline.setVisibility(View.VISIBLE);
            }
            containerView.getVideoPlayImageButton().setVisibility(View.GONE);
            String type = entry.getMItem().getType();

            new EventImageType().setOnlineofflineImage(type, containerView.getImageOnlineOffline(), containerView.getVideoImageView(), containerView.getPreviewImageView());
        }

        // Runs for both branches after the visibilities above are set, because loadImage reads the
        // video view's visibility to choose the preview view's.
        bindItems(entry.getMItem());
        containerView.getTxtTitle().setText(JssUtils.INSTANCE.getTimeAgo((long) entry.getMItem().getTime()));
        containerView.getTxtTimeLine().setText(entry.getMItem().getType());
        // All three targets share this holder as listener, so onClick reports the same position
        // whichever one was tapped.
        containerView.getImgDot().setOnClickListener(this);
        containerView.getTxtPlayRecording().setOnClickListener(this);
        containerView.getLlDesc().setOnClickListener(this);

        new EventImageType().setTypeImage(containerView.getTxtTimeLine(), containerView.getImgTypeIcon(), entry.getMItem().getType(), entry.getMItem().getValue(), entry.getMItem().getSourceId(), entry.getMItem().getDescription(), activity);
    }

    public final HashMap<Integer, Boolean> getVisibleViews() {
        return this.visibleViews;
    }

    public final void loadGif(String id, RecyclingImageView videoImageView, String url) {

        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(videoImageView, "videoImageView");
        // The tag and the cleared bitmap are applied even when no animation starts below.
        videoImageView.setTag(id);
        videoImageView.setImageBitmap(null);

        // Example: if visibleViews holds key 3, the holder built for position 3 starts the sprite
        // load; for position 4 nothing loads and the view stays blank.
        if (this.visibleViews.containsKey(this.position)) {
            AnimatedImageView animatedImageView = this.containerView.getAnimatedImageView();
            if (animatedImageView != null) {
                animatedImageView.loadBitmap(id, videoImageView, url);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // A null view throws here before the listener is reached.
        Intrinsics.checkNotNull(v);
        onRecyclerViewItemClickListener.onItemClick(v, position);
    }
}
