package com.zentarix.sdk.network.data.v4.camera

import com.google.gson.annotations.SerializedName

/**
 * Only a non-blank update string signals an update. The two version strings are never compared.
 */
data class SoftwareVersionUpdateInfo(
    val update: String?,
    @SerializedName("current")
    val currentVersion: String?,
    @SerializedName("available")
    val availableVersion: String?,
) {

    /**
     * Если указана строка версии, значит на камере доступно обновление.
     */
    val isUpdateAvailable: Boolean
        get() = !update.isNullOrBlank()

}
