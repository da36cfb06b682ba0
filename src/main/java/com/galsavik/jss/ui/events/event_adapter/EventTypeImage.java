/*
 * Fills an event row's views from its event type. setTypeImage writes a two-line label, the
 * description and then a second line, and picks an icon, while the two setOnlineoffline methods
 * pick a camera-on or camera-off picture for attach and status events. The second line is usually
 * the camera name looked up in camMap by camera id. For thermal events that carry a value it is
 * instead the temperature, floored to one decimal by roundOffDecimal. Status and attach events
 * hide the icon view rather than set one. The object keeps only the context and map given at
 * construction and changes no state of its own, so its methods can be called in any order.
 */
package com.galsavik.jss.ui.events.event_adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsavik.jss.R;
import com.galsavik.jss.ui.events.model.GetEventList;
import com.galsavik.jss.ui.events.sprite_animation.RecyclingImageView;


import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class EventTypeImage {

        private final Context context;
        /**
         * Maps a camera id to the name shown on the label's second line; setTypeImage is the only
         * method here that reads it.
         */
        private final Map<String, String> camMap;

        /**
         * Both arguments must be non-null, because checkNotNullParameter throws at once otherwise,
         * naming the parameter. The map is stored as passed, not copied.
         */
        public EventTypeImage(Context context, Map<String, String> camMap) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(camMap, "camMap");
            this.context = context;
            this.camMap = camMap;
        }

        public final Map<String, String> getCamMap() {
            return this.camMap;
        }

        public final Context getContext() {
            return this.context;
        }

    /**
     * Cuts a number to at most one decimal place, rounding toward negative infinity, and returns
     * it boxed. For 37.86 the pattern gives "37.8", parsed back to 37.8. For 38.0 it gives "38"
     * and then 38.0. For -37.86 FLOOR gives -37.9, not -37.8.
     */
    public final Double roundOffDecimal(double number) {
        // Fixed symbols so the formatted value can always be parsed back
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // FLOOR instead of DecimalFormat's default HALF_EVEN, so 36.99 becomes 36.9 rather than
        // 37.
        df.setRoundingMode(RoundingMode.FLOOR);
        String format = df.format(number);
        Intrinsics.checkNotNullExpressionValue(format, "df.format(number)");
        return Double.parseDouble(format);
    }
        /**
         * For attach and status events it sets only the card picture and leaves the visibility of
         * all three views untouched. For any other type it sets no picture and instead shows the
         * video and preview views and hides imgoffline. All four arguments must be non-null.
         */
        public final void setOnlineofflineImage(String type, ImageView imgoffline, RecyclingImageView imagePreview, RecyclingImageView imageVideo) {
            int imageRes;
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(imgoffline, "imgoffline");
            Intrinsics.checkNotNullParameter(imagePreview, "imagePreview");
            Intrinsics.checkNotNullParameter(imageVideo, "imageVideo");
            // Each case matches the string's hash first and then confirms with equals. A different
            // string with the same hash breaks out and takes the other-type path below.
            switch (type.hashCode()) {
                case -1668316867:
                    if (type.equals("device/attached")) {
                        // Attached and online share the camera-on picture; only offline gets
                        // camera-off.
                        imageRes = R.drawable.ic_img_card_default_cameraon;
                        imgoffline.setImageResource(imageRes);
                        return;
                    }
                    break;
                case -1532538096:
                    if (type.equals("status/online")) {
                        imageRes = R.drawable.ic_img_card_default_cameraon;
                        imgoffline.setImageResource(imageRes);
                        return;
                    }
                    break;
                case -498530106:
                    if (type.equals("status/offline")) {
                        imageRes = R.drawable.ic_img_card_default_cameraoff;
                        imgoffline.setImageResource(imageRes);
                        return;
                    }
                    break;
            }
            // Reached by every type other than the three matched above.
            imageVideo.setVisibility(View.VISIBLE);
            imagePreview.setVisibility(View.VISIBLE);
            imgoffline.setVisibility(View.GONE);
        }

        /**
         * List-row variant that sets the camera-on picture for device/attached and status/online,
         * and camera-off for status/offline. For every other type it returns without touching the
         * view, so an unknown type keeps whatever picture the view already shows. Visibility is
         * never changed here.
         */
        public final void setOnlineofflineImageList(String type, ImageView imgoffline) {
            int imageRes;
            Intrinsics.checkNotNullParameter(type, "type");
            Intrinsics.checkNotNullParameter(imgoffline, "imgoffline");
            // A hash match whose equals check fails returns at once, the same as the default case.
            switch (type.hashCode()) {
                case -1668316867:
                    if (type.equals("device/attached")) {
                        imageRes = R.drawable.ic_img_card_default_cameraon;
                        break;
                    } else {
                        return;
                    }
                case -1532538096:
                    if (type.equals("status/online")) {
                        imageRes = R.drawable.ic_img_card_default_cameraon;
                        break;
                    } else {
                        return;
                    }
                case -498530106:
                    if (type.equals("status/offline")) {
                        imageRes = R.drawable.ic_img_card_default_cameraoff;
                        break;
                    } else {
                        return;
                    }
                default:
                    return;
            }
            // Reached only after one of the three cases has chosen imageRes.
            imgoffline.setImageResource(imageRes);
        }

        /**
         * Writes the text and the icon for one event row. The label is the description, a newline,
         * and then a second line that depends on the type, with camId selecting the camera name
         * from camMap. Attach and status types hide imgType and set text only. Every other type,
         * listed or not, sets an icon resource. All five arguments must be non-null.
         */
        public final void setTypeImage(TextView textType, ImageView imgType, GetEventList.Result.Item item, String description, String camId) {
            int imageRes;
            Intrinsics.checkNotNullParameter(textType, "textType");
            Intrinsics.checkNotNullParameter(imgType, "imgType");
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(description, "description");
            Intrinsics.checkNotNullParameter(camId, "camId");
            // Reset to visible on every call, so a view hidden by an earlier status or attach item
            // shows again when it is reused for a type that sets an icon.
            imgType.setVisibility(View.VISIBLE);
            // item.getType() must not return null, since a switch on a null String throws
            // NullPointerException.
            String type = item.getType();
            // Shared by the branches below to hold the looked-up camera name. It starts null and
            // stays null when the map has no entry for camId.
            String text = null;
            switch (type) {
                // The camera name is appended as it is, and a missing name leaves the second line
                // empty, with no fallback word, unlike the online and offline branches.
                case "device/attached": {
                    imgType.setVisibility(View.GONE);
                    StringBuilder sb = new StringBuilder();
                    sb.append(description);
                    sb.append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    textType.setText(sb.append(text == null ? "" : text).toString());
                    return;
                }
                // When the looked-up name is null or empty, TextUtils.isEmpty sends this branch to
                // the fixed word Camera. A camId such as "c9" with no map entry gives description
                // + "\nCamera". With "c1" mapped to "Porch", the label is description + "\nPorch".
                case "status/online": {
                    imgType.setVisibility(View.GONE);
                    Map<String, String> map = this.camMap;
                    String cameraName = map == null ? null : map.get(camId);
                    String label;
                    if (TextUtils.isEmpty(cameraName)) {
                        label = Intrinsics.stringPlus(description, "\nCamera");
                    } else {
                        StringBuilder sb = new StringBuilder().append(description).append('\n');
                        map = this.camMap;
                        if (map != null) {
                            text = map.get(camId);
                        }
                        label = sb.append(text).toString();
                    }
                    textType.setText(label);
                    return;
                }
                // Same label logic as status/online; only the matched type string differs.
                case "status/offline": {
                    imgType.setVisibility(View.GONE);
                    Map<String, String> map = this.camMap;
                    String cameraName = map == null ? null : map.get(camId);
                    String label;
                    if (TextUtils.isEmpty(cameraName)) {
                        label = Intrinsics.stringPlus(description, "\nCamera");
                    } else {
                        StringBuilder sb = new StringBuilder().append(description).append('\n');
                        map = this.camMap;
                        if (map != null) {
                            text = map.get(camId);
                        }
                        label = sb.append(text).toString();
                    }
                    textType.setText(label);
                    return;
                }
                // Line crossing and most types below follow one pattern: the description, a
                // newline and the camera name from camMap, then a type-specific icon set after the
                // text.
                case "analytics/line_crossing/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    LineCrossingCameraLabel fallbackLabel = LineCrossingCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.jss_ic_line_cross;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "analytics/area_invasion/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    AreaInvasionCameraLabel fallbackLabel = AreaInvasionCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.jss_ic_area_invasion;
                    imgType.setImageResource(imageRes);
                    return;
                }
                // Both tariff events show the camera name and differ only in icon:
                // jss_ic_tariff_expired for complete, jss_ic_tariff_alert for coming.
                case "camera-tariff-expiration-complete": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    TariffCompleteCameraLabel fallbackLabel = TariffCompleteCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.jss_ic_tariff_expired;
                    imgType.setImageResource(imageRes);
                    return;
                }
                // With a value, the second line shows the temperature instead of the camera name.
                // For example, "37.86" is parsed to 37.86, floored by roundOffDecimal to 37.8 and
                // printed as description + "\n37.8 ℃". A whole reading such as "38" prints as
                // 38.0. The value is cast to String and parsed, so it must hold a numeric string,
                // and anything else throws ClassCastException or NumberFormatException.
                case "thermal/high_body_temperature": {
                    String label;
                    // Without a value, the row falls back to the usual camera-name second line.
                    if (item.getValue() != null) {
                        label = new StringBuilder().append(description).append('\n').append(roundOffDecimal(Double.parseDouble((String) item.getValue()))).append(" ℃").toString();
                    } else {
                        StringBuilder sb = new StringBuilder().append(description).append('\n');
                        Map<String, String> map = this.camMap;
                        if (map != null) {
                            text = map.get(camId);
                        }
                        label = sb.append(text).toString();
                        ThermalCameraLabel fallbackLabel = ThermalCameraLabel.INSTANCE;
                        if (label == null) {
                            label = fallbackLabel.toString();
                        }
                    }
                    textType.setText(label);
                    // The body-temperature icon is set whether or not a value was present.
                    imageRes = R.drawable.jss_ic_body_temp;
                    imgType.setImageResource(imageRes);
                    return;
                }
                // Doorbell looks the name up inline, without the shared text variable or a
                // fallback label object.
                case "doorbell/call/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    textType.setText(sb.append(map == null ? null : map.get(camId)).toString());
                    imageRes = R.drawable.ic_card_doorbellranged;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "home/scene": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    HomeSceneCameraLabel fallbackLabel = HomeSceneCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.ic_card_homescene;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "camera-tariff-expiration-coming": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    TariffComingCameraLabel fallbackLabel = TariffComingCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.jss_ic_tariff_alert;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "motion/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    MotionCameraLabel fallbackLabel = MotionCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.ic_card_motion;
                    imgType.setImageResource(imageRes);
                    return;
                }
                // Sensor alerts use ic_card_sensoralertstarted, the same icon as the path for
                // unmatched types at the end, so an unknown type looks like a sensor alert.
                case "sensor/alert/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    SensorAlertCameraLabel fallbackLabel = SensorAlertCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.ic_card_sensoralertstarted;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "analytics/loitering/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    LoiteringCameraLabel fallbackLabel = LoiteringCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.jss_ic_loitering;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "sound/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    SoundCameraLabel fallbackLabel = SoundCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.ic_card_sound;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "analytics/tampering/global_scene_change/started": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    TamperCameraLabel fallbackLabel = TamperCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.jss_ic_tamper;
                    imgType.setImageResource(imageRes);
                    return;
                }
                case "camera/snapshot": {
                    StringBuilder sb = new StringBuilder().append(description).append('\n');
                    Map<String, String> map = this.camMap;
                    if (map != null) {
                        text = map.get(camId);
                    }
                    String label = sb.append(text).toString();
                    SnapshotCameraLabel fallbackLabel = SnapshotCameraLabel.INSTANCE;
                    if (label == null) {
                        label = fallbackLabel.toString();
                    }
                    textType.setText(label);
                    imageRes = R.drawable.ic_card_camerasnapshot;
                    imgType.setImageResource(imageRes);
                    return;
                }
            }
            // Reached by every type with no case above. It gets the description plus the camera
            // name, and imgType stays visible from the reset at the start.
            StringBuilder sb = new StringBuilder().append(description).append('\n');
            Map<String, String> map = this.camMap;
            if (map != null) {
                text = map.get(camId);
            }
            String label = sb.append(text).toString();
            DefaultCameraLabel fallbackLabel = DefaultCameraLabel.INSTANCE;
            if (label == null) {
                label = fallbackLabel.toString();
            }
            textType.setText(label);
            imageRes = R.drawable.ic_card_sensoralertstarted;
            imgType.setImageResource(imageRes);
        }
    }
