/*
 * Supplies a fixed two-page pager: every page is inflated from the same layout, and binding only
 * swaps the picture in that layout's ImageView according to the page index.
 */
package com.galsavik.jss.ui.addcamera.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;

/**
 * Class {@link ViewPagerAdapter} is an adapter class used with {@link RecyclerView.Adapter}
 * that shows the pages of the add camera guide
 */
public final class ViewPagerAdapter extends RecyclerView.Adapter<PagerViewHolder> {

    private final int[] colors = {R.color.pager_indicator_1, R.color.pager_indicator_2};

    @Override
    public int getItemCount() {
        // The count is fixed at two, so positions are only 0 and 1, which matches the two image
        // branches in onBindViewHolder.
        return 2;
    }

    @Override
    public void onBindViewHolder(PagerViewHolder holder, int position) {
        View itemView = holder.itemView;
        // Both pages share one layout, so the image has to be set on every bind; a recycled holder
        // would otherwise keep the picture of the page it last showed.
        if (position == 0) {
            ((ImageView) itemView.findViewById(R.id.ivImage)).setImageResource(R.drawable.img_add_camera1);
        }
        if (position == 1) {
            ((ImageView) itemView.findViewById(R.id.ivImage)).setImageResource(R.drawable.ic_camera_port);
        }
    }

    @Override
    public PagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the view itself; parent is
        // passed so the layout's params are resolved against it.
        return new PagerViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.jss_item_page,
                        parent,
                        false
                )
        );
    }
}
