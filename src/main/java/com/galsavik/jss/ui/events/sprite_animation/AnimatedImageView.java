/*
 * Fetches a vertical sprite sheet of thumbnails for an event, caches it, and plays it in a row by
 * showing one slice at a time. loadBitmap uses a cached sheet directly or starts a
 * BitmapWorkerTask, whose getEventThumbnails request decodes and caches the sheet on success. Both
 * paths end in buildView and animateBitmap, which schedule a per-view task on one shared Timer.
 * prepareBitmap crops the next frame on the timer thread and posts it to the UI thread. A result
 * reaches a row only while the view's tag equals the event id, and per-view state lives in two
 * weak maps guarded by this object's lock.
 */
package com.galsavik.jss.ui.events.sprite_animation;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.galsavik.jss.ui.events.BitmapUtils;
import com.galsavik.sso.util.Log;

import app.network.auth.ApiClientHolder;

import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.text.StringsKt;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AnimatedImageView {

    private final String TAG;

    private int frameWidth, frameHeight, frameCount;
    private long frameSpeed;
    private int yPos, sourceHeight, sourceWidth;
    private Timer timer;
    /**
     * Shared by every row and written under the lock; prepareBitmap copies it into a local before
     * posting, so each post shows its own frame.
     */
    private Bitmap croppedBitmap;
    private Bitmap sourceBitmap;
    private LruCacheManager lruCacheManager;
    private AppCompatActivity activity;
    /**
     * Sent as the body of the thumbnail request; _width and _height are also the decode target for
     * the returned sheet.
     */
    private int qty = 10;
    private float interval = 0.5f;
    private int _width = 400;
    private int _height = 200;
    /**
     * Keyed weakly by view: the row's current timer task and the y offset of its next frame.
     */
    private final Map<RecyclingImageView, TimerTask> frameTasks = new WeakHashMap<>();
    private final Map<RecyclingImageView, Integer> framePositions = new WeakHashMap<>();


    /**
     * Holds the target view so the background step can pass it to getEventThumbnails.
     */
    public final class BitmapWorkerTask extends AsyncTask<String, Unit, Unit> {
        private RecyclingImageView videoImageView;

        public BitmapWorkerTask(RecyclingImageView videoImageView) {
            this.videoImageView = videoImageView;
        }

        @Override
        public Unit doInBackground(String... params) {
            // A null id returns null without sending any request. Otherwise enqueue only starts
            // the call, so the task finishes at once and the response arrives later in the
            // callback.
            String eventId = params[0];
            Unit result;
            if (eventId == null) {
                result = null;
            } else {
                getEventThumbnails(eventId, getVideoImageView());
                result = Unit.INSTANCE;
            }
            return result;
        }

        public final RecyclingImageView getVideoImageView() {
            return videoImageView;
        }

        public final void setVideoImageView(RecyclingImageView view) {
            videoImageView = view;
        }

    }

    public final void getEventThumbnails(final String eventId, final RecyclingImageView videoImageView) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("interval", Float.valueOf(interval));
            jsonObject.put("qty", qty);
            jsonObject.put("width", _width);
            jsonObject.put("height", _height);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonParser parser = new JsonParser();
        // Turns the org.json body into the Gson object that the service method takes.
        JsonObject gson = parser.parse(StringsKt.removeSurrounding(jsonObject.toString(), "\"")).getAsJsonObject();

        ApiClientHolder.apiService.getEventThumbnails(eventId, gson).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Bitmap spriteSheet =
                                BitmapUtils.INSTANCE.decodeSampledBitmapFromStream(body.byteStream(), _width, _height);

                        // The view is cleared first. The sheet is cached and animated only if the
                        // tag still equals eventId, so a row rebound to another event in the
                        // meantime drops the result without caching it.
                        videoImageView.setImageBitmap(null);
                        if (Objects.equals(videoImageView.getTag(), eventId)) {
                            LruCacheManager cacheManager = getLruCacheManager();
                            if (cacheManager != null) {
                                AppCompatActivity currentActivity = getActivity();
                                cacheManager.addBitmapToMemoryCache(
                                        eventId, new RecyclingBitmapDrawable(
                                                currentActivity != null ? currentActivity.getResources() : null,
                                                spriteSheet
                                        )
                                );
                            }
                            // An empty camera name is passed; it only travels along to
                            // prepareBitmap.
                            buildView(spriteSheet, videoImageView, "", eventId);
                        }
                        return;
                    }
                }
                // Reached when the call failed or returned no body; both cases only log.
                Log.d(String.valueOf(response.errorBody()));

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(String.valueOf(t.getLocalizedMessage()));
            }
        });
    }

    public final void loadBitmapGlide(Bitmap mBitmap, RecyclingImageView videoImageView) {

        // Shows the given bitmap at _width by _height, with a quarter-size thumbnail loaded first.
        RequestOptions options = new RequestOptions().frame(5000L);

        Glide.with(activity).asBitmap().load(mBitmap)
                .thumbnail(0.25f).override(_width, _height).apply(options).into(videoImageView);
    }


    public AnimatedImageView(AppCompatActivity activity, LruCacheManager lruCacheManager) {
        TAG = "AnimatedImageView";
        // The sheet is sliced into frameCount equal bands; it starts equal to qty, the number of
        // frames requested. Zero would make buildView and prepareBitmap divide by zero.
        frameCount = 10;
        frameSpeed = 1000L;
        timer = new Timer();

        this.activity = activity;
        this.lruCacheManager = lruCacheManager;
    }


    public final AppCompatActivity getActivity() {
        return activity;
    }

    public final void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public final int getFrameCount() {
        return frameCount;
    }

    public final void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public final long getFrameSpeed() {
        return frameSpeed;
    }

    public final void setFrameSpeed(long frameSpeed) {
        this.frameSpeed = frameSpeed;
    }

    public final LruCacheManager getLruCacheManager() {
        return lruCacheManager;
    }

    public final void setLruCacheManager(LruCacheManager lruCacheManager) {
        this.lruCacheManager = lruCacheManager;
    }


    private void animateBitmap(
            final RecyclingImageView videoImageView,
            final String cameraName,
            final Bitmap sourceBitmap,
            final String eventId
    ) {
        // The first frame comes after 600 ms, then one every frameSpeed ms. Each buildView call
        // adds another task to the same shared timer and cancels the row's earlier one. After
        // cancelTimer, scheduling throws IllegalStateException.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // the frames stop once the row leaves the screen; binding it again starts them anew
                if (!videoImageView.isAttachedToWindow()) {
                    cancel();
                    return;
                }
                try {
                    prepareBitmap(videoImageView, cameraName, sourceBitmap, eventId);
                } catch (OutOfMemoryError exception) {
                    System.gc();
                }
            }
        };
        // Taken with the same lock as prepareBitmap, so a running tick never sees a half-swapped
        // task or position. Cancelling the previous task keeps at most one task per view, and
        // resetting to 0 starts the new sheet at its top.
        synchronized (this) {
            TimerTask previous = frameTasks.put(videoImageView, task);
            if (previous != null) {
                previous.cancel();
            }
            framePositions.put(videoImageView, 0);
        }
        timer.schedule(task, 600L, frameSpeed);
    }

    private void buildView(
            Bitmap sourceBitmap, RecyclingImageView videoImageView, String cameraName, String eventId
    ) {
        // The field holds whichever sheet was built last, but the task gets the argument, so each
        // row plays its own sheet.
        this.sourceBitmap = sourceBitmap;
        // The sprite sheet stacks its frames vertically
        frameWidth = this.sourceBitmap.getWidth();
        frameHeight = this.sourceBitmap.getHeight() / frameCount;
        sourceWidth = this.sourceBitmap.getWidth();
        sourceHeight = this.sourceBitmap.getHeight();
        animateBitmap(videoImageView, cameraName, this.sourceBitmap, eventId);
    }


    private void prepareBitmap(
            final RecyclingImageView videoImageView,
            String cameraName,
            Bitmap bitmap,
            final String eventId
    ) {
        // This runs on the timer thread. The rectangle at the row's position must lie inside the
        // bitmap, or createBitmap throws.
        final Bitmap frame;
        final int width, height;
        synchronized (this) {
            width = bitmap == null ? 0 : bitmap.getWidth();
            // Integer division: a sheet 2005 high with 10 frames gives bands of 200, and the last
            // 5 rows are never shown.
            height = bitmap == null ? 0 : bitmap.getHeight() / frameCount;
            Integer position = framePositions.get(videoImageView);
            // A missing position, or one whose band would run past the bottom, starts again at 0.
            // For example, 1900 with height 200 on a 2000-high sheet gives 0.
            int y = position == null || bitmap == null || position + height > bitmap.getHeight() ? 0 : position;
            croppedBitmap = bitmap == null ? null : Bitmap.createBitmap(
                    bitmap, 0, y, width, height
            );
            frame = croppedBitmap;
            // This wraps when the frame just drawn reaches the bottom, then advances. With a
            // sheet height of 2000 and a frame height of 200, the position goes 1800 to 0 to 200.
            if (bitmap != null && y + height >= bitmap.getHeight()) {
                y = 0;
            }
            framePositions.put(videoImageView, y + height);
        }
        // With no activity the frame is cut but never shown.
        if (activity != null) {
            activity.runOnUiThread(() -> {
                // Checked again on the UI thread because the view may have been rebound between
                // the tick and this post.
                if (Objects.equals(videoImageView.getTag(), eventId)) {
                    videoImageView.setImageBitmap(frame == null ? null : Bitmap.createScaledBitmap(
                            frame, width, height, false
                    ));
                }
            });
        }
    }

    public final void loadBitmap(String eventId, RecyclingImageView videoImageView, String cameraName) {
        // The tag must already equal eventId; otherwise neither path shows anything.
        videoImageView.setImageBitmap(null);

        RecyclingBitmapDrawable getBitmapFromCache =
                lruCacheManager != null ? lruCacheManager.getBitmapFromMemCache(eventId) : null;
        // On a hit with a mismatched tag nothing further happens, and no request is made.
        if (getBitmapFromCache != null) {
            if (Objects.equals(videoImageView.getTag(), eventId)) {
                buildView(getBitmapFromCache.getBitmap(), videoImageView, cameraName, eventId);
            }
        }

        // Only a miss starts the network fetch; a successful fetch fills the cache for the next
        // bind.
        if (getBitmapFromCache == null) {
            BitmapWorkerTask bitmapWorkerTask = new BitmapWorkerTask(videoImageView);
            bitmapWorkerTask.execute(eventId);
        }
    }

    /**
     * Stops every row's animation at once, since all tasks share this single timer.
     */
    public final void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * After this, each loadBitmap misses and fetches its sheet again.
     */
    public final void clearLruCacheManager() {
        if (lruCacheManager != null) {
            lruCacheManager.clear();
        }
    }
}
