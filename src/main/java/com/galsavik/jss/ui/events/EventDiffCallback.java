/*
 * DiffUtil callback over two non-null PlayItem lists. DiffUtil reads both sizes and pairs
 * positions through areItemsTheSame. It then calls areContentsTheSame only for pairs judged to be
 * the same item, and uses the result to compute RecyclerView updates.
 */
package com.galsavik.jss.ui.events;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.galsavik.jss.ui.events.model.PlayItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EventDiffCallback extends DiffUtil.Callback {

    private final List<PlayItem> oldList;
    private final List<PlayItem> newList;

    public EventDiffCallback( List<PlayItem> oldList,
                              List<PlayItem> newList) {
        // Null lists are rejected here, at construction, rather than later during the diff.
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents match when the component3() values of both items compare equal under ==.
        return oldList.get(oldItemPosition).component3() == newList.get(newItemPosition).component3();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Items count as the same entry whenever their isPlay() flags are equal, so any two items
        // with matching flags pair up.
        return oldList.get(oldItemPosition).isPlay() == newList.get(newItemPosition).isPlay();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The base callback returns null, so changed items get a full rebind instead of a partial
        // one.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
