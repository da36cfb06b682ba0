/*
 * Fills one event row from a PlayItem and passes its clicks on. bind first hides the playback
 * controls and player layout and resets the preview rotation. bindItems then sets the time-ago
 * title, the type label and the dot, and loadImage fetches the preview through Glide with a
 * rotation taken from the camera cache. EventImageType then adjusts the preview and type icon, and
 * both the row and the dot are wired to onClick, which reports the position fixed at construction.
 */
package com.galsavik.jss.ui.events.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.galsavik.jss.R;
import com.galsavik.jss.cache.CameraCacheRepository;
import com.galsavik.jss.ext.FragmentExtKt;
import com.galsavik.jss.model.CameraItemList;
import com.galsavik.jss.ui.events.EventsFragment;
import com.galsavik.jss.ui.events.model.GetEventList;
import com.galsavik.jss.ui.events.model.PlayItem;
import com.galsavik.jss.uitls.ItemClickListener;
import com.galsavik.jss.uitls.JssUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Intrinsics;

public final class EventListItemHolder implements View.OnClickListener {
   private final ListViewHolder containerView;
   private final ItemClickListener onRecyclerViewItemClickListener;
   /**
    * Set once in the constructor and passed unchanged to every click callback.
    */
   private final int position;
   private final EventsFragment activity;
   private final CameraCacheRepository cameraCache;

   public EventListItemHolder(ListViewHolder containerView, ItemClickListener onRecyclerViewItemClickListener, int position, EventsFragment activity, CameraCacheRepository cameraCacheRepository) {
      this.containerView = containerView;
      this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
      this.position = position;
      this.activity = activity;
      this.cameraCache = cameraCacheRepository;
   }

   /**
    * The time is cast to long before JssUtils.getTimeAgo formats it into the title text.
    */
   private final void bindItems(GetEventList.Result.Item item) {
      Context context = this.containerView.getImagePreview().getContext();
      this.loadImage(context, item.getPreview(), this.containerView.getImagePreview(), item.getSourceId());
      this.containerView.getTxtTitle().setText(JssUtils.INSTANCE.getTimeAgo((long)item.getTime()));
      this.containerView.getTxtTimeLine().setText(item.getType());

      // The dot appears for every event type except attach and online/offline status events.
      if (!Intrinsics.areEqual(item.getType(), "device/attached") && !Intrinsics.areEqual(item.getType(), "status/online") && !Intrinsics.areEqual(item.getType(), "status/offline")) {
         this.containerView.getImgDot().setVisibility(View.VISIBLE);
      } else {
         this.containerView.getImgDot().setVisibility(View.GONE);
      }

   }

   private final void loadImage(Context context, String url, ImageView view, String sourceId) {
      if (!TextUtils.isEmpty(url)) {
         // Glide loads the URL returned by FragmentExtKt.getUrlWithToken for this fragment, not
         // the raw preview URL.
         String urlWithToken = FragmentExtKt.getUrlWithToken(this.activity, url);
         // The camera placeholder shows while loading, and DiskCacheStrategy.ALL lets Glide keep
         // both source and transformed data on disk.
         RequestOptions options = (new RequestOptions()).placeholder(R.drawable.jss_camera_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL);
         // Cameras with a non-zero rotation get their preview turned upside down
         if (this.cameraCache != null && this.cameraCache.getServerList() != null) {
            CameraItemList cameraDetail = this.cameraCache.getCameraDetail(sourceId);
            // The boxed rotation can only be null when no detail exists, so this test just checks
            // that the cache knows the camera. Example: rotation 90 gives 180 degrees, rotation 0
            // gives 0, and an unknown sourceId gives 0.
            if ((cameraDetail == null ? null : Integer.valueOf(cameraDetail.getRotation())) != null) {
               cameraDetail = this.cameraCache.getCameraDetail(sourceId);
               boolean notRotated = false;
               if (cameraDetail != null && cameraDetail.getRotation() == 0) {
                  notRotated = true;
               }

               if (!notRotated) {
                  view.setRotation(180.0F);
               } else {
                  view.setRotation(0.0F);
               }
            } else {
               view.setRotation(0.0F);
            }
         } else {
            view.setRotation(0.0F);
         }

         // Rotation is set before the load, so the new image appears with the chosen orientation.
         Glide.with(context).load(urlWithToken).apply(options).into(view);
      } else {
         // For a null or empty URL the pending request is cancelled and the drawable removed, so
         // the view keeps no earlier preview; rotation stays at the 0 that bind set.
         Glide.with(context).clear(view);
         view.setImageDrawable(null);
      }

   }

   /**
    * Every playback view is hidden first, so a row bound before to another item shows no leftover
    * player or controls.
    */
   public final void bind(PlayItem entry) {
      this.containerView.getLlRefresh().setVisibility(View.GONE);
      this.containerView.getProgressHorizontal().setVisibility(View.GONE);
      this.containerView.getImgPause().setVisibility(View.GONE);
      this.containerView.getImgPlay().setVisibility(View.GONE);
      this.containerView.getImagePreview().setRotation(0.0F);
      this.containerView.getImagePreview().setVisibility(View.VISIBLE);
      this.containerView.getVlcPlayerLayout().setVisibility(View.GONE);
      // EventImageType runs after bindItems, so whatever it sets on the preview or type views is
      // applied last.
      this.bindItems(entry.getMItem());
      (new EventImageType()).setOfflineImage(entry.getMItem().getType(), this.containerView.getImagePreview());
      (new EventImageType()).setTypeImage(this.containerView.getTxtTimeLine(), this.containerView.getImgTypeIcon(), entry.getMItem().getType(), entry.getMItem().getValue(), entry.getMItem().getSourceId(), entry.getMItem().getDescription(), this.activity);
      // The whole row and the dot share this listener; the View passed to the callback tells them
      // apart.
      this.containerView.getClAllEvent().setOnClickListener(this);
      this.containerView.getImgDot().setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {
      this.onRecyclerViewItemClickListener.onItemClick(v, this.position);
   }
}
