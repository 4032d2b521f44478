/*
 * Downloads the image at the stored path and decrypts it with the stored key into resultLiveData.
 */
package app.imagedetail

import app.chat.crypto.AesEncryptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.garlano.chats.screens.main.chat.image.ImageDetailViewModel

suspend fun ImageDetailViewModel.loadImageDetail() {
    val key = keyLiveData.value
    val photo = pathLiveData.value?.let {
        withContext(Dispatchers.IO) { java.net.URL(it).openStream().use { stream -> stream.readBytes() } }
    }
    // A missing key or path, or an empty download, returns without touching the result.
    if (key == null || photo == null || photo.isEmpty()) return
    (decryptor as AesEncryptor).decrypt(key, photo)?.let {
        resultLiveData.value = it
    }
}
