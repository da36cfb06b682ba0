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

import coil.target.ImageViewTarget;

import com.galsavik.jss.R;
import com.galsavik.jss.model.FaceItem;
import com.galsavik.jss.model.FaceResult;
import com.galsavik.jss.model.ManualFaceGalleries;
import com.galsavik.jss.ui.face_event_new.ui.UnknownFacesFragment;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;

import g.a;
import g.c;
import g.d;
import g.s.b;
import g.s.e_2;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k.n.CollectionsKt;
import k.n.EmptyList;
import k.r.c.Intrinsics;
import k.x.StringsKt;

import l.a.w;

import m.Headers;

/**
 * Lists unknown-face events. Each row shows camera name, gender, age, time since track start and a
 * thumbnail. Row and "more" clicks go to the listener.
 */
public final class UnknownFaceEventsAdapter extends RecyclerView.Adapter<UnknownFaceEventsAdapter.FacesViewHolder> {

    private final UnknownFacesFragment context;
    private final ItemClickListener onRecyclerViewItemClickListener;
    /**
     * Starts empty, so getItemCount is 0 until update supplies a list.
     */
    private List<FaceItem> faceEventList = EmptyList.d;
    private HashMap<String, FaceResult.Faces> faceHashMap = new HashMap();
    private HashMap<String, ManualFaceGalleries> faceGalleryHashMap = new HashMap();

    public UnknownFaceEventsAdapter(UnknownFacesFragment context, ItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    private final FaceItem getEntry(int i) {
        return this.faceEventList.get(i);
    }

    public final UnknownFacesFragment getContext() {
        return this.context;
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getItemViewType(int i) {
        return super.getItemViewType(i);
    }

    @Override
    public FacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_unknown_face_events, parent, false);
        Intrinsics.d(view, "view");
        return new FacesViewHolder(view);
    }

    /**
     * A null message stays null, and setText then shows empty text.
     */
    private final String capitalizeWords(String strMessage) {
        return strMessage == null ? null : CollectionsKt.n(StringsKt.D(strMessage, new String[]{" "}, false, 0, 6), " ", null, null, 0, null, it -> StringsKt.a(it), 30);
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onBindViewHolder(final FacesViewHolder holder, int i) {
        StringBuilder sb;
        Intrinsics.e(holder, "holder");
        // The camera label is looked up in the fragment by camera id on every bind.
        holder.getTvCameraName().setText(this.context.getCameraMap(this.getEntry(i).getCameraId()));
        holder.getTvLocName().setText(this.capitalizeWords(this.getEntry(i).getBiometricInfo().getGender()));
        TextView tvName = holder.getTvName();
        sb = new StringBuilder();
        // Age is appended as-is, so 34 shows "34 years old".
        tvName.setText(sb.append(this.getEntry(i).getBiometricInfo().getAge()).append(" years old").toString());
        TextView tvTime = holder.getTvTime();
        JssUtils jssUtils = JssUtils.INSTANCE;
        // The cast drops any fractional part before the time-ago text is built.
        long trackStart = (long) this.getEntry(i).getTrackStart();
        tvTime.setText(jssUtils.getTimeAgo(trackStart));
        // A null images or thumbnail object throws NullPointerException while binding this row.
        String url = this.getEntry(i).getImages().getThumbnail200().getUrl();
        ImageView imgFaceEvent = holder.getImgFaceEvent();
        d imageLoader = a.a();
        Context context = imgFaceEvent.getContext();
        Intrinsics.d(context, "context");
        c defaults = imageLoader.a();
        Context context1 = context;
        Context context2 = context1;
        Intrinsics.f(context1, "context");
        Intrinsics.f(defaults, "defaults");
        EmptyList emptyList = EmptyList.d;
        g.t.c transformations = defaults.c_3;
        w dispatcher = defaults.a_4;
        // Hardware bitmaps exist only from API 26, so older devices use ARGB_8888.
        Bitmap.Config config = Build.VERSION.SDK_INT >= 26 ? Bitmap.Config.HARDWARE : Bitmap.Config.ARGB_8888;
        b cachePolicy = b.ENABLED;
        boolean allowHardware = defaults.d;
        boolean allowRgb565 = defaults.e;
        g.w.a transitionFactory = defaults.b;
        Drawable placeholder = defaults.g_3;
        Drawable error = defaults.h_3;
        // This passes a color resource id, not a resolved color value.
        int placeholderColor = R.color.jss_camera_background;
        Intrinsics.f(imgFaceEvent, "imageView");
        // The target is this holder's ImageView, so a recycled row's next bind sends a new request
        // into the same view.
        ImageViewTarget target = new ImageViewTarget(imgFaceEvent);
        Headers headerList = g.x.d.a;
        Headers headers;
        Intrinsics.b(headers = g.x.d.a, "headers?.build().orEmpty()");
        e_2 scale = e_2.e;
        imageLoader.b(new g.s.c(context2, url, target, null, transitionFactory, null, emptyList, null, null, null, transformations, null, dispatcher, emptyList, config, null, headers, scale, cachePolicy, cachePolicy, cachePolicy, allowHardware, allowRgb565, placeholderColor, 0, 0, null, placeholder, error));
        UnknownFaceEventsAdapter adapter = this;
        // The position is read at click time, not captured from i, so moved rows report where they
        // are now. It can be NO_POSITION (-1) during layout changes. Clicks do nothing when no
        // listener was given.
        holder.getLlFaceContent().setOnClickListener(view -> {
            Intrinsics.e(adapter, "this$0");
            Intrinsics.e(holder, "$holder");
            ItemClickListener onRecyclerViewItemClickListener = adapter.onRecyclerViewItemClickListener;
            if (onRecyclerViewItemClickListener != null) {
                Intrinsics.d(view, "it");
                onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        // This sends the same callback as a row click, so the listener must tell them apart by the
        // view passed.
        holder.getTxtMore().setOnClickListener(view -> {
            Intrinsics.e(adapter, "this$0");
            Intrinsics.e(holder, "$holder");
            ItemClickListener onRecyclerViewItemClickListener = adapter.onRecyclerViewItemClickListener;
            if (onRecyclerViewItemClickListener != null) {
                Intrinsics.d(view, "it");
                onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.faceEventList.size();
    }

    /**
     * The caller's list is kept by reference, not copied. Every row is rebound.
     */
    public final void update(ArrayList<FaceItem> faceEventList) {
        Intrinsics.e(faceEventList, "faceEventList");
        this.faceEventList = faceEventList;
        this.notifyDataSetChanged();
    }

    /**
     * Replacing the map rebinds every row.
     */
    public final void updateFaceHashMap(HashMap<String, FaceResult.Faces> faceHashMap) {
        Intrinsics.e(faceHashMap, "faceHashMap");
        this.faceHashMap = faceHashMap;
        this.notifyDataSetChanged();
    }

    /**
     * Replacing the map rebinds every row.
     */
    public final void updateGalleryHashMap(HashMap<String, ManualFaceGalleries> faceGalleryHashMap) {
        Intrinsics.e(faceGalleryHashMap, "faceGalleryHashMap");
        this.faceGalleryHashMap = faceGalleryHashMap;
        this.notifyDataSetChanged();
    }

    public static final class FacesViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout llFaceContent;
        private final ImageView imgFaceEvent;
        private final TextView tvName;
        private final TextView tvLocName;
        private final TextView tvCameraName;
        private final TextView tvTime;
        private final View txtMore;

        /**
         * item_unknown_face_events must hold all seven ids with matching view types, or the casts
         * fail here.
         */
        public FacesViewHolder(View view) {
            super(view);
            Intrinsics.e(view, "view");
            View child = view.findViewById(R.id.ll_face_content);
            Intrinsics.d(child, "view.findViewById(R.id.ll_face_content)");
            this.llFaceContent = (LinearLayout) child;
            child = view.findViewById(R.id.img_face_event);
            Intrinsics.d(child, "view.findViewById(R.id.img_face_event)");
            this.imgFaceEvent = (ImageView) child;
            child = view.findViewById(R.id.tv_name);
            Intrinsics.d(child, "view.findViewById(R.id.tv_name)");
            this.tvName = (TextView) child;
            child = view.findViewById(R.id.tv_loc_name);
            Intrinsics.d(child, "view.findViewById(R.id.tv_loc_name)");
            this.tvLocName = (TextView) child;
            child = view.findViewById(R.id.tv_camera_name);
            Intrinsics.d(child, "view.findViewById(R.id.tv_camera_name)");
            this.tvCameraName = (TextView) child;
            child = view.findViewById(R.id.tv_time);
            Intrinsics.d(child, "view.findViewById(R.id.tv_time)");
            this.tvTime = (TextView) child;
            child = view.findViewById(R.id.txt_more);
            Intrinsics.d(child, "view.findViewById(R.id.txt_more)");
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
