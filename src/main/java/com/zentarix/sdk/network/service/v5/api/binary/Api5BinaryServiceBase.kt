package com.zentarix.sdk.network.service.v5.api.binary

import com.zentarix.sdk.network.networkcall.NetworkCall
import com.zentarix.sdk.network.service.annotation.AuthorizedStaticContent
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The v5 calls that answer with raw bytes (images, video), so no converter reads their bodies.
 */
interface Api5BinaryServiceBase {

    /**
     * Current picture of the camera
     *
     * @param cameraId Id of the camera
     * @param quality Image quality, see [com.zentarix.sdk.network.data.v5.ImageQuality]
     */
    @GET("/cameras/{cameraId}/live_preview")
    fun getLivePreview(
        @Path("cameraId") cameraId: String,
        @Query("q") quality: Int
    ): NetworkCall<ResponseBody>

    /**
     * Preview of one content of an event
     *
     * @param id Id of the event
     * @param content Id of the event content
     * @param timeStart Start of the preview, or the event start when null
     * @param timeEnd End of the preview, or the event end when null
     * @param speed Playback speed
     */
    @GET("/events/{eventId}/preview")
    fun getEventPreview(
        @Path("eventId") id: String,
        @Query("content") content: Int,
        @Query("time_start") timeStart: Int?,
        @Query("time_end") timeEnd: Int?,
        @Query("speed") speed: Int
    ): NetworkCall<ResponseBody>

    /**
     * Video clip at an URL given by the server
     */
    @AuthorizedStaticContent
    @GET
    fun getVideoClip(
        @Url url: String,
        @Query("content") content: Int
    ): NetworkCall<ResponseBody>

    /**
     * Picture at an URL given by the server
     */
    @AuthorizedStaticContent
    @GET
    fun getSimplePreview(@Url url: String): NetworkCall<ResponseBody>
}
