/*
 * Holds one chat image's room id, content path and room key, and starts loadImageDetail in
 * viewModelScope once at creation. The decrypted bytes go to resultLiveData, which
 * ImageDetailActivity decodes.
 */
package com.garlano.chats.screens.main.chat.image

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.crypto.AesEncryptor
import app.chat.crypto.AudioMessageSender
import app.chat.remote.StorageSource
import app.imagedetail.loadImageDetail
import com.garlano.chats.domain.AESKeyInfo
import kotlinx.coroutines.launch

/** A chat image: downloads the encrypted blob and decrypts it with the room key. */
class ImageDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val repository: StorageSource,
    val decryptor: AudioMessageSender
) : ViewModel() {
    val roomId: String? = savedStateHandle.get<String>(ImageDetailActivity.ROOM_ID_EXTRA)
    val pathLiveData = MutableLiveData<String?>(savedStateHandle.get<String>(ImageDetailActivity.CONTENT_URL_EXTRA))
    /**
     * Looked up once at construction and null when roomId is null. decryptor must be an
     * AesEncryptor, or the cast throws.
     */
    val keyLiveData = MutableLiveData<AESKeyInfo?>(roomId?.let { (decryptor as AesEncryptor).keyStore.getKeyInfo(it) })
    val resultLiveData = MutableLiveData<ByteArray>()
    val filePath get() = pathLiveData

    init {
        // Runs once per ViewModel, so a rotation does not reload the image. The job is cancelled
        // when the ViewModel is cleared.
        viewModelScope.launch { loadImageDetail() }
    }
}
