/*
 * DiffUtil callback over two PlayItem lists that, unlike the non-null variant, accepts null lists
 * and treats them as empty.
 */
package com.galsavik.jss.ui.events;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.galsavik.jss.ui.events.model.PlayItem;

import java.util.List;

public class EventListDiffCallback extends DiffUtil.Callback {
    private List<PlayItem> mOldList;
    private List<PlayItem> mNewList;

    public EventListDiffCallback(List<PlayItem> oldList, List<PlayItem> newList) {
        this.mOldList = oldList;
        this.mNewList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Uses PlayItem.equals, so content equality follows however PlayItem defines it.
        return mNewList.get(newItemPosition).equals(mOldList.get(oldItemPosition));

    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The only pairing rule is the isPlay() flag, so items with equal flags are treated as one
        // entry.
        return mNewList.get(newItemPosition).isPlay() == mOldList.get(oldItemPosition).isPlay();
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }

    @Override
    public int getNewListSize() {
        // A null list reports size 0, so DiffUtil never indexes into it.
        return mNewList != null ? mNewList.size() : 0;
    }

    @Override
    public int getOldListSize() {
        return mOldList != null ? mOldList.size() : 0;
    }
}
