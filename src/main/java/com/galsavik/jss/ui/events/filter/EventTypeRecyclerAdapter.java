/*
 * Shows event types as rows with a name and a radio button, backed by a replaceable list of
 * EventTypeModel. Each bind sets the radio from the model's selected flag and passes the row
 * layout, radio, position and model to the fragment's onClickList, so the fragment handles clicks
 * and selection. filterList swaps the list and refreshes, while setEventTypeList swaps it without
 * refreshing. visibleViews records the adapter positions of rows while they are attached.
 */
package com.galsavik.jss.ui.events.filter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;

import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EventTypeRecyclerAdapter extends RecyclerView.Adapter<EventTypeRecyclerAdapter.ViewHolder> {

    private final EventTypeListFragment context;
    private ArrayList<EventTypeModel> eventTypeList;
    /**
     * Keyed by adapter position: an entry is added when a row attaches and removed when it
     * detaches.
     */
    private HashMap<Integer, Boolean> visibleViews;

    public EventTypeRecyclerAdapter(EventTypeListFragment eventTypeListFragment, ArrayList<EventTypeModel> eventTypeList) {
        Intrinsics.checkNotNullParameter(eventTypeListFragment, "context");
        Intrinsics.checkNotNullParameter(eventTypeList, "eventTypeList");
        this.context = eventTypeListFragment;
        this.eventTypeList = eventTypeList;
        this.visibleViews = new HashMap<>();
    }

    /**
     * Stores the given list itself rather than a copy, so later changes by the caller appear at
     * the next bind.
     */
    public final void filterList(ArrayList<EventTypeModel> filteredCourseList) {
        Intrinsics.checkNotNullParameter(filteredCourseList, "filteredCourseList");
        this.eventTypeList = filteredCourseList;
        notifyDataSetChanged();
    }

    public final EventTypeListFragment getContext() {
        return this.context;
    }

    public final ArrayList<EventTypeModel> getEventTypeList() {
        return this.eventTypeList;
    }

    @Override
    public int getItemCount() {
        return this.eventTypeList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        TextView txtTitle = viewHolder.getTxtTitle();
        // The title is null-checked because findViewById returns null when the layout lacks that
        // id; the radio button is used without a check.
        if (txtTitle != null) {
            txtTitle.setText(this.eventTypeList.get(position).getEventTypeName());
        }
        viewHolder.getRbEventType().setChecked(this.eventTypeList.get(position).isEventSelected());
        EventTypeListFragment eventTypeListFragment = this.context;
        LinearLayout layoutEventType = viewHolder.getLayoutEventType();
        RadioButton rbEventType = viewHolder.getRbEventType();
        Intrinsics.checkNotNullExpressionValue(rbEventType, "viewHolder.rbEventType");
        EventTypeModel eventTypeModel = this.eventTypeList.get(position);
        Intrinsics.checkNotNullExpressionValue(eventTypeModel, "eventTypeList[position]");
        // Runs on every bind, so a recycled holder gets handlers for its new position and model.
        eventTypeListFragment.onClickList(layoutEventType, rbEventType, position, eventTypeModel);
        // The tag records the selected state as it was at bind time.
        viewHolder.getRbEventType().setTag(Boolean.valueOf(this.eventTypeList.get(position).isEventSelected()));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jss_adapter_event_type_ui, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "v");
        return new ViewHolder(inflate);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onViewAttachedToWindow(viewHolder);
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the layout is pending,
        // so -1 may be stored as a key.
        this.visibleViews.put(Integer.valueOf(viewHolder.getAdapterPosition()), true);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        super.onViewDetachedFromWindow(viewHolder);
        this.visibleViews.remove(Integer.valueOf(viewHolder.getAdapterPosition()));
    }

    /**
     * No refresh happens here; the caller must notify the adapter.
     */
    public final void setEventTypeList(ArrayList<EventTypeModel> eventTypeList) {
        Intrinsics.checkNotNullParameter(eventTypeList, "<set-?>");
        this.eventTypeList = eventTypeList;
    }

    public final void updateEventType(List<EventTypeModel> list) {
        Intrinsics.checkNotNullParameter(list, "eventTypeResetList");
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private final LinearLayout layoutEventType;
        private final RadioButton rbEventType;
        private final TextView txtTitle;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            // All three views come from the jss_adapter_event_type_ui row layout inflated in
            // onCreateViewHolder.
            this.txtTitle = view.findViewById(R.id.txt_event_type_name);
            this.rbEventType = view.findViewById(R.id.rb_event_type);
            this.layoutEventType = view.findViewById(R.id.root_layout_event_type);
        }

        public final LinearLayout getLayoutEventType() {
            return this.layoutEventType;
        }

        public final RadioButton getRbEventType() {
            return this.rbEventType;
        }

        public final TextView getTxtTitle() {
            return this.txtTitle;
        }
    }
}
