/*
 * Holds a recording schedule mode, which Gson serializes under the field name.
 */
package com.zentarix.sdk.network.data.v5

data class IntervalScheduleValueWrapper(
    val mode: RecordingScheduleMode
)
