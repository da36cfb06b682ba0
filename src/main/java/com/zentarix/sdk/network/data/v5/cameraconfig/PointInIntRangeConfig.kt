package com.zentarix.sdk.network.data.v5.cameraconfig

/**
 * Describes a point chosen within an integer range.
 *
 * @property chosenPoint the chosen point.
 * @property range the range the point is chosen from.
 * @property granularity optional granularity of the choice.
 * @property state current configuration state.
 */
data class PointInIntRangeConfig(
    val chosenPoint: Int,
    val range: IntRange,
    val granularity: Int?,
    val state: CameraConfigState
)
