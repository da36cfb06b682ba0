/*
 * Lists faces for a person filter in a RecyclerView. Each row shows the person's name or an ID
 * fallback, the name and colour of the face's gallery, a Glide-loaded thumbnail and a radio button
 * for the face's selection flag. Gallery details come from a separate list set by
 * updateGalleryList and are looked up by the face's gallery id at bind time. If that list has not
 * been set, rows show the fallback name and colour. Only the radio button reports clicks, to the
 * ItemClickListener with its current adapter position.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.imageview.ShapeableImageView;
import com.galsavik.jss.R;
import com.galsavik.jss.ui.face_event_new.face_filter.PersonInFilters;
import com.galsavik.jss.ui.face_event_new.model.PeopleFaceEventFilter;
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse;
import com.galsavik.jss.uitls.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class PeopleListForFilterAdapter extends RecyclerView.Adapter<PeopleListForFilterAdapter.FacesViewHolder> {

    private final PersonInFilters context;
    private final ItemClickListener onRecyclerViewItemClickListener;
    private List<PeopleFaceEventFilter> faceEventList = Collections.emptyList();
    /**
     * Starts empty, so both gallery lookups return their fallbacks until updateGalleryList is
     * called.
     */
    private List<PeopleListResponse.Result.Item> galleryArrayList = new ArrayList<>();

    // Colour of the gallery with the given id, or the default grey when none matches.
    private final String getColorCode(String locId) {
        // The whole list is scanned with no early exit, so when ids repeat, the last matching
        // item's colour wins. A match whose colour is null returns null, and onBindViewHolder then
        // replaces that null with the default.
        String colorCode = "#878788"; // Default Color
        for (PeopleListResponse.Result.Item item : galleryArrayList) {
            if (Objects.equals(item.getId(), locId)) {
                colorCode = item.getColor();
            }
        }
        return colorCode;
    }

    /**
     * Uses the same last-match scan for the name, returning "UNKNOWN" when no gallery id matches.
     * A matching item with a null name yields null, which is passed directly to setText.
     */
    private final String getListNameCode(String locId) {
        String listName = "UNKNOWN";
        for (PeopleListResponse.Result.Item item : galleryArrayList) {
            if (Objects.equals(item.getId(), locId)) {
                listName = item.getName();
            }
        }
        return listName;
    }

    /**
     * Set through the constructor or setColorCode and read only through getColorCode. Binding uses
     * the per-gallery lookup instead.
     */
    private String colorCode;

    public PeopleListForFilterAdapter(PersonInFilters context, ItemClickListener onRecyclerViewItemClickListener,
                                      String colorCode) {
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        this.colorCode = colorCode;
    }

    private final PeopleFaceEventFilter getEntry(int position) {
        return faceEventList.get(position);
    }

    public static final class FacesViewHolder extends RecyclerView.ViewHolder {
        private final ShapeableImageView imgFaceEvent;
        private final TextView tvName;
        private final TextView tvLocName;
        private final View locBgView;
        private final RadioButton rbPerson;
        private final LinearLayout llFaceContent;

        public FacesViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name_filter);
            tvLocName = view.findViewById(R.id.tv_loc_name_filter);
            locBgView = view.findViewById(R.id.loc_view_bg_filter);
            imgFaceEvent = view.findViewById(R.id.img_face_event_filter);
            rbPerson = view.findViewById(R.id.rb_person_filter);
            llFaceContent = view.findViewById(R.id.ll_face_content_filter);
        }

        public final TextView getTvName() {
            return tvName;
        }

        public final TextView getTvLocName() {
            return tvLocName;
        }

        public final View getLocBgView() {
            return locBgView;
        }

        public final LinearLayout getLlFaceContent() {
            return llFaceContent;
        }

        public final ShapeableImageView getImgFaceEvent() {
            return imgFaceEvent;
        }

        public final RadioButton getRbPerson() {
            return rbPerson;
        }
    }

    public final void update(ArrayList<PeopleFaceEventFilter> faceEventList) {
        this.faceEventList = faceEventList;
        notifyDataSetChanged();
    }

    /**
     * No notify call follows, so rows already bound keep their old gallery names and colours until
     * they are rebound. Calling this before update makes that refresh use the new galleries.
     */
    public final void updateGalleryList(ArrayList<PeopleListResponse.Result.Item> galleryArrayList) {
        this.galleryArrayList = galleryArrayList;
    }

    @Override
    public FacesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_people_list_for_filter_adapter, parent, false);
        return new FacesViewHolder(view);
    }

    public final PersonInFilters getContext() {
        return this.context;
    }

    public final String getColorCode() {
        return colorCode;
    }

    public final void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Starts at -1 and changes only through setPosition. Nothing in this class reads it.
     */
    private int position = -1;

    public final int getPosition() {
        return position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(FacesViewHolder holder, int position) {
        // An empty person string falls back to the face id, for example id 42 shows "ID : 42". The
        // person string must be non-null, because length is called on it.
        holder.getTvName().setText(faceEventList.get(position).getFace().getPerson().length() == 0
                ? "ID : " + faceEventList.get(position).getFace().getId()
                : faceEventList.get(position).getFace().getPerson());
        // Both lookups use the face's gallery id, so a face whose gallery is not in
        // galleryArrayList gets "UNKNOWN" and the default colour.
        holder.getTvLocName().setText(getListNameCode(faceEventList.get(position).getFace().getFaceGalleryId()));
        String galleryColorCode = getColorCode(faceEventList.get(position).getFace().getFaceGalleryId());
        holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.parseColor(galleryColorCode == null ? "#878788" : galleryColorCode), BlendModeCompat.SRC_ATOP));
        // Loads the 200-size thumbnail of the first photo, caching both source and transformed
        // images on disk. The else branch clears the image view, because otherwise a recycled
        // holder would keep the previous face's picture.
        if (getEntry(position).getFace().getPhotos().size() > 0) {
            String url = getEntry(position).getFace().getPhotos().get(0).getThumbnails().getThumbnail200().getUrl();
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.getImgFaceEvent());
        } else {
            Glide.with(context).clear(holder.getImgFaceEvent());
        }

        // The checked state and the tag both come from isCameraSelected, so code that holds only
        // the button can read the state it was bound with.
        holder.getRbPerson().setChecked(getEntry(position).isCameraSelected());
        holder.getRbPerson().setTag(Boolean.valueOf(getEntry(position).isCameraSelected()));

        // This listener is replaced on each bind and reads the adapter position at click time,
        // which can be NO_POSITION (-1) after a removal. The content layout gets no listener here.
        holder.getRbPerson().setOnClickListener(view -> {
            if (onRecyclerViewItemClickListener != null) {
                onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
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
