/*
 * A leave-room reply takes one of two shapes: a success holding a boolean result, or a failure
 * holding an error string and an optional message.
 */
package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

sealed class LeavePrivateRoomResponse {

    @Keep
    data class Success(
        @SerializedName("result") val result: Boolean,
    ) : LeavePrivateRoomResponse()

    /**
     * The message stays null when the JSON has no message key.
     */
    @Keep
    data class Failure(
        @SerializedName("error") val error: String,
        @SerializedName("message") val message: String? = null,
    ) : LeavePrivateRoomResponse()
}
