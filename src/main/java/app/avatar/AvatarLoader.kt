package app.avatar

import android.content.Context
import app.chat.crypto.AudioMessageSender
import app.chat.crypto.CipherConfig

class AvatarLoader(
    context: Context,
    preferences: CipherConfig,
    val keyStore: AudioMessageSender
) {

    val context: Context

    init {
        this.context = context
    }

    // Builds a bitmap request for the url, decoded through the given decoder
    fun buildLoadData(url: String): ka.a_2 {
        val request = eb.g_2.g.a(context).a(String::class.java)
        request.j = url
        request.l = true
        val builder = ka.a_2(request, request.x, request.y)
        builder.u = 4
        builder.i(AvatarDecoder(this, url))
        return builder
    }

    fun buildRoomAvatarData(roomId: String, url: String): ka.a_2 {
        val request = eb.g_2.g.a(context).a(String::class.java)
        request.j = url
        request.l = true
        val builder = ka.a_2(request, request.x, request.y)
        builder.u = 4
        builder.i(RoomAvatarDecoder(this, roomId, url))
        return builder
    }

}
