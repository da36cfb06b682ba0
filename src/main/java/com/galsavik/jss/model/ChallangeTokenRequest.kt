/*
 * Wraps a single challenge token string, which Gson writes under the JSON key challenge_token.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class ChallangeTokenRequest(
    @SerializedName("challenge_token")
    val challengeToken: String
)
