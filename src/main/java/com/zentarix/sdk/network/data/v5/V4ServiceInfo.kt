package com.zentarix.sdk.network.data.v5

import com.zentarix.sdk.network.data.v4.camera.Services

/**
 * A v4 entity that carries its typed services.
 */
interface V4ServiceInfo {
    val services: Services?
}
