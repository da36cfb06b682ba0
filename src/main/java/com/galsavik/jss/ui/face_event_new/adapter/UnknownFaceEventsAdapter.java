/*
 * Shows face events as rows in a RecyclerView list, using the item_unknown_face_events layout for
 * each row. Each row gets a camera name looked up through the owning fragment, the gender with
 * capitalised words, the age with " years old" added, a time value built from the track start, and
 * a thumbnail loaded by Coil. A tap on the row body or on the "more" view goes to one shared
 * listener, along with the row's current adapter position. The list and the two hash maps are
 * swapped in whole by the update methods, and each swap rebinds every visible row; until update is
 * called, the list is empty and no rows show.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.request.ImageRequest;

import com.galsavik.jss.R;
import com.galsavik.jss.model.FaceItem;
import com.galsavik.jss.model.FaceResult;
import com.galsavik.jss.model.ManualFaceGalleries;
import com.galsavik.jss.ui.face_event_new.ui.UnknownFacesFragment;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;



import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;



public final class UnknownFaceEventsAdapter extends RecyclerView.Adapter<UnknownFaceEventsAdapter.FacesViewHolder> {

    /**
     * The fragment, not an Android Context; binding asks it for camera names, and getContext
     * returns it.
     */
    private final UnknownFacesFragment context;
    /**
     * Both clickable views in a row report the same position, so only the view argument tells the
     * listener which one was tapped.
     */
    private final ItemClickListener onRecyclerViewItemClickListener;
    /**
     * Starts as an immutable empty list, so getItemCount is 0 before the first update; update
     * stores the caller's list reference as it is.
     */
    private List<FaceItem> faceEventList = Collections.emptyList();
    private HashMap<String, FaceResult.Faces> faceHashMap = new HashMap();
    private HashMap<String, ManualFaceGalleries> faceGalleryHashMap = new HashMap();

    public UnknownFaceEventsAdapter(UnknownFacesFragment context, ItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    /**
     * Reads the current list on every call, and throws IndexOutOfBoundsException for a position
     * outside it; onBindViewHolder calls it once per field.
     */
    private final FaceItem getEntry(int position) {
        return this.faceEventList.get(position);
    }

    public final UnknownFacesFragment getContext() {
        return this.context;
    }

    /**
     * Defers to the base adapter, which reports no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * The base adapter returns 0, so every row uses the same view type and the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public FacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's XML layout params are applied.
        View view = inflater.inflate(R.layout.item_unknown_face_events, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FacesViewHolder(view);
    }

    /**
     * Splits on single spaces with limit -1, so empty pieces and trailing spaces survive; e.g.
     * "male  adult" becomes ["male","","adult"] and then "Male  Adult". Each piece has only its
     * first character changed. A null input returns null, which clears the text view.
     */
    private final String capitalizeWords(String strMessage) {
        if (strMessage == null) return null;
        List<String> words = new ArrayList<>();
        for (String word : strMessage.split(" ", -1)) words.add(StringsKt.capitalize(word));
        return String.join(" ", words);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(final FacesViewHolder holder, int position) {
        StringBuilder sb;
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getTvCameraName().setText(this.context.getCameraMap(this.getEntry(position).getCameraId()));
        holder.getTvLocName().setText(this.capitalizeWords(this.getEntry(position).getBiometricInfo().getGender()));
        TextView tvName = holder.getTvName();
        sb = new StringBuilder();
        // E.g. an age of 34 shows as "34 years old"; a null age would show as "null years old".
        tvName.setText(sb.append(this.getEntry(position).getBiometricInfo().getAge()).append(" years old").toString());
        TextView tvTime = holder.getTvTime();
        // The cast drops any fractional part before the value goes to getTimeAgo.
        long trackStart = (long) this.getEntry(position).getTrackStart();
        tvTime.setText(JssUtils.INSTANCE.getTimeAgo(trackStart));
        // If any step in this getter chain returns null, binding throws before any image is
        // requested.
        String url = this.getEntry(position).getImages().getThumbnail200().getUrl();
        ImageView imgFaceEvent = holder.getImgFaceEvent();
        // the app-wide loader, so every list shares one image cache
        Coil.imageLoader(imgFaceEvent.getContext()).enqueue(new ImageRequest.Builder(imgFaceEvent.getContext()).data(url).placeholder(R.color.jss_camera_background).target(imgFaceEvent).build());
        // Both click lambdas read the listener and the holder through this captured reference.
        UnknownFaceEventsAdapter adapter = this;
        // The position is read at click time, not captured from position, so moved rows report where they
        // are now. It can be NO_POSITION (-1) during layout changes. Clicks do nothing when no
        // listener was given.
        holder.getLlFaceContent().setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            ItemClickListener onRecyclerViewItemClickListener = adapter.onRecyclerViewItemClickListener;
            if (onRecyclerViewItemClickListener != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        // Same handler as the row body, so a tap here reaches the listener with the same position.
        holder.getTxtMore().setOnClickListener(view -> {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$holder");
            ItemClickListener onRecyclerViewItemClickListener = adapter.onRecyclerViewItemClickListener;
            if (onRecyclerViewItemClickListener != null) {
                Intrinsics.checkNotNullExpressionValue(view, "it");
                onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.faceEventList.size();
    }

    /**
     * A full notifyDataSetChanged rebinds every row with no item animations; a later change to the
     * caller's list shows up only after another notify.
     */
    public final void update(ArrayList<FaceItem> faceEventList) {
        Intrinsics.checkNotNullParameter(faceEventList, "faceEventList");
        this.faceEventList = faceEventList;
        this.notifyDataSetChanged();
    }

    public final void updateFaceHashMap(HashMap<String, FaceResult.Faces> faceHashMap) {
        Intrinsics.checkNotNullParameter(faceHashMap, "faceHashMap");
        this.faceHashMap = faceHashMap;
        this.notifyDataSetChanged();
    }

    public final void updateGalleryHashMap(HashMap<String, ManualFaceGalleries> faceGalleryHashMap) {
        Intrinsics.checkNotNullParameter(faceGalleryHashMap, "faceGalleryHashMap");
        this.faceGalleryHashMap = faceGalleryHashMap;
        this.notifyDataSetChanged();
    }

    /**
     * Looks up its child views once per inflated row, so each rebind reuses them instead of
     * searching the view tree again.
     */
    public static final class FacesViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llFaceContent;
        private final ImageView imgFaceEvent;
        private final TextView tvName;
        private final TextView tvLocName;
        private final TextView tvCameraName;
        private final TextView tvTime;
        private final View txtMore;

        /**
         * Each lookup is checked for null, so a layout without one of these ids fails here with a
         * message naming the lookup; a view of the wrong type fails the cast.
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
            child = view.findViewById(R.id.txt_more);
            Intrinsics.checkNotNullExpressionValue(child, "view.findViewById(R.id.txt_more)");
            // Kept as a plain View, so the layout can use any view type for it.
            this.txtMore = child;
        }

        public final ImageView getImgFaceEvent() {
            return this.imgFaceEvent;
        }

        public final LinearLayout getLlFaceContent() {
            return this.llFaceContent;
        }

        public final TextView getTvCameraName() {
            return this.tvCameraName;
        }

        public final TextView getTvLocName() {
            return this.tvLocName;
        }


        public final TextView getTvName() {
            return this.tvName;
        }

        public final TextView getTvTime() {
            return this.tvTime;
        }

        public final View getTxtMore() {
            return this.txtMore;
        }
    }
}
