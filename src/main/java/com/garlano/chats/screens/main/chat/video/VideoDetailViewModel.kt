/*
 * Holds one video screen's state. roomId and fileName are read once from the SavedStateHandle
 * under the keys VideoDetailActivity defines. title and fileUri start empty, and the activity
 * observes them.
 */
package com.garlano.chats.screens.main.chat.video

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.chat.crypto.AudioMessageSender
import app.chat.crypto.CryptoDependencies
import app.chat.remote.StorageSource

/** A chat video: its decrypted title and the decrypted file to play. */
class VideoDetailViewModel(
    savedStateHandle: SavedStateHandle,
    val messageRepository: StorageSource,
    val crypto: CryptoDependencies,
    val sender: AudioMessageSender
) : ViewModel() {
    /**
     * Both are null when the screen was started without those extras, for example other than
     * through createIntent.
     */
    val roomId: String? = savedStateHandle.get<String>(VideoDetailActivity.ROOM_ID_EXTRA)
    val fileName: String? = savedStateHandle.get<String>(VideoDetailActivity.CONTENT_URL_EXTRA)
    val title = MutableLiveData<String>()
    val fileUri = MutableLiveData<Uri>()
}
