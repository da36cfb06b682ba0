/*
 * Lists cameras together with how many people lists reference each one, and hides cameras that no
 * list references. Cameras come in through update, while people lists come through
 * updateCountList, which sets both the full and the filtered list, and filterList, which replaces
 * only the filtered list used for counting. Every row rebinds on each change, and each camera's
 * visibility and count are worked out at bind time from the filtered list. Hidden rows still take
 * up positions, so positions passed to the click listener index the full camera list.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.camerahome.cameras.CameraListModel;
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse;
import com.galsavik.jss.ui.face_event_new.ui.SettingsFaceFragment;
import com.galsavik.jss.uitls.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class SettingListAdapter extends RecyclerView.Adapter<SettingListAdapter.FacesViewHolder> {
    /**
     * Starts at -1 and changes only through setPosition.
     */
    private int position;

    @NotNull
    private final SettingsFaceFragment context;

    private final ItemClickListener onRecyclerViewItemClickListener;

    private ArrayList<CameraListModel> faceEventList;

    /**
     * Full people list set by updateCountList; filterList leaves it unchanged.
     */
    private List<PeopleListResponse.Result.Item> faceItemArrayList;

    /**
     * The list that counts are taken from; it equals faceItemArrayList until filterList narrows
     * it.
     */
    private List<PeopleListResponse.Result.Item> faceEventListFiltered;

    public SettingListAdapter(
            @NotNull SettingsFaceFragment context,
            ItemClickListener onRecyclerViewItemClickListener) {
        super();
        this.position = -1;
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.faceEventList = new ArrayList<>();
        this.faceEventListFiltered = this.faceItemArrayList = Collections.emptyList();
    }

    /**
     * Counts every camera id entry equal to cameraId across all items, so an item that names the
     * same camera twice adds 2. For items A with cameras [c1, c2] and B with [c1], c1 gives 2, c2
     * gives 1 and any other camera 0. Objects.equals keeps a null id from throwing.
     */
    private final int getConnectedCameraCount(String cameraId){
        int count = 0;
        if (!this.faceEventListFiltered.isEmpty()){
            for (PeopleListResponse.Result.Item item: faceEventListFiltered) {
                for (String cameraId_i: item.getCameras()){
                    if (Objects.equals(cameraId_i, cameraId)){
                        count++;
                    }
                }
            }
        }
        return count;
    }
    private final CameraListModel getEntry(int position) {
        Object get = this.faceEventList.get(position);
        return (CameraListModel) get;
    }


    /**
     * Keeps the caller's list reference; passing an empty list hides every camera row.
     */
    public final void filterList(@NotNull ArrayList<PeopleListResponse.Result.Item> faceEventListFiltered) {
        this.faceEventListFiltered = faceEventListFiltered;
        notifyDataSetChanged();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull FacesViewHolder holder, int position) {
        // Holders are recycled, so the visible branch must restore full-width wrap-content layout
        // params and VISIBLE; a holder collapsed earlier would otherwise stay at 0 by 0.
        if (getConnectedCameraCount(getEntry(position).getCamera().getId())>0) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            holder.itemView.setVisibility(View.VISIBLE);
            holder.getTvLocName().setText(getEntry(position).getCamera().getName());

            // The badge is tinted in both branches so a recycled holder never keeps the other
            // state's colour: "#16B5A3" when online, "#BA2229" otherwise.
            if (getEntry(position).getCamera().getOnline()){
                holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#16B5A3"), BlendModeCompat.SRC_ATOP));
            }else{
                holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor("#BA2229"), BlendModeCompat.SRC_ATOP));
            }

            // The count is computed again here; for c1 in the example above the text reads "2
            // lists".
            holder.getTvName().setText(getConnectedCameraCount(getEntry(position).getCamera().getId()) + " lists");
            holder.getTxtMore().setOnClickListener(view -> {
                if (this.onRecyclerViewItemClickListener != null) {
                    this.onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
        }else {
            // Cameras that no list references are collapsed to zero size as well as set to GONE,
            // so they take no space yet still count in getItemCount.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        }
    }

    @Override
    @NotNull
    public FacesViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_face_events
                        , parent, false);
        return new FacesViewHolder(view);
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the rows.
     */
    public final void update(@NotNull List<CameraListModel> entries) {
        this.faceEventList.clear();
        this.faceEventList.addAll(entries);
        notifyDataSetChanged();
    }

    public final void updateCountList(@NotNull ArrayList<PeopleListResponse.Result.Item> faceItemArrayList) {
        this.faceEventListFiltered = this.faceItemArrayList = faceItemArrayList;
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
    public final SettingsFaceFragment getContext() {
        return this.context;
    }
    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public static final class FacesViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        private final TextView tvName;
        @NotNull
        private final TextView tvLocName;


        @NotNull
        private final View locBgView;

        @NotNull
        private final View txtMore;

        public FacesViewHolder(@NotNull View view) {
            super(view);

            this.tvName = view.findViewById(R.id.tv_name);
            this.tvLocName = view.findViewById(R.id.tv_loc_name);


            this.locBgView = view.findViewById(R.id.loc_view_bg);
            this.txtMore = view.findViewById(R.id.txt_more);

        }

        @NotNull
        public final View getTxtMore() {
            return this.txtMore;
        }

        @NotNull
        public final TextView getTvName() {
            return this.tvName;
        }

        @NotNull
        public final TextView getTvLocName() {
            return this.tvLocName;
        }

        public final View getLocBgView() {
            return this.locBgView;
        }
    }
}
