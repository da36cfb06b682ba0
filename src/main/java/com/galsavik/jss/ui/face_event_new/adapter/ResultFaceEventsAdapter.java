/*
 * Binds a list of face detection events to rows that show a thumbnail, person name, gallery name
 * and colour, camera name and elapsed time. The event list and two lookup maps (face id to face
 * record, gallery id to gallery) arrive separately through the three update methods. Each row
 * joins its event to the maps at bind time, so rows bound before a map arrives show blank text and
 * the fallback colour until that map's update rebinds everything. Camera names come from the
 * owning fragment. Taps on a row's more view go to the shared click listener with the row's
 * adapter position.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import com.galsavik.jss.R;
import com.galsavik.jss.model.FaceItem;
import com.galsavik.jss.model.FaceResult;
import com.galsavik.jss.model.ManualFaceGalleries;
import com.galsavik.jss.ui.face_event_new.ui.FilterResultFragment;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ResultFaceEventsAdapter extends RecyclerView.Adapter<ResultFaceEventsAdapter.FacesViewHolder> {

    /**
     * Owning fragment, used to turn camera ids into display names during binding and returned by
     * getContext.
     */
    @NotNull
    private final FilterResultFragment context;
    private final ItemClickListener onRecyclerViewItemClickListener;

    private List<FaceItem> faceEventList;
    /**
     * Keyed by the face id of each event; a missing key leaves the person name empty.
     */
    private HashMap<String, FaceResult.Faces> faceHashMap;
    /**
     * Keyed by gallery id; supplies both the gallery name and the colour applied to the two
     * background views.
     */
    private HashMap<String, ManualFaceGalleries> faceGalleryHashMap;

    public ResultFaceEventsAdapter(
            @NotNull FilterResultFragment context,
            ItemClickListener onRecyclerViewItemClickListener) {
        super();
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        // An empty immutable list, so getItemCount returns 0 until update supplies events.
        this.faceEventList = Collections.emptyList();
        this.faceHashMap = new HashMap<>();
        this.faceGalleryHashMap = new HashMap<>();
    }

    private FaceItem getEntry(int position) {
        return this.faceEventList.get(position);
    }

    @Override
    public void onBindViewHolder(@NotNull FacesViewHolder holder, int position) {
        // The camera name is looked up through the fragment on every bind, so it reflects the
        // fragment's camera data at that moment.
        holder.getTvCameraName().setText(context.getCameraMap(getEntry(position).getCameraId()));
        // Each map lookup is null-checked before it is used; setText(null) also clears any text
        // left from the row this holder showed before.
        holder.getTvName().setText(faceHashMap.get(getEntry(position).getFaceId()) == null? null :faceHashMap.get(getEntry(position).getFaceId()).getPerson());
        holder.getTvLocName().setText(faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()) == null? null :faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getName());
        // trackStart is cast to long before it is formatted as a relative time.
        holder.getTvTime().setText(JssUtils.INSTANCE.getTimeAgo((long) getEntry(position).getTrackStart()));
        ManualFaceGalleries lineGallery = faceGalleryHashMap.get(getEntry(position).getFaceGalleryId());
        // Both the line and the location badge take the gallery colour, with "#878788" as the
        // fallback when the gallery or its colour is absent; Color.parseColor throws
        // IllegalArgumentException if a gallery colour is not a parseable colour string.
        holder.getLineBgView().setBackgroundColor(Color.parseColor(lineGallery == null || lineGallery.getColor() == null ? "#878788" : lineGallery.getColor()));
        ManualFaceGalleries locGallery = faceGalleryHashMap.get(getEntry(position).getFaceGalleryId());
        // SRC_ATOP tints only the drawable's painted pixels, so the badge keeps its background
        // shape while taking the gallery colour.
        holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(locGallery == null || locGallery.getColor() == null ? "#878788" : locGallery.getColor()), BlendModeCompat.SRC_ATOP));

        // The 200-size thumbnail loads asynchronously, with the camera background colour shown as
        // a placeholder until it arrives.
        String url = getEntry(position).getImages().getThumbnail200().getUrl();
        ImageView imageView = holder.getImgFaceEvent();
        // the app-wide loader, so every list shares one image cache
        Coil.imageLoader(imageView.getContext()).enqueue(new ImageRequest.Builder(imageView.getContext()).data(url).placeholder(R.color.jss_camera_background).target(imageView).build());

        // getAdapterPosition is read when the tap happens rather than captured at bind, so the
        // listener gets the row's current index even after the list changes; it can be
        // RecyclerView.NO_POSITION during layout changes.
        holder.getTxtMore().setOnClickListener(view -> {
            if (this.onRecyclerViewItemClickListener != null) {
                this.onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    @NotNull
    public FacesViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_result_face_events
                        , parent, false);
        return new FacesViewHolder(view);
    }

    /**
     * Keeps the caller's list reference rather than copying it, then rebinds every row; the maps
     * are left as they are.
     */
    public final void update(@NotNull ArrayList<FaceItem> faceEventList) {
        this.faceEventList = faceEventList;
        notifyDataSetChanged();
    }
    public final void updateFaceHashMap(@NotNull HashMap<String,FaceResult.Faces> faceHashMap) {
        this.faceHashMap = faceHashMap;
        notifyDataSetChanged();
    }
    public final void updateGalleryHashMap(@NotNull HashMap<String,ManualFaceGalleries> faceGalleryHashMap) {
        this.faceGalleryHashMap = faceGalleryHashMap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemCount() {
        return this.faceEventList.size();
    }

    @NotNull
    public final FilterResultFragment getContext() {
        return this.context;
    }

    /**
     * Caches the row's child views, looked up once when the row layout is inflated, so binding
     * does no view searches.
     */
    public static final class FacesViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final LinearLayout llFaceContent;

        @NotNull
        private final ImageView imgFaceEvent;

        @NotNull
        private final TextView tvName;
        @NotNull
        private final TextView tvLocName;
        @NotNull
        private final TextView tvCameraName;

        @NotNull
        private final TextView tvTime;

        @NotNull
        private final View lineBgView;
        @NotNull
        private final View locBgView;

        @NotNull
        private final View txtMore;

        public FacesViewHolder(@NotNull View view) {
            super(view);
            this.llFaceContent = view.findViewById(R.id.ll_face_content);
            this.imgFaceEvent = view.findViewById(R.id.img_face_event);
            this.tvName = view.findViewById(R.id.tv_name);
            this.tvLocName = view.findViewById(R.id.tv_loc_name);
            this.tvCameraName = view.findViewById(R.id.tv_camera_name);

            this.tvTime = view.findViewById(R.id.tv_time);

            this.lineBgView = view.findViewById(R.id.line_view_bg);
            this.locBgView = view.findViewById(R.id.loc_view_bg);

            this.txtMore = view.findViewById(R.id.txt_more);
        }

        @NotNull
        public final View getTxtMore() {
            return this.txtMore;
        }

        @NotNull
        public final ImageView getImgFaceEvent() {
            return this.imgFaceEvent;
        }


        @NotNull
        public final TextView getTvName() {
            return this.tvName;
        }

        @NotNull
        public final TextView getTvCameraName() {
            return this.tvCameraName;
        }
        @NotNull
        public final TextView getTvLocName() {
            return this.tvLocName;
        }
        @NotNull
        public final TextView getTvTime() {
            return this.tvTime;
        }

        @NotNull
        public final LinearLayout getLlFaceContent() {
            return this.llFaceContent;
        }

        @NotNull
        public final View getLineBgView() {
            return this.lineBgView;
        }
        public final View getLocBgView() {
            return this.locBgView;
        }
    }
}
