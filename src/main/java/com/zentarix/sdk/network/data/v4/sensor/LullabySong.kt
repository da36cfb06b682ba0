package com.zentarix.sdk.network.data.v4.sensor

import com.google.gson.annotations.SerializedName

/**
 * Song of the lullaby plugin; the wire value is the song index.
 */
enum class LullabySong(val index: Int) {
    @SerializedName("0") SONG_1(0),
    @SerializedName("1") SONG_2(1),
    @SerializedName("2") SONG_3(2),
    @SerializedName("3") SONG_4(3),
    @SerializedName("4") SONG_5(4);

    override fun toString() = index.toString()
}
