/*
 * A room-password check reply is either a success with a result string or a failure with an error
 * and an optional message.
 */
package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

sealed class ValidateRoomPasswordResponse {
    /**
     * Unlike the other replies here, result is a String rather than a Boolean.
     */
    @Keep
    data class Success(
        @SerializedName("result") val result: String,
    ) : ValidateRoomPasswordResponse()

    /**
     * The message is null unless the JSON supplies it.
     */
    @Keep
    data class Failure(
        @SerializedName("error") val error: String,
        @SerializedName("message") val message: String? = null,
    ) : ValidateRoomPasswordResponse()
}
