/*
 * Displays people groups from a PeopleListResponse in a RecyclerView, one row per item with a
 * label, an "N people" count, a tinted colour marker and a "more" view. Binding picks one of three
 * row states from the item's type and name. Unnamed "auto" items are hidden and given zero size.
 * "unique" items show a placeholder label and hide the more view. All other items show their own
 * name and show the more view. Both the content area and the more view report clicks to the shared
 * ItemClickListener with the holder's current adapter position.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse;
import com.galsavik.jss.ui.face_event_new.ui.PeopleFaceFragment;
import com.galsavik.jss.uitls.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PeopleListAdapter extends RecyclerView.Adapter<PeopleListAdapter.FacesViewHolder> {

    private final PeopleFaceFragment context;
    private final ItemClickListener onRecyclerViewItemClickListener;
    /**
     * Empty until update is called, so the list shows no rows before then. After that it holds the
     * caller's list object directly.
     */
    private List<PeopleListResponse.Result.Item> faceEventList = Collections.emptyList();


    public PeopleListAdapter(PeopleFaceFragment context, ItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    private final PeopleListResponse.Result.Item getEntry(int position) {
        return faceEventList.get(position);
    }

    public static final class FacesViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;
        private final TextView tvLocName;
        private final View locBgView;
        private final View txtMore;
        private final LinearLayout llFaceContent;

        public FacesViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvLocName = view.findViewById(R.id.tv_loc_name);
            locBgView = view.findViewById(R.id.loc_view_bg);

            txtMore = view.findViewById(R.id.txt_more);

            llFaceContent = view.findViewById(R.id.ll_face_content);
        }

        public final TextView getTvName() {
            return tvName;
        }

        public final View getTxtMore() {
            return txtMore;
        }

        public final View getLocBgView() {
            return locBgView;
        }

        public final TextView getTvLocName() {
            return tvLocName;
        }

        public final LinearLayout getLlFaceContent() {
            return llFaceContent;
        }
    }

    /**
     * Redraws every row, which is needed because the hide/show state of each row depends on its
     * item.
     */
    public final void update(ArrayList<PeopleListResponse.Result.Item> faceEventList) {
        this.faceEventList = faceEventList;
        notifyDataSetChanged();
    }

    @Override
    public FacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_face_events, parent, false);
        return new FacesViewHolder(view);
    }

    public final PeopleFaceFragment getContext() {
        return this.context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FacesViewHolder holder, int position) {
        // Worked cases: name "" with type "auto" gives a hidden row. Name "Home" with type "auto"
        // falls through to the last branch and shows "Home". A null name with type "unique" takes
        // the unique branch, because only "auto" items are hidden.
        String name = getEntry(position).getName();
        // Unnamed automatic entries are collapsed out of the list.
        if ((name == null || name.length() == 0) && Objects.equals(getEntry(position).getType(), "auto")) {
            // Zero-size layout params remove the row's space as well as hiding it. Holders are
            // recycled, so both other branches must restore VISIBLE and the
            // MATCH_PARENT/WRAP_CONTENT params, or a reused hidden holder would stay collapsed.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));

        } else {
            if (Objects.equals(getEntry(position).getType(), "unique")) {
                holder.getTvLocName().setText("Unknown");
                // The count is concatenated directly, for example a faces count of 3 shows "3
                // people".
                holder.getTvName().setText(getEntry(position).getFacesCount() + " people");
                String color = getEntry(position).getColor();
                holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(color != null ? color : "#878788"), BlendModeCompat.SRC_ATOP));
                // Only the view is hidden here. Its click listener is still attached further down.
                holder.getTxtMore().setVisibility(View.GONE);

                // Restores full-width, content-height params that a recycled holder may have lost
                // in the hidden branch.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                ));
                holder.itemView.setVisibility(View.VISIBLE);

            } else {

                // Manual groups, and named "auto" or other entries, show their own name where
                // unique groups show "Unknown".
                holder.getTvLocName().setText(getEntry(position).getName());
                holder.getTxtMore().setVisibility(View.VISIBLE);
                holder.getTvName().setText(getEntry(position).getFacesCount() + " people");
                String color = getEntry(position).getColor();
                holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        Color.parseColor(color != null ? color : "#878788"), BlendModeCompat.SRC_ATOP));

                holder.itemView.setVisibility(View.VISIBLE);
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT
                ));
            }
        }

        // Listeners are replaced on every bind. The position is read with getAdapterPosition when
        // the click happens, not captured at bind time, so later moves are reflected. It can be
        // RecyclerView.NO_POSITION (-1) if the item was removed before the click was handled. A
        // null listener makes clicks do nothing.
        holder.getTxtMore().setOnClickListener(view -> {
            if (this.onRecyclerViewItemClickListener != null) {
                this.onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
        // The content area uses the same listener and position. The receiver can tell the two
        // sources apart through the view argument.
        holder.getLlFaceContent().setOnClickListener(view -> {
            if (this.onRecyclerViewItemClickListener != null) {
                this.onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts hidden "auto" rows as well, since they stay in the list at zero size.
        return this.faceEventList.size();
    }

    /**
     * Delegates to the default, which gives NO_ID because stable ids are not enabled.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
