/*
 * Gson deserializer that builds a v4 User from a loosely typed JSON object, reading each key
 * through the opt* helpers and falling back to a default when a key or nested object is missing.
 * The nested "services.rights" object and the "default_service_settings.event_clips" element are
 * looked up once before the constructor call, and every other field is read inline.
 */
package com.zentarix.sdk.network.serialization

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.zentarix.sdk.network.data.v4.User
import com.zentarix.sdk.network.data.v5.auth.LoginType
import com.zentarix.sdk.network.utils.optBoolean
import com.zentarix.sdk.network.utils.optElement
import com.zentarix.sdk.network.utils.optFloat
import com.zentarix.sdk.network.utils.optInt
import com.zentarix.sdk.network.utils.optObject
import com.zentarix.sdk.network.utils.optString

import java.lang.reflect.Type
import java.util.Date

internal class V4UserDeserializer : JsonDeserializer<User> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): User {
        // When the rights object is absent, isActive becomes false, limit becomes 0 and option
        // becomes null.
        val obj4rights = json.optElement("services")?.optElement("rights")?.optObject()
        val eventClipsObj =
            json.optElement("default_service_settings")?.optElement("event_clips")
        // Only an explicit "off": true turns clip mode off, so eventClipsMode stays true when the
        // key or its parent is missing.
        val defaultReasoningOff = eventClipsObj?.optBoolean("off") == true;
        // Both timestamps arrive in seconds. dnd_until keeps its fraction (1.5 gives 1500 ms),
        // while regtime is truncated first (12.7 gives 12000 ms). A true "business" flag overrides
        // account_type.
        return User(
            login = json.optString("login") ?: "",
            isActive = obj4rights?.optBoolean("active") == true,
            limit = if (obj4rights == null) 0 else obj4rights.optInt("limit"),
            option = if (obj4rights == null) null else obj4rights.optString("option"),
            billingVersion = json.optInt("billver"),
            showEventClipsSpecialOfferToUser = json.optElement("special_offers")
                ?.optElement("event_clips")
                ?.optObject()
                ?.optBoolean("show_to_user") == true,
            eventClipsMode = !defaultReasoningOff,
            dndUntilMillis = (json.optFloat("dnd_until") * 1000).toLong(), // seconds to millis
            accountType = if (json.optBoolean("business", false)) "business"
            else json.optString("account_type") ?: "personal",
            isEventClipsFeatureAvailable = json.optBoolean("event_clips_available"),
            partnerId = json.optString("partner_id"),
            registrationTime = Date(json.optFloat("regtime").toLong() * 1000L),
            loginType = when (json.optString("login_type") ?: "email") {
                // A missing login_type counts as "email", and any value other than the phone value
                // also maps to EMAIL.
                LoginType.EMAIL.value -> LoginType.EMAIL
                LoginType.PHONE.value -> LoginType.PHONE
                else -> LoginType.EMAIL
            },
            showEmailVerificationBanner = json.optBoolean("show_email_verification_banner", false),
            userBilling = json.optBoolean("user_billing"),
        )
    }
}
