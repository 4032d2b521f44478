package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import java.io.Serializable
import kk.c_2

/**
 * Same key fields as CreatePrivateRoomResponse, but without the room.
 */
@Keep
data class EncryptionKeysResponse constructor(
    @c_2("aes_key") val aesKey: String,
    @c_2("iv") val iv: String,
) : Serializable {
    companion object
}
