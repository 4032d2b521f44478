/*
 * Gson-mapped, Serializable reply holding only an AES key and IV as strings, read from aes_key and
 * iv.
 */
package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class EncryptionKeysResponse constructor(
    @SerializedName("aes_key") val aesKey: String,
    @SerializedName("iv") val iv: String,
) : Serializable {
    companion object
}
