package com.zentarix.sdk.network.data.v5.cameraconfig

/**
 * Describes a value that is selected from a range of values.
 *
 * @param T type of the value.
 * @property value the selected value of the parameter.
 * @property lastKnownValue the last known value of the parameter.
 * @property range a collection of values to select.
 * @property state current configuration state.
 */
data class RangeConfig<T>(
    val value: T?,
    val lastKnownValue: T?,
    val range: List<T>,
    val state: CameraConfigState
)
