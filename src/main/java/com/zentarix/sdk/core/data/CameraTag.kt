/*
 * Parses and builds "serverId:cameraId" identifiers; the string valueOf reverses toString, and a
 * null server becomes a placeholder.
 */
package com.zentarix.sdk.core.data

data class CameraTag private constructor(val serverId: String,
                                         val cameraId: Int) {
    override fun toString(): String {
        return serverId + CAMERA_ID_DELIMITER + cameraId
    }

    companion object {
        private const val CAMERA_ID_DELIMITER = ":"

        @JvmStatic
        fun valueOf(cameraId: String): CameraTag {
            val cameraInfo = cameraId.split(':')
            // Only the first two parts are used, so "a:3:x" gives server "a" and camera 3; a
            // string without a colon becomes the server with camera 0.
            return if (cameraInfo.size > 1) CameraTag(cameraInfo[0], cameraInfo[1].toInt()) else CameraTag(cameraId, 0)
        }

        @JvmStatic
        fun valueOf(serverId: String?, cameraId: Int): CameraTag {
            return CameraTag(serverId ?: "<unknown>", cameraId)
        }

        @JvmStatic
        fun cameraIdOf(serverId: String?, cameraId: Int): String {
            return valueOf(serverId, cameraId).toString()
        }
    }
}
