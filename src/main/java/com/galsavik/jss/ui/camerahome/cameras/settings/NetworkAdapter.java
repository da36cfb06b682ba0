/*
 * Shows a list of Wi-Fi networks as rows and hands a tapped network to the WifiConnectionActivity
 * that owns the list. Each row shows the SSID and an icon chosen from the protection value, while
 * rows with an empty SSID stay blank and cannot be tapped. The ViewHolder keeps the icon its
 * layout was inflated with, so a recycled row can be reset after it showed the open icon.
 */
package com.galsavik.jss.ui.camerahome.cameras.settings;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsavik.jss.R;
import com.galsavik.jss.model.NetworkItem;


import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.ViewHolder> {
    /**
     * Typed as the concrete activity because a tap calls its networkConnect method.
     */
    private final WifiConnectionActivity mContext;
    /**
     * The list is kept by reference, so changes to it only reach the screen after the adapter is
     * notified.
     */
    private final List<NetworkItem> networks;

    public NetworkAdapter(WifiConnectionActivity context, List<NetworkItem> networks) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(networks, "networks");
        this.mContext = context;
        this.networks = networks;
    }

    @Override
    public int getItemCount() {
        return this.networks.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Rows with an empty SSID get no text, no click listener and the layout's default icon.
        if (this.networks.get(position).getSsid().length() > 0) {
            holder.getNetwork_name().setText(this.networks.get(position).getSsid());
            holder.getNetwork_relative().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    Intrinsics.checkNotNullParameter(NetworkAdapter.this, "this$0");
                    // Passes the whole NetworkItem, not only its SSID, to the activity.
                    NetworkAdapter.this.mContext.networkConnect(NetworkAdapter.this.networks.get(position));
                }
            });
            // Protection "OPEN" shows the open icon. Other values show the layout's default
            // icon.
            if (this.networks.get(position).getProtection().equals("OPEN")) {
                holder.getImg().setImageResource(R.drawable.wifi_open);
            } else {
                holder.getImg().setImageDrawable(holder.defaultImg);
            }
        } else {
            holder.getNetwork_name().setText("");
            holder.getNetwork_relative().setOnClickListener(null);
            holder.getImg().setImageDrawable(holder.defaultImg);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.jss_network_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new ViewHolder(v);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView img;
        private final TextView network_name;
        private final RelativeLayout network_relative;
        private final Drawable defaultImg;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.network_name = view.findViewById(R.id.network_name);
            this.network_relative = view.findViewById(R.id.network_relative);
            this.img = view.findViewById(R.id.img);
            // Captured once, before any bind changes the image, so later binds restore the
            // layout's own icon.
            this.defaultImg = this.img.getDrawable();
        }

        public final ImageView getImg() {
            return this.img;
        }

        public final TextView getNetwork_name() {
            return this.network_name;
        }

        public final RelativeLayout getNetwork_relative() {
            return this.network_relative;
        }
    }
}
