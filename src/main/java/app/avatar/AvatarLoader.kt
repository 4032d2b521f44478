/*
 * Builds avatar requests and loads room avatars, handing each decoder this loader so it can read
 * the shared context and keyStore.
 */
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
    fun buildLoadData(url: String): AvatarRequest = AvatarRequest(AvatarDecoder(this, url), url)

    /**
     * Like buildLoadData, but the decoder decrypts with the key stored for roomId.
     */
    fun buildRoomAvatarData(roomId: String, url: String): AvatarRequest = AvatarRequest(RoomAvatarDecoder(this, roomId, url), url)

    /**
     * loadAvatar and load(url) only forward to buildLoadData, and load(roomId, url) and
     * loadRoomAvatar only forward to buildRoomAvatarData.
     */
    fun loadAvatar(url: String): AvatarRequest = buildLoadData(url)

    fun load(url: String): AvatarRequest = buildLoadData(url)

    // A room's pictures are encrypted with the room key
    fun load(roomId: String, url: String): AvatarRequest = buildRoomAvatarData(roomId, url)

    fun loadRoomAvatar(roomId: String, url: String): AvatarRequest = buildRoomAvatarData(roomId, url)

    /**
     * Downloading and decoding run on the IO dispatcher, and any exception while opening or
     * reading the URL is caught by runCatching and yields null.
     */
    suspend fun loadBitmap(roomId: String, url: String): android.graphics.Bitmap? = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
        runCatching { java.net.URL(url).openStream().use { RoomAvatarDecoder(this@AvatarLoader, roomId, url).i(0, 0, it) } }.getOrNull()
    }

}
