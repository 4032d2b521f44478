package com.garlano.chats.domain.cloudfunctionsresponse

import com.google.gson.Gson

/** Parses the JSON of the mute and unmute functions. */
object PrivateRoomResponse {
    @JvmStatic
    fun fromJson(json: String): MuteOrUnmuteResponse =
        if (json.contains("message")) Gson().fromJson(json, MuteOrUnmuteResponse.Failure::class.java)
        else Gson().fromJson(json, MuteOrUnmuteResponse.Success::class.java)
}
