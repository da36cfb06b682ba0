/*
 * Plugin request with method GET whose options map is null through defaultsMask 4.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.Intrinsics;

public class PluginGetRequest extends PluginRequestModel {
    public PluginGetRequest(String plugin) {
        super(plugin, "GET", null, 4, null);
        Intrinsics.checkNotNullParameter(plugin, "plugin");
    }
}
