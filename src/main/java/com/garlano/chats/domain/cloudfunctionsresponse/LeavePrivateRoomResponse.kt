package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import kk.c_2

/**
 * Sealed, so an exhaustive when must handle both Success and Failure.
 */
sealed class LeavePrivateRoomResponse {

    @Keep
    data class Success(
        @c_2("result") val result: Boolean,
    ) : LeavePrivateRoomResponse()

    @Keep
    data class Failure(
        @c_2("error") val error: String,
        @c_2("message") val message: String? = null,
    ) : LeavePrivateRoomResponse()
}
