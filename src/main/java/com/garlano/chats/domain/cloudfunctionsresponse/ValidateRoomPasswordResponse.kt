package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import kk.c_2

sealed class ValidateRoomPasswordResponse {
    /**
     * Unlike the other responses, result here is a String, not a Boolean.
     */
    @Keep
    data class Success(
        @c_2("result") val result: String,
    ) : ValidateRoomPasswordResponse()

    @Keep
    data class Failure(
        @c_2("error") val error: String,
        @c_2("message") val message: String? = null,
    ) : ValidateRoomPasswordResponse()
}
