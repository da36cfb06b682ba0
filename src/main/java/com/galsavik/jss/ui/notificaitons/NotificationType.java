/*
 * Turns type strings from push data into enum constants and channel ids. Each constant carries its
 * own type string. A static map keyed by constant supplies the channel id. Both companion lookups
 * scan the constants in declaration order and compare with exact, case-sensitive equality, falling
 * back to ANY when nothing matches. The map can be replaced through setClasses, and getChannelId
 * reads whichever map is current.
 */
package com.galsavik.jss.ui.notificaitons;

import com.galsavik.jss.interfaces.CommonConstants;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum NotificationType {
    /**
     * The literal string "ANY" matches this constant, which is also the fallback.
     */
    ANY("ANY"),
    DOOR_BELL("doorbell-call"),
    MOTION("motion"),
    SOUND("sound"),
    ALERT("alert"),
    NETWORK_STATUS("network-status"),
    EVENT_REC("face-recognized"),
    SYSTEM("system"),
    OBJECT_REMOVED("analytics-object-removal"),
    GLOBAL_SCENE_CHANGE("analytics-tampering"),
    LOITERING("analytics-loitering"),
    LINE_CROSSING("analytics-line-crossing"),
    AREA_INVASION("analytics-area-invasion"),
    /**
     * Matching is exact, so "high temperature" matches nothing and falls back to ANY.
     */
    HIGH_TEMPERATURE("High Temperature"),
    BILLING("billing"),
    THERMAL("thermal"),
    SCENE("Scene"),
    ANALYTICS("analytics");

    /**
     * Holds the lookup methods callers reach through NotificationType.Companion.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Channel id for each type. All analytics types, object removal, high temperature and scene
     * among them, share one value.
     */
    private static HashMap<NotificationType, String> classes;
    /**
     * The string that the lookups compare incoming values against.
     */
    private final String type;

    static {
        HashMap<NotificationType, String> hashMap = new HashMap<>();
        classes = hashMap;
        hashMap.put(ANY, "ANY");
        classes.put(DOOR_BELL, "Doorbell");
        classes.put(MOTION, "Motion");
        classes.put(SOUND, "Sound");
        classes.put(ALERT, "Alert");
        classes.put(NETWORK_STATUS, "Network");
        classes.put(EVENT_REC, "Face-recognized");
        classes.put(AREA_INVASION, CommonConstants.INSTANCE.getANALYTICS());
        classes.put(LINE_CROSSING, CommonConstants.INSTANCE.getANALYTICS());
        classes.put(LOITERING, CommonConstants.INSTANCE.getANALYTICS());
        classes.put(GLOBAL_SCENE_CHANGE, CommonConstants.INSTANCE.getANALYTICS());
        classes.put(OBJECT_REMOVED, CommonConstants.INSTANCE.getANALYTICS());
        classes.put(HIGH_TEMPERATURE, CommonConstants.INSTANCE.getANALYTICS());
        classes.put(SCENE, CommonConstants.INSTANCE.getANALYTICS());
        classes.put(SYSTEM, CommonConstants.INSTANCE.getSYSTEM());
        classes.put(BILLING, CommonConstants.INSTANCE.getBILLING());
        classes.put(THERMAL, CommonConstants.INSTANCE.getTHERMAL());
        classes.put(ANALYTICS, CommonConstants.INSTANCE.getANALYTICS());
    }

    private NotificationType(String type) {
        this.type = type;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns the entry of the first type whose string matches, or ANY's entry when nothing
         * matches. For example, "motion" gives "Motion"; "Motion" matches nothing and gives "ANY";
         * "analytics-object-removal" gives the analytics channel.
         */
        public final String getChannelId(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Starting from ANY's entry gives the no-match result without a separate check.
            String channelId = getClasses().get(NotificationType.ANY);
            NotificationType[] values = NotificationType.values();
            int i = 0;
            int length = values.length;
            while (i < length) {
                NotificationType notificationType = values[i];
                // The type strings are all distinct, so the first match is the only one and break
                // ends the scan. If a replaced map has no entry for the matched type, the result
                // is null.
                i++;
                if (Intrinsics.areEqual(notificationType.getType(), value)) {
                    channelId = getClasses().get(notificationType);
                    break;
                }
            }
            return channelId;
        }

        public final HashMap<NotificationType, String> getClasses() {
            return NotificationType.classes;
        }

        /**
         * For example, "analytics-loitering" gives LOITERING and "loitering" gives ANY.
         */
        public final NotificationType getNotificationType(String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            NotificationType notificationType = NotificationType.ANY;
            NotificationType[] values = NotificationType.values();
            int i = 0;
            int length = values.length;
            while (true) {
                if (i >= length) {
                    break;
                }
                NotificationType notificationType2 = values[i];
                i++;
                if (Intrinsics.areEqual(notificationType2.getType(), value)) {
                    notificationType = notificationType2;
                    break;
                }
            }
            return notificationType;
        }

        /**
         * Replaces the whole map that every later getChannelId call reads; null is rejected by
         * throwing.
         */
        public final void setClasses(HashMap<NotificationType, String> hashMap) {
            Intrinsics.checkNotNullParameter(hashMap, "<set-?>");
            NotificationType.classes = hashMap;
        }
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Static shortcut that delegates to the companion lookup.
     */
    public static NotificationType getNotificationType(String value) {
        return Companion.getNotificationType(value);
    }
}
