/*
 * Mute and unmute replies come in a success shape and a failure shape, and both read the same
 * result key.
 */
package com.garlano.chats.domain.cloudfunctionsresponse

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

sealed class MuteOrUnmuteResponse {
    /**
     * The result is declared nullable here, but both subclasses override it as non-null, so
     * callers can read it without checking the subtype.
     */
    abstract val result: Boolean?

    @Keep
    data class Success(
        @SerializedName("result") override var result: Boolean,
    ) : MuteOrUnmuteResponse()

    /**
     * The failure also carries result, plus a required message.
     */
    @Keep
    data class Failure(
        @SerializedName("result") override var result: Boolean,
        @SerializedName("message") val message: String,
    ) : MuteOrUnmuteResponse()
}
