package com.galsavik.jss.ui.addcamera.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The {@link RecyclerView.ViewHolder} class which holds a pager page view
 */
public final class PagerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keeps no view fields; the adapter looks up ivImage on itemView at each bind.
     */
    public PagerViewHolder(View itemView) {
        super(itemView);
    }
}
