/*
 * Gson model pairing an event type string with its feed settings. EventTypeSettings holds a colour
 * string plus two String-to-String maps read from the "name" and "template" keys. The type, the
 * settings and all three settings fields are null-checked when built through these constructors.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class EventTypeModel {
    @SerializedName("feed_settings")
    private final EventTypeSettings settings;
    @SerializedName("type")
    private final String type;

    public final EventTypeSettings getSettings() {
        return settings;
    }

    public final String getType() {
        return type;
    }

    public EventTypeModel(String type, EventTypeSettings settings) {
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(settings, "settings");
        this.type = type;
        this.settings = settings;
    }

    public static final class EventTypeSettings {
        public static final Companion Companion = new Companion(null);
        /**
         * Literal {value} token kept next to the template map; this class performs no substitution
         * with it.
         */
        public static final String SUBSTITUTE_PLACEHOLDER = "{value}";
        @SerializedName("color")
        private final String colorRgb;

        public final String getColorRgb() {
            return colorRgb;
        }
        @SerializedName("name")
        private final Map<String, String> name;
        @SerializedName("template")
        private final Map<String, String> template;

        public final Map<String, String> getName() {
            return name;
        }
        public final Map<String, String> getTemplate() {
            return template;
        }

        /**
         * All three arguments are checked before any assignment, so one null map rejects the whole
         * settings object.
         */
        public EventTypeSettings(String colorRgb, Map<String, String> name, Map<String, String> template) {
            Intrinsics.checkNotNullParameter(colorRgb, "colorRgb");
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(template, "template");
            this.colorRgb = colorRgb;
            this.name = name;
            this.template = template;
        }

        /**
         * Holder type for the static Companion field; its no-argument constructor is private, so
         * the field is built through the public marker constructor, which just forwards to it.
         */
        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }
    }
}
