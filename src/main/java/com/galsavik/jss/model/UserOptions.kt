/*
 * Carries the per-user feature and billing switches the server returns: one Boolean per
 * permission, plus the billver integer. Gson fills each property from the JSON key named in its
 * annotation, so Kotlin property names may differ from the wire names.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, so a key missing from the JSON leaves
 * its Boolean false and billver 0 instead of raising an error. Each annotation name is matched as
 * a single literal key. "alert_monitor>enabled" is therefore read only from a top-level key
 * spelled exactly that way, not from a nested alert_monitor object.
 */
data class UserOptions(@SerializedName("postpay")
                       var postpay: Boolean,
                       @SerializedName("show_tz_settings")
                       var showTzSettings: Boolean,
                       @SerializedName("billver")
                       var billver: Int,
                       @SerializedName("event_clips_available")
                       var event_clips_available: Boolean,
                       @SerializedName("view_payments")
                       var view_payments: Boolean,
                       @SerializedName("view_balance")
                       var view_balance: Boolean,
                       @SerializedName("remove_camera")
                       var remove_camera: Boolean,
                       @SerializedName("buy_sub")
                       var buy_sub: Boolean,
                       @SerializedName("user_billing")
                       var user_billing: Boolean,
                       @SerializedName("buy_balance")
                       var buy_balance: Boolean,
                       @SerializedName("add_camera")
                       var add_camera: Boolean,
                       @SerializedName("multilogin")
                       var multilogin: Boolean,
                       @SerializedName("ext_billing")
                       var ext_billing: Boolean,
                       @SerializedName("business")
                       var business: Boolean,
                       @SerializedName("email_update")
                       var email_update: Boolean,
                       @SerializedName("autoprolong")
                       var autoprolong: Boolean,
                       @SerializedName("alert_monitor>enabled")
                       var alerMonitor: Boolean,
                       @SerializedName("buy_license")
            var buy_license: Boolean,
               @SerializedName("view_tariffs")
            var view_tariffs: Boolean,
               @SerializedName("activate_tariff")
            var activate_tariff: Boolean,
               @SerializedName("balance_topup")
            var balance_topup: Boolean,
               @SerializedName("buy_payment")
            var buy_payment: Boolean,
               @SerializedName("can_pay")
            var can_pay: Boolean)
