/*
 * A Response subclass whose "result" object holds the list of grant records.
 */
package com.galsavik.jss.model

import com.google.gson.annotations.SerializedName

data class GranteeListResponse (
    @SerializedName("result") var result: GranteeListItem
): Response()
