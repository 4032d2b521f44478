package com.garlano.chats.screens.main.chat.file_picker_activity

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** The file picker of the chat: which kind of vault item ("image_type", ...) is being picked. */
class ChatFilePickerViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val type: String? = savedStateHandle.get<String>(ChatFilePickerActivity.TYPE_EXTRA)
}
