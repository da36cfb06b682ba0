/*
 * Shows the subscribers a face event subscription has been shared with: one row per subscription
 * item, with the subscriber's login and a delete icon. Items come in through update, which stores
 * the caller's list and rebinds all rows. Taps on the delete icon go to the click listener with
 * the row's current adapter position, and the caller looks up and removes the item.
 */
package com.galsavik.jss.ui.face_event_new.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.face_event_new.model.GetFaceEventSubscription;
import com.galsavik.jss.ui.face_event_new.ui.PushNotificationSettingsFragment;
import com.galsavik.jss.uitls.ItemClickListener;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ShareAccessListAdapter extends RecyclerView.Adapter<ShareAccessListAdapter.FacesViewHolder> {
    /**
     * Starts at -1 and changes only through setPosition.
     */
    private int position;
    @NotNull
    private final PushNotificationSettingsFragment context;
    private final ItemClickListener onRecyclerViewItemClickListener;

    private List<GetFaceEventSubscription.Result.Item> faceItemArrayList;
    private List<GetFaceEventSubscription.Result.Item> faceEventList;

    public ShareAccessListAdapter(@NotNull PushNotificationSettingsFragment context, ItemClickListener onRecyclerViewItemClickListener) {
        super();
        this.position = -1;
        this.context = context;
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
        // Both lists start as the same empty immutable list, so getItemCount returns 0 until
        // update is called.
        this.faceItemArrayList = this.faceEventList = Collections.emptyList();
    }

    private GetFaceEventSubscription.Result.Item getEntry(int position) {
        return this.faceEventList.get(position);
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NotNull FacesViewHolder holder, int position) {

            // The login is set on every bind, which overwrites whatever the recycled holder
            // showed.
            holder.getTvEmailid().setText(this.faceEventList.get(position).getSubscriberLogin());
            holder.getImgDeleteShareAccess().setOnClickListener(view -> {
                if (this.onRecyclerViewItemClickListener != null) {
                    // The position is read at tap time, so it matches the item's current index; it
                    // can be RecyclerView.NO_POSITION if the row is being removed or the data
                    // changed without a layout pass.
                    this.onRecyclerViewItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            });
    }

    @Override
    @NotNull
    public FacesViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_push_notification_settings
                        , parent, false);
        return new FacesViewHolder(view);
    }

    /**
     * Replaces the list reference without copying it; notifyDataSetChanged does a full rebind
     * rather than item-level animations.
     */
    public final void update(@NotNull List<GetFaceEventSubscription.Result.Item> entries) {
        this.faceEventList = entries;
        notifyDataSetChanged();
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
        return this.faceEventList.size();
    }

    @NotNull
    public final PushNotificationSettingsFragment getContext() {
        return this.context;
    }
    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    /**
     * Holds the login text and delete icon, looked up once when the row is inflated.
     */
    public static final class FacesViewHolder extends RecyclerView.ViewHolder {

        @NotNull
        private final TextView tvEmailid;

        @NotNull
        private final ImageView imgDeleteShareAccess;

        public FacesViewHolder(@NotNull View view) {
            super(view);

            this.tvEmailid = view.findViewById(R.id.tv_share_access_email_id);

            this.imgDeleteShareAccess = view.findViewById(R.id.img_delete_share_access);
        }
        @NotNull
        public final TextView getTvEmailid() {
            return this.tvEmailid;
        }

        @NotNull
        public final ImageView getImgDeleteShareAccess() {
            return this.imgDeleteShareAccess;
        }
    }
}
