package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import java.io.Serializable
import kk.c_2

/**
 * Serializing this object also serializes room, so it fails at runtime unless room's type is
 * Serializable.
 */
@Keep
data class CreatePrivateRoomResponse constructor(
    @c_2("room") val room: PrivateRoomFirebaseDBModel,
    @c_2("aes_key") val aesKey: String,
    @c_2("iv") val iv: String,
) : Serializable {
    companion object
}
