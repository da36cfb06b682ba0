package com.zentarix.sdk.network.data.v5.facedetection

data class PhotoThumbnail(
        val url: String?,
        private val resolution: List<Int>?,

        val quality: Float?
) {
    // Resolution is only usable as [width, height] when it has exactly two entries
    private val wh = if (resolution == null || resolution.size != 2) null else resolution

    /**
     * For example, [640, 480] gives width 640 and height 480.
     */
    val height: Int?
        get() = wh?.get(1)
    val width: Int?
        get() = wh?.get(0)
}
