package com.garlano.chats.screens.main.chat.audio

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.chat.crypto.AudioMessageSender
import app.chat.crypto.CryptoDependencies
import app.chat.remote.StorageSource

/** A chat audio message: its decrypted title and the decrypted file to play; label is the room id, reference the download URL. */
class AudioMessageDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val storage: StorageSource,
    val crypto: CryptoDependencies,
    val sender: AudioMessageSender
) : ViewModel() {
    val label: String? = savedStateHandle.get<String>(AudioMessageDetailActivity.ROOM_ID_EXTRA)
    val reference: String? = savedStateHandle.get<String>(AudioMessageDetailActivity.CONTENT_URL_EXTRA)
    val title = MutableLiveData<String>()
    val fileUri = MutableLiveData<Uri>()
}
