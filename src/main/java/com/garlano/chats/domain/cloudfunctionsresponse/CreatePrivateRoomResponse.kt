/*
 * Gson-mapped, Serializable reply that carries a newly created private room together with its AES
 * key and IV, both kept as strings.
 */
package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import com.garlano.chats.domain.PrivateRoomFirebaseDBModel
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class CreatePrivateRoomResponse constructor(
    @SerializedName("room") val room: PrivateRoomFirebaseDBModel,
    @SerializedName("aes_key") val aesKey: String,
    @SerializedName("iv") val iv: String,
) : Serializable {
    companion object
}
