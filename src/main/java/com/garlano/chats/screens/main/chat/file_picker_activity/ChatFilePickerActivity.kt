/*
 * Hosts ChatFilePickerVaultFragment for picking a vault file, then sends the pick to the chat as a
 * ChatFileSelectedEvent on the default EventBus and closes. The kind of file comes in TYPE_EXTRA,
 * which ChatFilePickerViewModel reads.
 */
package com.garlano.chats.screens.main.chat.file_picker_activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.filepicker.ChatFilePickerVaultFragment
import calculator.vault.hide.app.lock.photos.free.databinding.ActivityChatFilePickerBinding
import androidx.activity.viewModels
import org.greenrobot.eventbus.EventBus
import vault.ChatFileSelectedEvent

/** Picks a vault file of one kind to send in the chat room that opened it. */
class ChatFilePickerActivity : Hilt_ChatFilePickerActivity() {
    val viewModel: ChatFilePickerViewModel by viewModels()
    /**
     * Returns this activity itself.
     */
    val presenter: ChatFilePickerActivity get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityChatFilePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
        // Added on first creation only; after recreation the fragment manager restores it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(binding.pickerContainer.id, ChatFilePickerVaultFragment()).commit()
        }
    }

    /** Hands the picked file to the chat room and closes. */
    fun onFileSelected(vaultPath: String?, originalPath: String?, type: String) {
        // A null vaultPath posts nothing but still closes. A null originalPath falls back to
        // vaultPath, so ("/v/x", null, "image_type") posts ("/v/x", "/v/x", "image_type"), which
        // ChatRoomActivity.onFileSelected receives.
        if (vaultPath != null) EventBus.getDefault().post(ChatFileSelectedEvent(vaultPath, originalPath ?: vaultPath, type))
        finish()
    }

    companion object {
        const val TYPE_EXTRA = "chat_file_picker_type_extra"

        @JvmStatic
        fun createIntent(context: Context, type: String): Intent =
            Intent(context, ChatFilePickerActivity::class.java).putExtra(TYPE_EXTRA, type)
    }
}
