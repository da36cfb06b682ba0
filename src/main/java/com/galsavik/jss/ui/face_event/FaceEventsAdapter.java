/*
 * Binds a list of FaceItem records to RecyclerView rows, resolving each item's face id and gallery
 * id through two lookup maps to show a person name, a gallery name and a gallery color. The list
 * and both maps start empty and are replaced whole by update, updateFaceHashMap and
 * updateGalleryHashMap, each of which redraws every row. The maps may arrive before or after the
 * list, since a missing entry leaves the text null and the colors grey. Camera names come from the
 * owning FaceEventFragment, which also receives the row details when a row is tapped.
 */
package com.galsavik.jss.ui.face_event;

import android.view.LayoutInflater;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galsavik.jss.R;
import com.galsavik.jss.model.FaceItem;
import com.galsavik.jss.model.FaceResult;
import com.galsavik.jss.model.ManualFaceGalleries;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class FaceEventsAdapter extends RecyclerView.Adapter<FaceEventsAdapter.FacesViewHolder> {
    /**
     * The fragment scopes Glide loads to its lifecycle, supplies camera names and opens the bottom
     * sheet.
     */
    private final FaceEventFragment context;
    private final ItemClickListener onRecyclerViewItemClickListener;
    /**
     * Starts as Kotlin's empty list, so getItemCount is 0 until update is called.
     */
    private List<FaceItem> faceEventList;

    /**
     * Keyed by face id; gives the person name, description and reference photos for a row.
     */
    private HashMap<String, FaceResult.Faces> faceHashMap;

    /**
     * Keyed by face gallery id; gives the gallery name and its color string.
     */
    private HashMap<String, ManualFaceGalleries> faceGalleryHashMap;

    private final FaceItem getEntry(int position) {
        return this.faceEventList.get(position);
    }

    public final FaceEventFragment getContext() {
        return this.context;
    }

    public FaceEventsAdapter(FaceEventFragment context, ItemClickListener onRecyclerViewItemClickListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.faceEventList = EmptyList.INSTANCE;
        this.faceHashMap = new HashMap<>();
        this.faceGalleryHashMap = new HashMap<>();
    }

    @Override
    public int getItemCount() {
        return this.faceEventList.size();
    }

    @Override
    public void onBindViewHolder(FacesViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The camera name is looked up through the fragment by the item's camera id.
        holder.getTvCameraName().setText(this.context.getCameraMap(this.getEntry(position).getCameraId()));
        // When the face id has no map entry the text is set to null, which a TextView shows as
        // empty.
        holder.getTvName().setText(faceHashMap.get(getEntry(position).getFaceId())==null?null:faceHashMap.get(getEntry(position).getFaceId()).getPerson());
        holder.getTvLocName().setText(faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())==null?null:faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getName());
        // The track start is cast to long before being turned into a relative time text.
        holder.getTvTime().setText(JssUtils.INSTANCE.getTimeAgo((long) this.getEntry(position).getTrackStart()));

        // Falls back to "#878788" when the gallery is not in the map or has no color;
        // Color.parseColor throws on a stored color string it cannot parse.
        holder.getLineBgView().setBackgroundColor(Color.parseColor(faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())==null||faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor()==null?"#878788":faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor()));

        // SRC_ATOP tints only the opaque pixels of the background drawable, keeping its shape,
        // with the same grey fallback as the line above.
        holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())==null||faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor()==null?"#878788":faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor()), BlendModeCompat.SRC_ATOP));


        // Each item must have images with a 200 thumbnail, since any null along this chain throws
        // while binding.
        final String url =(this.getEntry(position).getImages().getThumbnail200().getUrl());
        // DiskCacheStrategy.ALL keeps both the downloaded and the transformed image on disk, so
        // rebinding after a data change reloads from cache.
        Glide.with(this.context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImgFaceEvent());


        // The listener captures the position given at bind time; every update method redraws all
        // rows, so the captured position is refreshed when the data changes.
        holder.getLlFaceContent().setOnClickListener((View it) -> {
            // Walks face, photos list, first photo, thumbnails, stopping at the first null or an
            // empty photo list, so any gap leaves this null.
            FaceResult.Faces.Photo.Thumbnails.Thumbnail200 thumbnail200=null;
            if(faceHashMap.get(getEntry(position).getFaceId())!=null)
            {
                if(faceHashMap.get(getEntry(position).getFaceId()).getPhotos()!=null && !faceHashMap.get(getEntry(position).getFaceId()).getPhotos().isEmpty())
                {
                    if( faceHashMap.get(getEntry(position).getFaceId()).getPhotos().get(0)!=null)
                    {
                        if(   faceHashMap.get(getEntry(position).getFaceId()).getPhotos().get(0).getThumbnails()!=null)
                        {
                            thumbnail200=   faceHashMap.get(getEntry(position).getFaceId()).getPhotos().get(0).getThumbnails().getThumbnail200();
                        }
                    }
                }
            }

            // The bottom sheet is only opened when the face has a thumbnail url
            if (thumbnail200 == null || thumbnail200.getUrl() == null) {
                return;
            }

            // Throws if the item's thumbnail url is null.
            Intrinsics.checkNotNullParameter(url, "$url");
            // Gallery name, person and description are null when their map entries are missing,
            // and the gallery color here has no grey fallback; the sheet gets both the row's event
            // image url and the face's own first photo thumbnail url.
            context.openBottomSheet(position,   faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())==null?null:faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getName(), this.context.getCameraMap(this.getEntry(position).getCameraId()), faceHashMap.get(getEntry(position).getFaceId())==null?null:faceHashMap.get(getEntry(position).getFaceId()).getPerson(), Long.valueOf((long) this.getEntry(position).getTrackStart()),faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())==null?null:faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor(), url, faceHashMap.get(getEntry(position).getFaceId())==null?null:faceHashMap.get(getEntry(position).getFaceId()).getDescription(), this.getEntry(position).getCameraId(),thumbnail200.getUrl());
        });
    }

    @Override
    public FacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still lets the layout's own size parameters apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_face_events, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FacesViewHolder(view);
    }

    public final void update(ArrayList<FaceItem> faceEventList) {
        Intrinsics.checkNotNullParameter(faceEventList, "faceEventList");
        // The caller's list is kept by reference and every row is redrawn.
        this.faceEventList = faceEventList;
        this.notifyDataSetChanged();
    }

    public final void updateFaceHashMap(HashMap<String, FaceResult.Faces> faceHashMap) {
        Intrinsics.checkNotNullParameter(faceHashMap, "faceHashMap");
        // Replacing a map alone redraws every row, so names and colors of rows already shown are
        // filled in once lookups arrive.
        this.faceHashMap = faceHashMap;
        this.notifyDataSetChanged();
    }

    public final void updateGalleryHashMap(HashMap<String, ManualFaceGalleries> faceGalleryHashMap) {
        Intrinsics.checkNotNullParameter(faceGalleryHashMap, "faceGalleryHashMap");
        // Same as the face map: rows already shown pick up gallery names and colors on the redraw.
        this.faceGalleryHashMap = faceGalleryHashMap;
        this.notifyDataSetChanged();
    }

    /**
     * Caches a row's child views once per inflated row so binding does not repeat findViewById.
     */
    public static final class FacesViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llFaceContent;
        private final ImageView imgFaceEvent;
        private final TextView tvName;
        private final TextView tvLocName;
        private final TextView tvCameraName;
        private final TextView tvTime;
        private final View lineBgView;
        private final View locBgView;

        public final LinearLayout getLlFaceContent() {
            return this.llFaceContent;
        }

        public final ImageView getImgFaceEvent() {
            return this.imgFaceEvent;
        }

        public final TextView getTvName() {
            return this.tvName;
        }

        public final TextView getTvLocName() {
            return this.tvLocName;
        }

        public final TextView getTvCameraName() {
            return this.tvCameraName;
        }

        public final TextView getTvTime() {
            return this.tvTime;
        }

        public final View getLineBgView() {
            return this.lineBgView;
        }

        public final View getLocBgView() {
            return this.locBgView;
        }

        /**
         * Each lookup is checked for null, so a layout missing one of these ids fails when the row
         * is created rather than when it is bound.
         */
        public FacesViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View child = view.findViewById(R.id.ll_face_content);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.ll_face_content)");
            this.llFaceContent = (LinearLayout) child;
            child = view.findViewById(R.id.img_face_event);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.img_face_event)");
            this.imgFaceEvent = (ImageView) child;
            child = view.findViewById(R.id.tv_name);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_name)");
            this.tvName = (TextView) child;
            child = view.findViewById(R.id.tv_loc_name);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_loc_name)");
            this.tvLocName = (TextView) child;
            child = view.findViewById(R.id.tv_camera_name);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_camera_name)");
            this.tvCameraName = (TextView) child;
            child = view.findViewById(R.id.tv_time);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.tv_time)");
            this.tvTime = (TextView) child;
            child = view.findViewById(R.id.line_view_bg);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.line_view_bg)");
            this.lineBgView = child;
            child = view.findViewById(R.id.loc_view_bg);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.loc_view_bg)");
            this.locBgView = child;
        }
    }
}
