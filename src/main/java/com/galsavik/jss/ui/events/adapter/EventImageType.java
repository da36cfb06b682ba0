/*
 * Maps an event's type string to what an event card shows: a caption built from the description
 * and the camera name that the fragment looks up, a type icon, and a camera-on or camera-off
 * status image or preview views. setTypeImage fills the caption and icon, and the three
 * status-image methods pick the status drawable for status and attach events. roundOffDecimal
 * trims body-temperature readings to one decimal for the thermal caption. The class holds no
 * state, so each result depends only on the arguments and the fragment's camera lookup.
 */
package com.galsavik.jss.ui.events.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.events.EventsFragment;
import com.galsavik.jss.ui.events.sprite_animation.RecyclingImageView;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public class EventImageType {

    /**
     * Compares type case-sensitively against each known event type in turn, and the first match
     * wins; a null or unknown type falls through to the final else branch. Most branches write
     * "description, newline, camera name". StringBuilder.append turns a null lookup into the text
     * "null", and only the three status branches check for an empty name.
     */
    public final void setTypeImage(TextView textType, ImageView imgType, String type, Object temperature,  String camId, String discription, EventsFragment activity) {
        StringBuilder captionBuilder;
        String caption;

        // Rows are recycled, so the icon is made visible again first; the status and attach
        // branches then hide it because those cards carry no type icon.
        imgType.setVisibility(View.VISIBLE);
        if (StringsKt.equals(type, "device/attached", false)) {
            imgType.setVisibility(View.GONE);
            // Looks up the camera name twice, once for the check and once for the text; an empty
            // or null result gives the generic caption "description\nCamera" instead.
            if (!TextUtils.isEmpty(activity.getCameraMap(camId)))
                captionBuilder = new StringBuilder().append(discription).append('\n').append(
                        activity.getCameraMap(camId)
                );
            else {
                captionBuilder = new StringBuilder();
                captionBuilder.append(discription);
                captionBuilder.append("\nCamera");
            }

            textType.setText(captionBuilder.toString());
        } else if (Intrinsics.areEqual(type, "status/online")) {
            imgType.setVisibility(View.GONE);
            // Same caption rule as the attach branch: the camera name if the lookup is non-empty,
            // otherwise the word Camera.
            if (!TextUtils.isEmpty(activity.getCameraMap(camId)))
                captionBuilder = new StringBuilder().append(discription).append('\n').append(
                        activity.getCameraMap(camId)
                );
            else {
                captionBuilder = new StringBuilder();
                captionBuilder.append(discription);
                captionBuilder.append("\nCamera");
            }

            textType.setText(captionBuilder.toString());
        } else if (Intrinsics.areEqual(type, "status/offline")) {
            imgType.setVisibility(View.GONE);
            // Same caption rule again, for cameras going offline.
            if (!TextUtils.isEmpty(activity.getCameraMap(camId)))
                captionBuilder = new StringBuilder().append(discription).append('\n').append(
                        activity.getCameraMap(camId)
                );
            else {
                captionBuilder = new StringBuilder();
                captionBuilder.append(discription);
                captionBuilder.append("\nCamera");
            }

            textType.setText(captionBuilder.toString());
        } else if (StringsKt.equals(type, "motion/started", false)) {
            // Ordinary events append the lookup result without the empty check used above, then
            // set the icon for their type.
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.ic_card_motion);
        } else if (StringsKt.equals(type, "sound/started", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.ic_card_sound);
        } else if (StringsKt.equals(type, "camera/snapshot", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.ic_card_camerasnapshot);
        } else if (StringsKt.equals(type, "doorbell/call/started", false)) {
            // The doorbell event only updates the text, the type icon is left as it is
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
        } else if (StringsKt.equals(type, "sensor/alert/started", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                            .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.ic_card_sensoralertstarted);
        } else if (StringsKt.equals(type, "home/scene", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.ic_card_homescene);
        } else if (StringsKt.equals(type, "thermal/high_body_temperature", false)) {
            // With a reading, the caption is the description followed directly by the rounded
            // value and " ℃", with no newline or camera name; for example "Temp " and "37.68" give
            // "Temp 37.6 ℃". The reading must be a String holding a number, or the cast or
            // Double.parseDouble throws.
            if (temperature != null) {
                caption = new StringBuilder()
                        .append(discription)
                        .append(roundOffDecimal(Double.parseDouble((String) temperature)))
                        .append(" ℃")
                        .toString();
            } else
                caption = new StringBuilder()
                        .append(discription)
                        .append('\n')
                        .append(activity.getCameraMap(camId))
                        .toString();

            textType.setText(caption);
            imgType.setImageResource(R.drawable.jss_ic_body_temp);
        } else if (StringsKt.equals(type, "analytics/area_invasion/started", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.jss_ic_area_invasion);
        } else if (StringsKt.equals(type, "analytics/line_crossing/started", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.jss_ic_line_cross);
        } else if (StringsKt.equals(type, "analytics/loitering/started", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.jss_ic_loitering);
        } else if (StringsKt.equals(type, "analytics/tampering/global_scene_change/started", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.jss_ic_tamper);
        } else if (StringsKt.equals(type, "camera-tariff-expiration-coming", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.jss_ic_tariff_alert);
        } else if (StringsKt.equals(type, "camera-tariff-expiration-complete", false)) {
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.jss_ic_tariff_expired);
        } else {
            // Unknown types still get a caption and reuse the sensor-alert icon, so the card never
            // keeps a stale icon from a recycled row.
            textType.setText(new StringBuilder()
                    .append(discription)
                    .append('\n')
                    .append(activity.getCameraMap(camId))
                    .toString());
            imgType.setImageResource(R.drawable.ic_card_sensoralertstarted);
        }
    }

    /**
     * Offline gives the camera-off drawable, and online or attached gives camera-on. Any other
     * type leaves the image untouched, so a recycled view keeps whatever it showed before.
     */
    public final void setOfflineImage(String type, ImageView imgoffline) {

        boolean isOffline, isOnline, isAttached;
        isOffline = Intrinsics.areEqual(type, "status/offline");
        if (isOffline) {
            imgoffline.setImageResource(R.drawable.ic_img_card_default_cameraoff);
        } else {
            isOnline = Intrinsics.areEqual(type, "status/online");
            if (isOnline) {
                imgoffline.setImageResource(R.drawable.ic_img_card_default_cameraon);
            } else {
                isAttached = Intrinsics.areEqual(type, "device/attached");
                if (isAttached) {
                    imgoffline.setImageResource(R.drawable.ic_img_card_default_cameraon);
                }
            }
        }
    }

    /**
     * Unlike the other status methods, this tolerates a null offlineImg by returning early. For
     * non-status types it shows both preview views and hides the status image; the preview views
     * must be non-null in that branch, because they are used before the null check.
     */
    public final void setOnlineofflineImage(String type, ImageView offlineImg, RecyclingImageView imagePreview, RecyclingImageView previewImageView) {

        boolean isOffline, isOnline, isAttached;
        isOffline = Intrinsics.areEqual(type, "status/offline");
        if (isOffline) {
            // The status branches set only the drawable; they do not change the visibility of
            // offlineImg or the previews.
            if (offlineImg == null) return;
            offlineImg.setImageResource(R.drawable.ic_img_card_default_cameraoff);
        } else {
            isOnline = Intrinsics.areEqual(type, "status/online");
            if (isOnline) {
                if (offlineImg == null) return;
                offlineImg.setImageResource(R.drawable.ic_img_card_default_cameraon);
            } else {
                isAttached = Intrinsics.areEqual(type, "device/attached");
                if (isAttached) {
                    if(offlineImg==null) return;
                    offlineImg.setImageResource(R.drawable.ic_img_card_default_cameraon);
                } else {
                    // Any other event shows the previews instead of the status image
                    imagePreview.setVisibility(View.VISIBLE);
                    previewImageView.setVisibility(View.VISIBLE);
                    if(offlineImg==null) return;
                    offlineImg.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Applies the same mapping as setOfflineImage, but is kept as a separate entry point; a null
     * type matches nothing and changes nothing.
     */
    public final void setOnlineofflineImageList (String type, ImageView imgoffline) {

        boolean isOffline, isOnline, isAttached;
        isOffline = Intrinsics.areEqual(type, "status/offline");
        if (isOffline) {
            imgoffline.setImageResource(R.drawable.ic_img_card_default_cameraoff);
        } else {
            isOnline = Intrinsics.areEqual(type, "status/online");
            if (isOnline) {
                imgoffline.setImageResource(R.drawable.ic_img_card_default_cameraon);
            } else {
                isAttached = Intrinsics.areEqual(type, "device/attached");
                if (isAttached) {
                    imgoffline.setImageResource(R.drawable.ic_img_card_default_cameraon);
                }
            }
        }
    }

    /**
     * Formats the value to at most one decimal place and parses it back. For example, 37.68
     * becomes "37.6" and then 37.6, and 37.0 becomes "37", which parses to 37.0.
     */
    public final Double roundOffDecimal(double number) {
        // Locale.ROOT fixes '.' as the decimal separator so Double.parseDouble can read the
        // output; a locale that uses ',' would make the parse throw.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // FLOOR rounds toward negative infinity rather than to nearest, so 37.99 gives 37.9 and
        // -0.05 gives -0.1.
        df.setRoundingMode(RoundingMode.FLOOR);
        return Double.parseDouble(df.format(number));
    }
}
