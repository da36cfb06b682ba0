/*
 * Holder for the loading row in the events list. It looks up its progress bar once by id and
 * exposes it through a getter. The setter lets callers replace the stored reference.
 */
package com.galsavik.jss.ui.events.event_adapter;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;

public final class LoadingViewHolder extends RecyclerView.ViewHolder {

     private ProgressBar progressBar;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressBar_loading);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
