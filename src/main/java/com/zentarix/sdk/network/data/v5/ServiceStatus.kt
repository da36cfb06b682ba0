/*
 * Turns a config map's "active" entry into either Active or an Inactive that carries an
 * InactivityReason.
 */
package com.zentarix.sdk.network.data.v5

sealed class ServiceStatus {

    object Active : ServiceStatus()

    class Inactive(
        val reason: InactivityReason
    ) : ServiceStatus()

    /**
     * A missing "active" key fails the as Any cast. Any type other than Boolean or String throws
     * IllegalStateException. A value of false becomes DisabledByUser.
     */
    companion object {

        // "active" holds either a boolean flag or a string naming the inactivity reason
        fun fromConfigMap(configMap: Map<String, Any>): ServiceStatus =
            when (val activeObjectValue = configMap["active"] as Any) {
                is Boolean -> if (activeObjectValue) Active
                else Inactive(InactivityReason.DisabledByUser.INSTANCE)
                is String -> Inactive(
                    InactivityReason.fromString(activeObjectValue)
                )
                else -> error("Unknown service state")
            }

    }

}
