/*
 * Lists the people lists linked to one camera and lets the user set each one's access-control mode
 * with a spinner. Rows are not stored: getItemCount and onBindViewHolder both rebuild them from
 * the item list through findMatchedCamera, which refills one shared buffer. A spinner choice
 * builds a JSON body holding camera_id and access_control_lists and passes it to the bottom
 * sheet's callFaceDetectionModePACS. The index chosen is kept per gallery id so a rebound row
 * shows it again. The relay list decides both the spinner labels and whether any row shows at all.
 * updateRelayList does not redraw, so new labels appear only when rows are next bound.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.ext.AnyExtKt;
import com.galsavik.jss.ui.face_event_new.model.PeopleListResponse;
import com.galsavik.jss.ui.face_event_new.model.SavePeopleRelay;
import com.galsavik.jss.ui.face_event_new.ui.LinkedListBottomSheet;
import com.galsavik.jss.uitls.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LinkedListAdapter extends RecyclerView.Adapter<LinkedListAdapter.FacesViewHolder> {
    /**
     * Receives every JSON body built from a spinner choice.
     */
    private final LinkedListBottomSheet context;
    private final ItemClickListener onRecyclerViewItemClickListener;
    private List<PeopleListResponse.Result.Item> faceEventList;
    /**
     * Relay names that become spinner labels; while empty, the list shows no rows.
     */
    private List<String> relayList;
    /**
     * Items are kept only if their cameras contain this id, and it is sent as camera_id in every
     * request.
     */
    private final String cameraID;
    /**
     * Buffer refilled in place by findMatchedCamera; the list that call returns is this same
     * object, so each later call replaces its contents.
     */
    private ArrayList<SavePeopleRelay> savePeopleList;
    /**
     * Gallery id as a string mapped to the spinner index last chosen for it; it lasts across
     * rebinds for the adapter's lifetime.
     */
    private final Map<String, Integer> selectedPositions = new HashMap<>();

    public LinkedListAdapter(String cameraID,ItemClickListener onRecyclerViewItemClickListener,LinkedListBottomSheet context) {
        this.cameraID=cameraID;
        this.onRecyclerViewItemClickListener=onRecyclerViewItemClickListener;
        this.context=context;
        faceEventList = Collections.emptyList();
        relayList = new ArrayList<>();
        savePeopleList = new ArrayList<>();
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
        // One row per list linked to this camera, once the camera has relay outputs to choose from.
        return relayList.isEmpty() ? 0 : findMatchedCamera().size();
    }

    /**
     * Every item whose cameras include cameraID and whose name is set, each with count 1.
     */
    private List<SavePeopleRelay> findMatchedCamera() {
        // Clearing first stops rows from piling up, since this runs on every count and on several
        // steps of each bind.
        savePeopleList.clear();
        for (PeopleListResponse.Result.Item item :faceEventList){
          // An item whose name is null is left out even when the camera matches. Example: cameras
          // [A, B], cameraID B and name Staff give one row, shown as Staff(1).
          if (item.getCameras().contains(cameraID) && item.getName()!=null){
              savePeopleList.add(new SavePeopleRelay(item.getId(),item.getName(),item.getColor(),1));
          }
        }
        return savePeopleList;
    }

    @NonNull
    @Override
    public FacesViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_linked_list, parent, false);
        return new FacesViewHolder(view);
    }

    public final void update(final List<PeopleListResponse.Result.Item> faceEventList) {
        this.faceEventList = faceEventList;
        notifyDataSetChanged();
    }


    /**
     * Stores the list without notifying, so bound spinners keep their old labels until the next
     * redraw.
     */
    public final void updateRelayList(final List<String> relaytList) {
        this.relayList = relaytList;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull FacesViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder.getTvGalleryName() != null) {
            // Shows the name with the count in brackets; the count is always 1, from
            // findMatchedCamera.
            holder.getTvGalleryName().setText(findMatchedCamera().get(position).getGalleryName()+"("+findMatchedCamera().get(position).getCount()+")");
        }
        if (holder.getLocBgView() != null && holder.getLocBgView().getBackground() != null) {
            try {
                // parseColor raises a RuntimeException for a missing or unparsable code. The
                // handler then removes the tint, so a recycled row does not keep the last row's
                // colour.
                holder.getLocBgView().getBackground().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.parseColor(findMatchedCamera().get(position).getColorCode()),BlendModeCompat.SRC_ATOP));
            } catch (RuntimeException e) {
                holder.getLocBgView().getBackground().clearColorFilter();
            }
        }

        // Gives the spinner a new adapter on each bind, built from the current relay list. The
        // saved selection below is applied after it.
        holder.bindData(relayList);

        if (holder.getTvGalleryName() != null) {
            // The adapter position is read when tapped, so it stays right after rows move.
            holder.getTvGalleryName().setOnClickListener(v -> {
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemClick(v,holder.getAdapterPosition());
                }
            });
        }

        if (holder.getSpinner() != null) {
            // Lays out the saved selection before the listener is set, so only a user's choice is sent.
            Integer saved = selectedPositions.get(String.valueOf(findMatchedCamera().get(position).getGalleryID()));
            // A saved index no longer below the spinner count falls back to 0. Example: saved 3
            // with one relay gives a count of 2, so 0 is shown.
            holder.getSpinner().setSelection(saved != null && saved < holder.getSpinner().getCount() ? saved : 0, false);
            // A new listener is set on every bind, so a recycled spinner acts only for the row it
            // now shows.
            holder.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                    try {
                        JSONObject accessControlList = null;
                        JSONObject accessControlListAllow = null;
                        JSONObject accessControlListDeny = null;
                        // Index 0 is the first spinner label and leaves accessControlList null,
                        // which the else branch below turns into an empty access_control_lists.
                        switch (pos) {
                            case 0:
                                break;
                            case 1:
                                accessControlList = new JSONObject();
                                JSONArray accessControlListAllowValue = new JSONArray();
                                // The gallery id uses the position captured at bind time, not the
                                // adapter position at selection time.
                                accessControlListAllowValue.put(findMatchedCamera().get(position).getGalleryID());
                                accessControlListAllow=new JSONObject();
                                accessControlListAllow.put("1",accessControlListAllowValue);
                                accessControlList.put("camera_id",cameraID);

                                break;
                            case 2:
                                accessControlList = new JSONObject();
                                JSONArray accessControlListDenyValue = new JSONArray();
                                accessControlListDenyValue.put(findMatchedCamera().get(position).getGalleryID());
                                accessControlListDeny=new JSONObject();
                                accessControlListDeny.put("2",accessControlListDenyValue);
                                accessControlList.put("camera_id",cameraID);
                                break;
                            // Indexes above 2 send nothing and leave selectedPositions unchanged.
                            default:
                                return;
                        }
                        // Example: index 1, gallery 7, camera c1 gives
                        // {"camera_id":"c1","access_control_lists":{"1":[7]}}; index 2 puts the
                        // same array under key "2".
                        if (accessControlList != null) {
                            if (pos==1)
                                accessControlList.put("access_control_lists",accessControlListAllow);
                            else
                                accessControlList.put("access_control_lists",accessControlListDeny);
                        } else {
                            accessControlList = new JSONObject();
                            accessControlList.put("camera_id",cameraID);
                            accessControlList.put("access_control_lists",new JSONObject());
                        }
                        // The index is stored only once the JSON is built, just before it is sent.
                        selectedPositions.put(String.valueOf(findMatchedCamera().get(position).getGalleryID()), pos);
                        context.callFaceDetectionModePACS(accessControlList);
                    } catch (JSONException e) {
                        // A JSON failure is rethrown unchecked, so it is not swallowed inside the
                        // listener.
                        throw new RuntimeException(e);
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                    // Only calls the TAG extension; it builds no request and stores no selection.
                    AnyExtKt.TAG(this);
                }
            });
        }

    }

    public static final class FacesViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each lookup can be null if the layout lacks that id, which is why onBindViewHolder
         * checks each view before use.
         */
        private TextView tvGalleryName ;
        private View locBgView ;
        private AppCompatSpinner spinner ;

        public FacesViewHolder(View view) {
            super(view);

            tvGalleryName=view.findViewById(R.id.tv_gallery_name);
            locBgView=view.findViewById(R.id.loc_view_bg);
            spinner=view.findViewById(R.id.spinner);
            if(spinner!=null) {
                spinner.setSelected(false);
                spinner.setSelection(1,true);
            }
        }

        /**
         * Builds labels with a fixed first entry, so relay i sits at spinner index i+1, the index
         * the listener switches on. Example: relays ["1","2"] give three labels, with "Relay
         * Output :1" at index 1.
         */
        private List<String> getRelayList(List<String> relayList){
            List<String> relays= new ArrayList<>();
            relays.add("Do not use for PACS");
            for( String relay:relayList){
                relay="Relay Output :" + relay;
                relays.add(relay);
            }
            return relays;
        }

        public final void bindData(List<String> list) {
            AppCompatSpinner spinner = this.spinner;
            Context context;
            if (spinner == null) context = null;
            else context = spinner.getContext();
            // Throws NullPointerException when the row has no spinner, before any labels are
            // built.
            Objects.requireNonNull(context);

            List<String> aRelays=getRelayList(list);

            // The stock dropdown-item layout is used for the closed spinner as well as its open
            // list.
            ArrayAdapter adapter = new ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, aRelays);
            AppCompatSpinner spinner_2 = this.spinner;
            if (spinner_2 != null)
                spinner_2.setAdapter(adapter);
        }

        public final TextView getTvGalleryName() {
            return tvGalleryName;
        }

        public final void setTvGalleryName(TextView tvGalleryName) {
            this.tvGalleryName = tvGalleryName;
        }

        public final View getLocBgView() {
            return locBgView;
        }

        public final void setLocBgView(View locBgView) {
            this.locBgView = locBgView;
        }

        public final AppCompatSpinner getSpinner() {
            return spinner;
        }

        public final void setSpinner(AppCompatSpinner spinner) {
            this.spinner = spinner;
        }

    }

}
