/*
 * Maps a JSON reply onto nested data classes that Gson fills by reflection, matching each
 * @field:SerializedName key to the backing field it annotates. The top-level object wraps one
 * Result, which holds two batch flags, an id and a list of per-item responses. Each response
 * carries an id, a code, a success flag and an Account record, which nests Misc,
 * NotificationContact and Options. One parse builds the whole tree top-down, and nothing here
 * keeps state or needs a call order.
 */
package com.galsavik.jss.ui.face_event_new.model

import com.google.gson.annotations.SerializedName
import com.galsavik.jss.model.Response

/**
 * Gson builds these classes without running the Kotlin constructor, since none has a no-argument
 * form. So an absent key leaves a non-null reference property holding null, and the failure
 * appears only when that property is read.
 */
data class PollShareAccessResponse(
	@field:SerializedName("result")
	val result: Result
): Response() {
	/**
	 * allDone and allOk are read straight from the JSON and are never derived from responses here,
	 * so they can disagree with the success values of the entries.
	 */
	data class Result(
		@field:SerializedName("all_done")
		val allDone: Boolean,
		@field:SerializedName("all_ok")
		val allOk: Boolean,
		@field:SerializedName("id")
		val id: String,
		@field:SerializedName("responses")
		val responses: List<Response>,
	) {
		/**
		 * Inside Result, this nested name shadows the imported com.galsavik.jss.model.Response, so
		 * responses holds these entries and not the base type the outer class extends.
		 */
		data class Response(
			@field:SerializedName("id")
			val id: Int,
			@field:SerializedName("result")
			val result: Account,
			@field:SerializedName("code")
			val code: String,
			@field:SerializedName("success")
			val success: Boolean,
		) {
			/**
			 * Any-typed fields hold whatever Gson produces for the JSON value: null stays null,
			 * numbers become Double, text becomes String, objects become LinkedTreeMap and arrays
			 * become ArrayList. Check the type before casting. Because createdAt is a Double, a
			 * value of 1234567890 prints as 1.23456789E9 in toString.
			 */
			data class Account(
				@field:SerializedName("account_type")
				val accountType: String,
				@field:SerializedName("activated")
				val activated: Boolean,
				@field:SerializedName("billing_version")
				val billingVersion: Int,
				@field:SerializedName("country")
				val country: String,
				@field:SerializedName("created_at")
				val createdAt: Double,
				@field:SerializedName("currency")
				val currency: String,
				@field:SerializedName("custom_data")
				val customData: Any,
				@field:SerializedName("deleted")
				val deleted: Boolean,
				@field:SerializedName("dnd")
				val dnd: Boolean,
				@field:SerializedName("dnd_until")
				val dndUntil: Any,
				@field:SerializedName("events_clips_enabled")
				val eventsClipsEnabled: Boolean,
				@field:SerializedName("external_id")
				val externalId: Any,
				@field:SerializedName("group")
				val group: String,
				@field:SerializedName("id")
				val id: String,
				@field:SerializedName("language")
				val language: String,
				@field:SerializedName("last_login")
				val lastLogin: Any,
				@field:SerializedName("login")
				val login: String,
				@field:SerializedName("login_type")
				val loginType: String,
				@field:SerializedName("managed_by")
				val managedBy: String,
				@field:SerializedName("_misc")
				val misc: Misc,
				@field:SerializedName("notification_contacts")
				val notificationContacts: List<NotificationContact>,
				@field:SerializedName("options")
				val options: Options,
				@field:SerializedName("partner")
				val partner: String,
				@field:SerializedName("plan_manager_redirect_url")
				val planManagerRedirectUrl: Any,
				@field:SerializedName("root_folder")
				val rootFolder: String,
				@field:SerializedName("timezone")
				val timezone: String,
				@field:SerializedName("web_player")
				val webPlayer: String,
			) {
				// Printed under the serialized object's name "Result"
				override fun toString(): String =
					"Result(accountType=" + accountType + ", activated=" + activated +
						", billingVersion=" + billingVersion + ", country=" + country +
						", createdAt=" + createdAt + ", currency=" + currency +
						", customData=" + customData + ", deleted=" + deleted +
						", dnd=" + dnd + ", dndUntil=" + dndUntil +
						", eventsClipsEnabled=" + eventsClipsEnabled + ", externalId=" + externalId +
						", group=" + group + ", id=" + id +
						", language=" + language + ", lastLogin=" + lastLogin +
						", login=" + login + ", loginType=" + loginType +
						", managedBy=" + managedBy + ", misc=" + misc +
						", notificationContacts=" + notificationContacts + ", options=" + options +
						", partner=" + partner + ", planManagerRedirectUrl=" + planManagerRedirectUrl +
						", rootFolder=" + rootFolder + ", timezone=" + timezone +
						", webPlayer=" + webPlayer + ')'

				// Bound to the key _misc. Both children must arrive as JSON objects, because
				// Gson's reflective class adapter rejects any other value with a syntax error.
				data class Misc(
					@field:SerializedName("alerts")
					val alerts: Alerts,
					@field:SerializedName("event_clips")
					val eventClips: EventClips,
				) {
					/**
					 * Kotlin Boolean compiles to a primitive field here, so a missing key reads as
					 * false rather than null.
					 */
					data class EventClips(
						@field:SerializedName("available")
						val available: Boolean,
						@field:SerializedName("show_to_user")
						val showToUser: Boolean,
					)
					/**
					 * tmpAlertsMutedUntil follows the Any rules described on Account, while a
					 * missing tmp_alerts_muted key reads as false.
					 */
					data class Alerts(
						@field:SerializedName("tmp_alerts_muted")
						val tmpAlertsMuted: Boolean,
						@field:SerializedName("tmp_alerts_muted_until")
						val tmpAlertsMutedUntil: Any,
					)
				}
				// A JSON null element inside notification_contacts becomes a null entry in the
				// list, even though the element type is non-null.
				data class NotificationContact(
					@field:SerializedName("address")
					val address: String,
					@field:SerializedName("type")
					val type: String,
				)
				// Keys containing >, such as bridge>local_view>enabled, are matched as whole
				// literal strings, not as nested paths; the Kotlin names simply drop the
				// separator. billver is an Int, so a JSON value of 2.0 parses to 2, while 2.5
				// fails the parse with a JsonSyntaxException.
				data class Options(
					@field:SerializedName("account_type_switch")
					val accountTypeSwitch: Boolean,
					@field:SerializedName("activate_tariff")
					val activateTariff: Boolean,
					@field:SerializedName("add_camera")
					val addCamera: Boolean,
					@field:SerializedName("alert_monitor>enabled")
					val alertMonitorenabled: Boolean,
					@field:SerializedName("always_require_2fa_code")
					val alwaysRequire2faCode: Boolean,
					@field:SerializedName("autoprolong")
					val autoprolong: Boolean,
					@field:SerializedName("autoprolong_setup")
					val autoprolongSetup: Boolean,
					@field:SerializedName("balance_topup")
					val balanceTopup: Boolean,
					@field:SerializedName("billing_credentials_update")
					val billingCredentialsUpdate: Boolean,
					@field:SerializedName("billswitch")
					val billswitch: Billswitch,
					@field:SerializedName("billver")
					val billver: Int,
					@field:SerializedName("bridge>enabled")
					val bridgeenabled: Boolean,
					@field:SerializedName("bridge>local_view>enabled")
					val bridgelocalViewenabled: Boolean,
					@field:SerializedName("business")
					val business: Boolean,
					@field:SerializedName("buy_balance")
					val buyBalance: Boolean,
					@field:SerializedName("buy_license")
					val buyLicense: Boolean,
					@field:SerializedName("buy_payment")
					val buyPayment: Boolean,
					@field:SerializedName("buy_sub")
					val buySub: Boolean,
					@field:SerializedName("can_manage_users")
					val canManageUsers: Boolean,
					@field:SerializedName("can_pay")
					val canPay: Boolean,
					@field:SerializedName("can_save_cards")
					val canSaveCards: Boolean,
					@field:SerializedName("cloud_bridge>enabled")
					val cloudBridgeenabled: Boolean,
					@field:SerializedName("email_update")
					val emailUpdate: Boolean,
					@field:SerializedName("enable_2fa")
					val enable2fa: Boolean,
					@field:SerializedName("event_clips_available")
					val eventClipsAvailable: Boolean,
					@field:SerializedName("ext_billing")
					val extBilling: Boolean,
					@field:SerializedName("heatmaps>enabled")
					val heatmapsenabled: Boolean,
					@field:SerializedName("multilogin")
					val multilogin: Boolean,
					@field:SerializedName("notify_cam_tariff_expire")
					val notifyCamTariffExpire: Boolean,
					@field:SerializedName("postpay")
					val postpay: Boolean,
					@field:SerializedName("remove_camera")
					val removeCamera: Boolean,
					@field:SerializedName("show_email_verification_banner")
					val showEmailVerificationBanner: Boolean,
					@field:SerializedName("show_tz_settings")
					val showTzSettings: Boolean,
					@field:SerializedName("user_billing")
					val userBilling: Boolean,
					@field:SerializedName("user_sessions_list>enabled")
					val userSessionsListenabled: Boolean,
					@field:SerializedName("view_balance")
					val viewBalance: Boolean,
					@field:SerializedName("view_payments")
					val viewPayments: Boolean,
					@field:SerializedName("view_tariffs")
					val viewTariffs: Boolean,
				) {
					// Declares no fields, so Gson creates an empty instance and skips every member
					// of the billswitch object. Being a plain class, it uses identity equality, so
					// two Options parsed from identical JSON never compare equal.
					class Billswitch
				}
			}
		}
	}
}
