/*
 * Base for recycler row holders: onBind records the row's adapter position, then calls the
 * subclass's clear() so leftover content from a previously bound row can be reset.
 */
package com.galsavik.jss.ui.events.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    private int mCurrentPosition;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
    public void onBind(int position) {
        mCurrentPosition = position;
        clear();
    }
    public final int getCurrentPosition() {
        return mCurrentPosition;
    }
    public abstract void clear();
}
