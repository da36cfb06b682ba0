/*
 * Shows a selectable list of face-event filter entries in a RecyclerView, each row with a name, a
 * tinted colour marker and a radio button that mirrors the entry's selection flag. Callers replace
 * the list through update or filterList, which both redraw every row, or through updateSelection,
 * which leaves the views as they are. Each bind reads the entry at its position and then hands the
 * radio button and that entry to the owning ListFilterFragment through onClickList. The
 * ItemClickListener is only stored and exposed through its getter.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.face_event_new.face_filter.ListFilterFragment;
import com.galsavik.jss.ui.face_event_new.model.ListFaceEventFilter;
import com.galsavik.jss.uitls.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListForFilterAdapter extends RecyclerView.Adapter<ListForFilterAdapter.FacesViewHolder> {

    private final ItemClickListener onRecyclerViewItemClickListener;
    private final ListFilterFragment fragment;
    /**
     * Starts as an immutable empty list, so getItemCount returns 0 before the first update. Later
     * it holds the caller's list object itself, not a copy, so changes the caller makes to that
     * list are seen here.
     */
    private List<ListFaceEventFilter> faceEventList = Collections.emptyList();

    public ListForFilterAdapter(ListFilterFragment fragment, ItemClickListener onRecyclerViewItemClickListener) {
        this.fragment = fragment;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    private final ListFaceEventFilter getEntry(int position) {
        return faceEventList.get(position);
    }

    public static final class FacesViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvGalleryName;

        private final View locBgView;
        private final RadioButton rbListFilter;

        public FacesViewHolder(View view) {
            super(view);
            tvGalleryName = view.findViewById(R.id.tv_gallery_name_list_filter);
            locBgView = view.findViewById(R.id.loc_view_bg_list_filter);
            rbListFilter = itemView.findViewById(R.id.rb_list_filter);
        }

        public final RadioButton getRbListFilter() {
            return rbListFilter;
        }

        public final TextView getTvGalleryName() {
            return tvGalleryName;
        }

        public final View getLocBgView() {
            return locBgView;
        }
    }

    /**
     * Swaps in the list and redraws all rows with notifyDataSetChanged, so there are no per-item
     * animations. The list must not be null, because getItemCount calls size on it.
     */
    public final void update(ArrayList<ListFaceEventFilter> faceEventList) {
        this.faceEventList = faceEventList;
        notifyDataSetChanged();
    }

    // Replaces the list without refreshing the views.
    public final void updateSelection(ArrayList<ListFaceEventFilter> faceEventList) {
        // No notify call follows, so visible rows keep what they showed. The new list only takes
        // effect when a later bind or refresh is triggered elsewhere.
        this.faceEventList = faceEventList;
    }

    @Override
    public FacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_for_filter_adapter, parent, false);
        return new FacesViewHolder(view);
    }

    /**
     * Works the same as update, but takes an already filtered subset. Positions used afterwards
     * refer to this subset, not to the full list.
     */
    public final void filterList(ArrayList<ListFaceEventFilter> faceEventListFiltered) {
        faceEventList = faceEventListFiltered;
        notifyDataSetChanged();
    }

    public final ListFilterFragment getFragment() {
        return this.fragment;
    }

    public final ItemClickListener getOnRecyclerViewItemClickListener() {
        return onRecyclerViewItemClickListener;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FacesViewHolder holder, int position) {
        // A null or empty name falls back to a fixed placeholder label. Any other name is shown as
        // it is.
        String listName = getEntry(position).getListName();
        if (listName == null || listName.length() == 0) {
            holder.getTvGalleryName().setText("Unkown");
        } else {
            holder.getTvGalleryName().setText(faceEventList.get(position).getListName());
        }

        // A null colour code uses the default colour, while a non-null string that
        // Color.parseColor cannot read throws IllegalArgumentException. SRC_ATOP tints only the
        // drawn pixels of the background, so its shape is kept.
        String galleryColorCode = faceEventList.get(position).getGalleryColorCode();
        holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(galleryColorCode == null ? "#878788" : galleryColorCode), BlendModeCompat.SRC_ATOP));
        // The checked state and the tag both come from isGallerySelected. The tag lets code that
        // holds only the button read the state it was bound with.
        holder.getRbListFilter().setChecked(getEntry(position).isGallerySelected());
        holder.getRbListFilter().setTag(Boolean.valueOf(getEntry(position).isGallerySelected()));

        // Runs on every bind, including when a recycled holder is rebound to a different entry, so
        // the fragment always receives the button together with its current entry.
        fragment.onClickList(holder.getRbListFilter(), faceEventList.get(position));
    }

    @Override
    public int getItemCount() {
        return this.faceEventList.size();
    }

    /**
     * Delegates to the default, which returns NO_ID because stable ids are not enabled.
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
