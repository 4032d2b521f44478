package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import kk.c_2

sealed class MuteOrUnmuteResponse {
    /**
     * The base type is Boolean?, so callers reading result through MuteOrUnmuteResponse must
     * handle null.
     */
    abstract val result: Boolean?

    @Keep
    data class Success(
        @c_2("result") override var result: Boolean,
    ) : MuteOrUnmuteResponse()

    /**
     * Failure carries result too, so tell outcomes apart by subtype.
     */
    @Keep
    data class Failure(
        @c_2("result") override var result: Boolean,
        @c_2("message") val message: String,
    ) : MuteOrUnmuteResponse()
}
