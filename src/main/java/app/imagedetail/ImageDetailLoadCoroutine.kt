package app.imagedetail

import app.chat.crypto.AesEncryptor
import app.chat.remote.StorageRepository
import com.garlano.chats.screens.main.chat.image.ImageDetailViewModel

suspend fun ImageDetailViewModel.loadImageDetail() {
    val key = keyLiveData.value
    val photo = pathLiveData.value?.let {
        (repository as StorageRepository).getReference(it).resolve()
    }
    // A missing key or path, or a blank resolved reference, leaves resultLiveData unchanged.
    if (key == null || photo == null || photo.isBlank()) return
    (decryptor as AesEncryptor).decrypt(key, photo)?.let {
        resultLiveData.value = it
    }
}
