/*
 * Holds a temporary mute flag and an optional BigDecimal limit, which is null when the JSON gives
 * none.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class Alerts(@SerializedName("tmp_alerts_muted") var tempAlertMuted : Boolean,
                  @SerializedName("tmp_alerts_muted_until") var tempAlertMutedUntil: BigDecimal?)
