/*
 * Read-only token record whose status alone may be null; the other four fields are non-null
 * strings.
 */
package com.galsavik.jss.model

import com.zentarix.sdk.network.data.v5.AttachmentTokenStatus

data class AttachmentToken(
    val id: String,
    val status: AttachmentTokenStatus?,
    val serverId: String,
    val ownerId: String,
    val textTemplate: String,
)
