package com.zentarix.sdk.network.service.v5

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import com.zentarix.sdk.network.networkcall.NetworkCallState

/**
 * Updates the camera config and waits for it to sync, then passes the synced configs
 * to [listener] as a succeeded state.
 *
 * @param cameraId Camera id to update config for.
 * @param patch Keys and values for the update.
 */
internal suspend fun Api5Service.updateCameraConfig(
    cameraId: String,
    patch: Map<String, Any>,
    initialPeriod: Long,
    periodMax: Long,
    listener: (NetworkCallState<Map<String, CameraConfig>>) -> Unit,
) {
    // The listener runs only after syncing finishes; if the update or wait throws, the exception
    // propagates and the listener is not called.
    updateCameraConfig(cameraId, patch, initialPeriod, periodMax)
        .also { listener(NetworkCallState.Succeeded(null, it)) }
}
