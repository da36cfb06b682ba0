/*
 * Binds a list of archive export jobs to rows that show a preview image, the camera name, a time
 * range and a status area. The hosting ArchiveExportListFragment supplies resources, drawables,
 * the Glide scope and the token for preview URLs, and clicks go back through the ItemClickListener
 * together with the row position. The list starts empty and update replaces it wholesale, which
 * triggers a full rebind. Each bind reads the entry's status to pick among the ready, in_progress
 * and in_queue layouts of the status views.
 */
package com.galsavik.jss.ui.archive_export;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.model.ArchiveExportResult;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;
import com.galsavik.jss.uitls.UtilsKt;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ArchiveExportAdapter extends RecyclerView.Adapter<ArchiveExportAdapter.ArchiveViewHolder> {

    /**
     * A fragment rather than an activity: it is used for getActivity(), getResources(), Glide.with
     * and the token-bearing preview URL.
     */
    private final ArchiveExportListFragment context;
    private final ItemClickListener onRecyclerViewItemClickListener;

    /**
     * Starts as an empty list, so getItemCount returns 0 until update is first called.
     */
    private List<ArchiveExportResult> data = Collections.emptyList();

    public ArchiveExportAdapter(ArchiveExportListFragment context, ItemClickListener onRecyclerViewItemClickListener) {
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public final ArchiveExportListFragment getContext() {
        return context;
    }

    /**
     * Looks up the row's child views once per inflated row, so that binding does not repeat
     * findViewById.
     */
    public static final class ArchiveViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imgPreview;
        private final TextView tvCameraName;
        private final TextView tvGroupName;
        private final TextView tvTimeDuration;
        private final ImageView ivArchiveOptions;
        private final ImageView ivArchiveStatusIcon;
        private final TextView tvStatus;
        private final ProgressBar progressArchiveHorizontal;

        public ArchiveViewHolder(View view) {
            super(view);
            imgPreview = view.findViewById(R.id.img_preview);
            tvCameraName = view.findViewById(R.id.tv_camera_name);
            tvGroupName = view.findViewById(R.id.tv_group_name);
            tvTimeDuration = view.findViewById(R.id.tv_time_duration);
            ivArchiveOptions = view.findViewById(R.id.iv_archive_options);
            ivArchiveStatusIcon = view.findViewById(R.id.iv_archive_status_icon);
            tvStatus = view.findViewById(R.id.tv_status);
            progressArchiveHorizontal = view.findViewById(R.id.progress_archive_horizontal);
        }

        public final ImageView getImgPreview() {
            return imgPreview;
        }

        public final TextView getTvCameraName() {
            return tvCameraName;
        }

        public final TextView getTvGroupName() {
            return tvGroupName;
        }

        public final TextView getTvTimeDuration() {
            return tvTimeDuration;
        }

        public final ImageView getIvArchiveOptions() {
            return ivArchiveOptions;
        }

        public final ImageView getIvArchiveStatusIcon() {
            return ivArchiveStatusIcon;
        }

        public final TextView getTvStatus() {
            return tvStatus;
        }

        public final ProgressBar getProgressArchiveHorizontal() {
            return progressArchiveHorizontal;
        }
    }

    private ArchiveExportResult getEntry(int position) {
        return data.get(position);
    }

    @Override
    public void onBindViewHolder(ArchiveViewHolder holder, int position) {
        // Start and end times are multiplied by 1000, so they are taken as seconds and turned into
        // milliseconds; for example, a start_time of 60 is passed to the formatter as 60000.
        holder.getTvTimeDuration().setText(
                UtilsKt.getDateAndTimeFromLong(getEntry(position).getStart_time() * 1000L) + " - " +
                        UtilsKt.getDateAndTimeFromLong(getEntry(position).getEnd_time() * 1000L));

        // The camera name is looked up in JssUtils' all-camera map by the entry's camera value.
        holder.getTvCameraName()
                .setText((CharSequence) JssUtils.INSTANCE.getAllCameraMap().get(getEntry(position).getCamera()));
        // Progress is set for every row whatever its status; the visibility calls below decide
        // whether the bar shows.
        holder.getProgressArchiveHorizontal().setProgress(getEntry(position).getProgress());
        // These status checks ignore case, so "READY" also takes this branch. A status outside the
        // three values changes none of the status views, so they keep what the row's previous bind
        // set.
        if ("ready".equalsIgnoreCase(getEntry(position).getStatus())) {
            holder.getProgressArchiveHorizontal().setVisibility(View.GONE);
            holder.getIvArchiveStatusIcon().setVisibility(View.VISIBLE);
            holder.getIvArchiveStatusIcon().setImageDrawable(
                    ContextCompat.getDrawable(
                            context.getActivity(),
                            R.drawable.download_icon
                    )
            );
            // For example, "Ready" followed by a space, the value from getBytesToMB and " MB".
            holder.getTvStatus().setText(
                    context.getResources().getString(R.string.jss_str_ready) + " "
                            + UtilsKt.getBytesToMB(getEntry(position).getFile_size()) + " MB");
            holder.getTvStatus().setBackgroundColor(ContextCompat.getColor(context.getActivity(), R.color.jss_green));

        } else if ("in_progress".equalsIgnoreCase(getEntry(position).getStatus())) {
            // in_progress hides the status icon and shows the progress bar with a grey "preparing"
            // label.
            holder.getTvStatus().setText(context.getResources().getString(R.string.jss_str_preparing));
            holder.getIvArchiveStatusIcon().setVisibility(View.GONE);
            holder.getProgressArchiveHorizontal().setVisibility(View.VISIBLE);
            holder.getTvStatus().setBackgroundColor(ContextCompat.getColor(context.getActivity(), R.color.grey));

        } else if ("in_queue".equalsIgnoreCase(getEntry(position).getStatus())) {
            // in_queue shows both the progress bar and a clock icon, unlike the other two states.
            holder.getProgressArchiveHorizontal().setVisibility(View.VISIBLE);
            holder.getTvStatus().setText(context.getResources().getString(R.string.jss_str_queue));
            holder.getIvArchiveStatusIcon().setVisibility(View.VISIBLE);
            holder.getIvArchiveStatusIcon().setImageDrawable(
                    ContextCompat.getDrawable(
                            context.getActivity(),
                            R.drawable.ic_clock_queue
                    )
            );
            holder.getTvStatus().setBackgroundColor(ContextCompat.getColor(context.getActivity(), R.color.grey));
        }

        // The options icon reports clicks for every status, passing the clicked view and the
        // position captured at bind time.
        holder.getIvArchiveOptions().setOnClickListener(view ->
                onRecyclerViewItemClickListener.onItemClick(view, position));
        holder.getIvArchiveStatusIcon().setOnClickListener(view -> {
            // Forwards the click only when the status is exactly "ready". This check is
            // case-sensitive, unlike the branches above, so a queued row's clock icon does
            // nothing.
            if (Objects.equals(getEntry(position).getStatus(), "ready")) {
                onRecyclerViewItemClickListener.onItemClick(view, position);
            }
        });
        // A token is attached to the preview URL before Glide loads it; DiskCacheStrategy.ALL
        // keeps both the source data and the decoded image on disk.
        String url = FragmentExtKt.getUrlWithToken(context, getEntry(position).getPreview_url());
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.getImgPreview());
    }

    @Override
    public ArchiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_archive_export, parent, false);
        return new ArchiveViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Stores the given list reference instead of copying it, and notifyDataSetChanged then rebinds
     * every visible row.
     */
    public final void update(List<ArchiveExportResult> entries) {
        data = entries;
        notifyDataSetChanged();
    }
}
