/*
 * Plugin request with method DELETE whose options map is null through defaultsMask 4.
 */
package com.zentarix.sdk.network.data.v5;

import kotlin.jvm.internal.Intrinsics;

public class PluginDisableRequest extends PluginRequestModel {
    public PluginDisableRequest(String plugin) {
        super(plugin, "DELETE", null, 4, null);
        Intrinsics.checkNotNullParameter(plugin, "plugin");
    }
}
