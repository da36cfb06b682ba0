package com.zentarix.sdk.network.data.v5.cameraconfig.motiondetector

/**
 * The active cells of the motion detection grid: [blocks] rows of [sectors] cells, row by row,
 * as the camera keeps them in a string of '1' (active) and '0' (inactive).
 */
data class MotionDetectorZone(
    val blocks: Int,
    val sectors: Int,
    val cells: List<Boolean>
) {
    fun convertToString(): String = cells.joinToString("") { if (it) "1" else "0" }

    companion object {
        fun valueOf(block: Int, sector: Int, zoneString: String) =
            MotionDetectorZone(block, sector, zoneString.map { it == '1' })
    }
}
