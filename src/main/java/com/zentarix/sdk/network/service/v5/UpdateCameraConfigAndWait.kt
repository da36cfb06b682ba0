package com.zentarix.sdk.network.service.v5

import com.zentarix.sdk.network.data.v5.cameraconfig.CameraConfig
import kotlinx.coroutines.delay

/**
 * Updates a camera config with [patch] and waits for the config to sync.
 * Waits for the sync of the patched keys first, then sends the update,
 * waits [initialPeriod] and waits for the sync of the patched keys again.
 *
 * @param cameraId Camera id to update config for.
 * @param patch Keys and values for the update.
 *
 * @throws IllegalArgumentException if [patch] is empty.
 */
suspend fun Api5Service.updateCameraConfig(
    cameraId: String,
    patch: Map<String, Any>,
    initialPeriod: Long,
    periodMax: Long,
): Map<String, CameraConfig> {
    require(patch.isNotEmpty()) { "patch cannot be empty" }

    // Earlier changes to the same keys must finish syncing before this update is sent.
    waitForCameraConfigToSync(
        cameraId,
        patch.keys,
        initialPeriod,
        periodMax,
    )

    updateCameraConfig(cameraId, patch, false).executeAsync()

    // Pause before polling so the second wait does not see the state from before the update.
    delay(initialPeriod)

    return waitForCameraConfigToSync(
        cameraId,
        patch.keys,
        initialPeriod,
        periodMax,
    )
}
