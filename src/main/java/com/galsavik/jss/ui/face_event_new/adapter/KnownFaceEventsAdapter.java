/*
 * Shows a list of face events, one row per FaceItem, and fills each row by looking up data held
 * outside the item. The person name comes from a map keyed by face id, the location name and
 * colour from a map keyed by gallery id, and the camera name from the owning fragment. Each of the
 * three update methods replaces one source and redraws every row, so they can arrive in any order.
 * Until a row's ids have map entries, that row shows empty text and the fallback colour. Taps on
 * the row body and on the more view both go to the one listener with the row's current adapter
 * position, so the listener tells them apart by the view it receives.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import com.galsavik.jss.R;
import com.galsavik.jss.model.FaceItem;
import com.galsavik.jss.model.FaceResult;
import com.galsavik.jss.model.ManualFaceGalleries;
import com.galsavik.jss.ui.face_event_new.ui.KnownFacesFragment;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;



public final class KnownFaceEventsAdapter extends RecyclerView.Adapter<KnownFaceEventsAdapter.FacesViewHolder> {

    /**
     * Face id to face record; only the person name is read from it, for the name label.
     */
    private HashMap<String, FaceResult.Faces> faceHashMap;
    /**
     * Gallery id to gallery record, read for the location label's text and for the colour of both
     * coloured views.
     */
    private HashMap<String, ManualFaceGalleries> faceGalleryHashMap;
    private final KnownFacesFragment context;
    /**
     * Starts at -1 and is overwritten on every bind, so it holds the row bound most recently,
     * which need not be the one on screen or the one tapped.
     */
    private int position;

    public KnownFaceEventsAdapter(final KnownFacesFragment context, final ItemClickListener onRecyclerViewItemClickListener) {
        super();
        this.context=context;
        this.onRecyclerViewItemClickListener=onRecyclerViewItemClickListener;
        // An empty list lets getItemCount return 0 before the first update.
        faceEventList = Collections.emptyList();
        faceHashMap = new HashMap<>();
        faceGalleryHashMap = new HashMap<>();
        position = -1;
    }

    public final KnownFacesFragment getContext() {
        return context;
    }

    private final ItemClickListener onRecyclerViewItemClickListener;


    private List<FaceItem> faceEventList;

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
        return faceEventList.size();
    }

    private FaceItem getEntry(int position) {
        return faceEventList.get(position);
    }

    @NonNull
    @Override
    public FacesViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_known_face_events, parent, false);
        return new FacesViewHolder(view);
    }

    /**
     * Keeps the caller's list object itself, then redraws all rows because the whole list may have
     * changed.
     */
    public final void update(final ArrayList<FaceItem> faceEventList) {
        this.faceEventList = faceEventList;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole map; a full redraw is needed because any row may name a face in it.
     */
    public final void updateFaceHashMap(final HashMap<String, FaceResult.Faces> faceHashMap) {
        this.faceHashMap = faceHashMap;
        notifyDataSetChanged();
    }

    public final void updateGalleryHashMap(final HashMap<String, ManualFaceGalleries> faceGalleryHashMap) {
        this.faceGalleryHashMap = faceGalleryHashMap;
        notifyDataSetChanged();
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onBindViewHolder(@NonNull FacesViewHolder holder, int position) {
        // The fragment maps the item's camera id to a display name.
        holder.getTvCameraName().setText(context.getCameraMap(getEntry(position).getCameraId()));
        setPosition(position);
        // A face id with no map entry sets null, which a TextView shows as empty text, so a
        // recycled row loses the previous name.
        holder.getTvName().setText(faceHashMap.get(getEntry(position).getFaceId())!=null?faceHashMap.get(getEntry(position).getFaceId()).getPerson():null);
        holder.getTvLocName().setText(faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())!=null?faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getName():null);
        // Track start is cast to long and turned into relative time text by the shared utility.
        holder.getTvTime().setText(JssUtils.INSTANCE.getTimeAgo((long) getEntry(position).getTrackStart()));

        // The adapter position is read at tap time rather than captured here, so the index stays
        // right after rows move without a rebind.
        holder.getLlFaceContent().setOnClickListener(v -> {
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });

        // Uses the gallery's colour string when the gallery and its colour both exist, else the
        // fixed literal; the same choice tints the location background below.
        holder.getLineBgView().setBackgroundColor(Color.parseColor(faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())!=null&&faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor()!=null?faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor():"#878788"));
        // SRC_ATOP paints the colour only over the background drawable's visible pixels, so its
        // shape is kept.
        holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(faceGalleryHashMap.get(getEntry(position).getFaceGalleryId())!=null&&faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor()!=null?faceGalleryHashMap.get(getEntry(position).getFaceGalleryId()).getColor():"#878788"),
                BlendModeCompat.SRC_ATOP));

        // Load the thumbnail into the image view with a coloured placeholder
        String url = getEntry(position).getImages().getThumbnail200().getUrl();
        ImageView imgFaceEvent=holder.getImgFaceEvent();
        // the app-wide loader, so every list shares one image cache
        Coil.imageLoader(imgFaceEvent.getContext()).enqueue(new ImageRequest.Builder(imgFaceEvent.getContext()).data(url).placeholder(R.color.jss_camera_background).target(imgFaceEvent).build());

        // Sends to the same listener as the row body; the view argument is what tells the two taps
        // apart.
        holder.getTxtMore().setOnClickListener(v -> {
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(v,holder.getAdapterPosition());
            }
        });
    }

    /**
     * Looks up each child view once when the row is inflated, so binding does no findViewById
     * calls.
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
        private final View txtMore;

        public FacesViewHolder(View view) {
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

        public final View getTxtMore() {
            return this.txtMore;
        }

    }

}
