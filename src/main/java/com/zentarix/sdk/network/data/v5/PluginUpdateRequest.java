/*
 * POST request for a plugin whose options are the given new values; unlike the base class, this
 * map must be non-null.
 */
package com.zentarix.sdk.network.data.v5;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public class PluginUpdateRequest extends PluginRequestModel {
    public PluginUpdateRequest(String plugin, Map<String, ? extends Object> newValues) {
        super(plugin, "POST", newValues);
        Intrinsics.checkNotNullParameter(plugin, "plugin");
        Intrinsics.checkNotNullParameter(newValues, "newValues");
    }
}
