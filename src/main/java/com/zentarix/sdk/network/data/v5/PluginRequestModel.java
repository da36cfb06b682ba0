/*
 * Base request for a named plugin, holding the plugin name, an HTTP-style method string and an
 * options map that may be null. The get and disable requests pass defaultsMask 4 so options become
 * null; update requests supply a map with POST.
 */
package com.zentarix.sdk.network.data.v5;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class PluginRequestModel {
    @SerializedName("method")
    private final String method;
    @SerializedName("options")
    private final Map<String, Object> options;
    @SerializedName("plugin")
    private final String plugin;

    public final String getMethod() {
        return method;
    }

    public final Map<String, Object> getOptions() {
        return options;
    }

    public final String getPlugin() {
        return plugin;
    }

    public PluginRequestModel(String plugin, String method, Map<String, ? extends Object> map) {
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        Intrinsics.checkNotNullParameter(method, "method");
        this.plugin = plugin;
        this.method = method;
        // The caller's map is stored by reference, with its value type widened.
        this.options = (Map<String, Object>) map;
    }

    public PluginRequestModel(String plugin, String method, Map map, int defaultsMask, DefaultConstructorMarker defaultConstructorMarker) {
        this(plugin, method, (defaultsMask & 4) != 0 ? null : map);
    }
}
