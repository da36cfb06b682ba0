/*
 * Shows session items in a RecyclerView, one row per item from the item_active_session layout. The
 * list starts empty and is replaced whole by update, which triggers a full rebind.
 * onBindViewHolder then reads the item at each position, splits its location over two lines, picks
 * a device icon by platform type, and switches between the current-session view and the last-seen
 * view. Taps on the cross view go to the supplied ItemClickListener, with the row's position at
 * the moment of the tap.
 */
package com.galsavik.jss;

import android.view.LayoutInflater;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.model.ActiveSessionResponse;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;


import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class ActiveSessionAdapter extends RecyclerView.Adapter<ActiveSessionAdapter.FacesViewHolder> {

    @NotNull
    private final ActiveSessionFragment context;

    private final ItemClickListener onRecyclerViewItemClickListener;
    /**
     * Read by position for the count and for binding; after update this is the caller's own list,
     * not a copy.
     */
    private List<ActiveSessionResponse.Result.Item> ActiveSessionArrayList;

    public ActiveSessionAdapter(@NotNull ActiveSessionFragment context, ItemClickListener onRecyclerViewItemClickListener) {
        super();
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        // Starts as an empty list, so getItemCount returns 0 before the first update.
        ActiveSessionArrayList = CollectionsKt.emptyList();
    }

    /**
     * Looks the item up by index with no range check, so a position outside the list throws as
     * List.get does.
     */
    private final ActiveSessionResponse.Result.Item getEntry(int position) {
        return ActiveSessionArrayList.get(position);
    }

    @NotNull
    public final ActiveSessionFragment getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return ActiveSessionArrayList.size();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(@NotNull ActiveSessionAdapter.FacesViewHolder holder, int position) {
        holder.getTvclientsummary().setText(getEntry(position).getClient_summary());
        // Splits on a comma and a space with no limit, e.g. "Berlin, Germany" gives ["Berlin",
        // "Germany"]; a value without the separator gives a one-element list holding the whole
        // string, so index 0 below is always present.
        List<String> geoTextLoc = StringsKt.split(getEntry(position).getGeo_location(), new String[]{", "}, false, 0);
        holder.getTvgeolocation().setText(geoTextLoc.get(0));
        holder.getTvplatformsummary().setText(getEntry(position).getPlatform_summary());
        holder.getTvplatformtype().setText(getEntry(position).getPlatform_type());
        // Only the first two parts are shown, so "A, B, C" drops C. The second line must be set in
        // both branches because recycled rows keep their old text.
        if (geoTextLoc.size() > 1) {
            holder.getTvgeolocation2().setText(geoTextLoc.get(1));
        } else {
            holder.getTvgeolocation2().setText(" ");
        }

        // Tints both location backgrounds with fixed colours using SRC_ATOP, which keeps each
        // drawable's alpha shape and fills it with the colour.
        holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#00B05F"), BlendModeCompat.SRC_ATOP));
        holder.getLocBgView2().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#d0fbf6"), BlendModeCompat.SRC_ATOP));


        // The match is exact and case-sensitive: only "web" or "pc" get the computer icon, and any
        // other value, such as "Web" or "ios", gets the smartphone icon.
        if (getEntry(position).getPlatform_type().equals("web") || getEntry(position).getPlatform_type().equals("pc")) {
            holder.getDeviceImage().setBackgroundResource(R.drawable.ic_computer);

        } else {
            holder.getDeviceImage().setBackgroundResource(R.drawable.ic_smartphone);

        }


        // Both branches set every visibility and icon because holders are recycled; leaving one
        // out would show the previous row's state. The current session hides the last-seen text
        // and the cross view, so it offers nothing to tap.
        if (getEntry(position).is_current_session()) {
            holder.getTvlastseen().setVisibility(View.GONE);
            holder.getTvlastseenCurrent().setVisibility(View.VISIBLE);
            holder.getTxtcross().setVisibility(View.GONE);
            holder.getTimeImage().setBackgroundResource(R.drawable.ic_time_current);
        } else {
            holder.getTvlastseenCurrent().setVisibility(View.GONE);
            holder.getTvlastseen().setVisibility(View.VISIBLE);
            holder.getTxtcross().setVisibility(View.VISIBLE);
            // The last-seen value is cast to long and turned into relative text by
            // JssUtils.getTimeAgo, in whatever unit that helper expects.
            holder.getTvlastseen().setText(" Last seen: " + JssUtils.INSTANCE.getTimeAgo((long) getEntry(position).getLast_seen()));
            holder.getTimeImage().setBackgroundResource(R.drawable.ic_time);

        }
        // The listener is set again on every bind and reads getAdapterPosition at click time
        // rather than the bound position, so moves since binding are reflected; RecyclerView gives
        // NO_POSITION (-1) after a removal or a pending full data change.
        holder.getTxtcross().setOnClickListener(view -> {
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });

    }

    @Override
    @NotNull
    public ActiveSessionAdapter.FacesViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_active_session, parent, false);
        return new ActiveSessionAdapter.FacesViewHolder(view);
    }

    /**
     * Keeps the given list without copying and calls notifyDataSetChanged, so every visible row is
     * rebound; later changes the caller makes to that list only appear after another notify.
     */
    public final void update(@NotNull ArrayList<ActiveSessionResponse.Result.Item> ActiveSessionArrayListCopy) {
        this.ActiveSessionArrayList = ActiveSessionArrayListCopy;
        this.notifyDataSetChanged();
    }

    public static final class FacesViewHolder extends RecyclerView.ViewHolder {
        @NotNull
        private final TextView tvclientsummary;
        @NotNull
        private final TextView tvgeolocation;
        @NotNull
        private final TextView tvgeolocation2;

        @NotNull
        private final TextView tvplatformsummary;

        @NotNull
        private final TextView tvlastseen;

        @NotNull
        private final TextView tvlastseenCurrent;

        @NotNull
        private final TextView tvplatformtype;

        @NotNull
        private final View txtcross;
        @NotNull
        private final View locBgView;
        @NotNull
        private final View locBgView2;
        @NotNull
        private final ImageView deviceImage;
        @NotNull
        private final ImageView TimeImage;

        @NotNull
        public final TextView getTvclientsummary() {
            return this.tvclientsummary;
        }

        @NotNull
        public final TextView getTvplatformtype() {
            return this.tvplatformtype;
        }

        @NotNull
        public final TextView getTvplatformsummary() {
            return this.tvplatformsummary;
        }

        @NotNull
        public final TextView getTvlastseen() {
            return this.tvlastseen;
        }

        @NotNull
        public final TextView getTvlastseenCurrent() {
            return this.tvlastseenCurrent;
        }

        @NotNull
        public final TextView getTvgeolocation() {
            return this.tvgeolocation;
        }

        @NotNull
        public final TextView getTvgeolocation2() {
            return this.tvgeolocation2;
        }

        @NotNull
        public final View getTxtcross() {
            return this.txtcross;
        }

        @NotNull
        public final View getLocBgView() {
            return this.locBgView;
        }

        @NotNull
        public final View getLocBgView2() {
            return this.locBgView2;
        }

        @NotNull
        public final ImageView getDeviceImage() {
            return this.deviceImage;
        }

        @NotNull
        public final ImageView getTimeImage() {
            return this.TimeImage;
        }

        /**
         * Each id is looked up once per holder and must match its cast, or a ClassCastException is
         * thrown; the cross and background views stay plain View because only visibility, clicks
         * and background are used on them.
         */
        public FacesViewHolder(@NotNull View view) {
            super(view);
            View found = view.findViewById(R.id.tv_client_summary);
            this.tvclientsummary = (TextView) found;
            found = view.findViewById(R.id.tv_geo_location);
            this.tvgeolocation = (TextView) found;
            found = view.findViewById(R.id.tv_platform_summary);
            this.tvplatformsummary = (TextView) found;
            found = view.findViewById(R.id.tv_platform_type);
            this.tvplatformtype = (TextView) found;
            found = view.findViewById(R.id.tv_geo_location2);
            this.tvgeolocation2 = (TextView) found;
            found = view.findViewById(R.id.tv_last_seen);
            this.tvlastseen = (TextView) found;
            found = view.findViewById(R.id.tv_last_seen_current);
            this.tvlastseenCurrent = (TextView) found;
            found = view.findViewById(R.id.txt_cross);
            this.txtcross = found;
            found = view.findViewById(R.id.loc_view_bg);
            this.locBgView = found;
            found = view.findViewById(R.id.loc_view_bg2);
            this.locBgView2 = found;
            found = view.findViewById(R.id.img_session);
            this.deviceImage = (ImageView) found;
            found = view.findViewById(R.id.active_status);
            this.TimeImage = (ImageView) found;
        }
    }
}
