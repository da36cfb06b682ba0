/*
 * Shows a set of event type value strings, one text row each, in the set's iteration order.
 * updateList and setTypeeventList replace the set without notifying the adapter, so the caller
 * must refresh the list afterwards.
 */
package com.galsavik.jss.ui.events.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventTypeValueAdapter extends RecyclerView.Adapter<EventTypeValueAdapter.MyViewHolder> {

    /**
     * A LinkedHashSet keeps insertion order, so a given position maps to the same string on every
     * bind.
     */
    private Set<String> typeeventList = new LinkedHashSet();

    @Override
    public int getItemCount() {
        return this.typeeventList.size();
    }

    public final Set<String> getTypeeventList() {
        return this.typeeventList;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int position) {
        Intrinsics.checkNotNullParameter(myViewHolder, "holder");
        TextView mText = myViewHolder.getMText();
        if (mText != null) {
            // elementAt walks the set from its start, so binding row n takes n steps; positions
            // stay below getItemCount.
            mText.setText(CollectionsKt.elementAt(this.typeeventList, position));
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.jss_adapter_event_type_value, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(parent.context)\n   …ype_value, parent, false)");
        return new MyViewHolder(inflate);
    }

    public final void setTypeeventList(Set<String> set) {
        Intrinsics.checkNotNullParameter(set, "<set-?>");
        this.typeeventList = set;
    }

    /**
     * A null set throws through checkNotNull; otherwise the set itself is stored, not a copy.
     */
    public final void updateList(Set<String> set) {
        Intrinsics.checkNotNull(set);
        this.typeeventList = set;
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView mText;

        public MyViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.mText = view.findViewById(R.id.txt_event_type_name_value);
        }

        public final TextView getMText() {
            return this.mText;
        }

        public final void setMText(TextView textView) {
            this.mText = textView;
        }
    }
}
