/*
 * Routes clicks on the chat room screen to behaviour picked by the integer action given at
 * construction, so one listener class serves message rows, toolbar buttons, the send button and
 * the scroll button. Message-row clicks read a MessageOnClickPayload stored as the view's tag
 * under its own id, then either toggle selection or open a viewer activity. Other actions read the
 * activity's shared state, mainly selectedMessages, viewModel and binding. Work on remote data is
 * handed to job objects launched on coroutines, and removing, copying and downloading end by
 * calling clearSelection on the activity.
 */
package app.chat.room

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast
import app.chats.attach.AttachFileFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import calculator.vault.hide.app.lock.photos.free.R
import com.garlano.chats.domain.ForwardMessagesWrapper
import com.garlano.chats.domain.MessageFirebaseDBModel
import com.garlano.chats.domain.MessageOnClickPayload
import com.garlano.chats.screens.main.chat.audio.AudioMessageDetailActivity
import com.garlano.chats.screens.main.chat.image.ImageDetailActivity
import com.garlano.chats.screens.main.chat.redirect_messages.RedirectMessagesToActivity
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity
import com.garlano.chats.screens.main.chat.video.VideoDetailActivity
import dates.timeToStringByPattern
import device.getDeviceInfo
import download.FileDownloader
import app.chat.remote.StorageRepository
import java.time.Instant

/**
 * The action code is fixed per instance, so each view needs its own listener; any code outside 0
 * to 13 falls to the else branch and refreshes the room user.
 */
class ChatRoomClickListener(val activity: ChatRoomActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // The tag is keyed by the view's own id; if it is missing or of another type, the
                // as? cast yields null and the click does nothing.
                val payload = view.getTag(view.id) as? MessageOnClickPayload
                payload?.let {
                    val messagePosition = it.position
                    val messageData = it.message

                    if (messageData.isSelected) {
                        // Message is already selected -> unselect it
                        activity.deselectMessage(messageData, messagePosition)
                    } else {
                        // With nothing selected a click opens the content; once any message is
                        // selected, clicks add to the selection instead, so selection mode lasts
                        // until it is cleared.
                        if (activity.selectedMessages.isEmpty()) {

                            // It's a simple click
                            val roomId = activity.viewModel.roomId ?: return
                            try {
                                // Documents have no viewer here, so this return leaves onClick
                                // without opening anything.
                                if (messageData.type == "document_type") {
                                    return
                                }

                                // The type picks the viewer: video and audio have their own
                                // screens, and any other type goes to the image viewer.
                                when (messageData.type) {
                                    "video_type" -> {
                                        // contentUrl!! throws on a null URL, and the catch below
                                        // turns that, or a failed activity start, into a short
                                        // toast.
                                        activity.startActivity(
                                            VideoDetailActivity.createIntent(
                                                activity.applicationContext,
                                                messageData.contentUrl!!,
                                                roomId
                                            )
                                        )

                                    }
                                    "audio_type" -> {
                                        activity.startActivity(
                                            AudioMessageDetailActivity.createIntent(
                                                activity.applicationContext,
                                                messageData.contentUrl!!,
                                                roomId
                                            )
                                        )
                                    }
                                    else -> {
                                        activity.startActivity(
                                            ImageDetailActivity.createIntent(
                                                activity.applicationContext,
                                                messageData.contentUrl!!,
                                                roomId
                                            )
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                Toast.makeText(
                                    activity,
                                    R.string.TRANS_CANT_OPEN_FILE,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }


                        } else {
                            // Simple click but there a other selected messages
                            activity.selectMessage(messageData, messagePosition)
                        }
                    }
                }
            }
            // Action 1 differs from 0 only when nothing is selected: the click is then ignored
            // rather than opening content, so it can only change an existing selection.
            1 -> {
                val payload = view.getTag(view.id) as? MessageOnClickPayload
                payload?.let {
                    val messagePosition = it.position
                    val messageData = it.message

                    if (messageData.isSelected) {
                        activity.deselectMessage(messageData, messagePosition)
                    } else {
                        // Message is not selected -> select it
                        if (activity.selectedMessages.size > 0) {
                            activity.selectMessage(messageData, messagePosition)
                        }
                    }
                }
            }
            2 -> {
                // Going through the back dispatcher lets registered back callbacks run, as with
                // the system back button.
                activity.onBackPressedDispatcher.onBackPressed()
            }
            3 -> {
                activity.binding.notificationsButton.performHapticFeedback(
                    HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                )
                // The flag is set even when toggleNotifications returns early for a missing user
                // or repository.
                activity.notificationsChanged = true
                toggleNotifications()
            }
            4 -> {
                // Passing null leaves it to the activity's deleteMessages to decide what gets
                // deleted.
                activity.deleteMessages(null)
            }
            5 -> {
                // menu button
                val button = activity.binding.eleventhButton
                // The menu is anchored to eleventhButton whatever view was clicked.
                activity.showMenu(button)
            }
            6 -> {
                removeMessages()
            }
            7 -> {
                copyMessagesToClipboard()
            }
            8 -> {
                forwardMessages()
            }
            9 -> {
                downloadMessages()
            }
            10 -> {
                activity.clearSelection()
            }
            11 -> {
                sendTextMessage()
            }
            12 -> {
                showDialog()
            }
            13 -> {
                scrollDown()
            }
            else -> {
                updateRoomUser()
            }
        }
    }

    private fun toggleNotifications() {
        val viewModel = activity.viewModel
        // With no loaded user or no repository the toggle is skipped, so the press then only gives
        // haptic feedback and sets the flag.
        val userId = viewModel.currentUser.value?.id ?: return
        val notifications = viewModel.notificationsRepository ?: return
        // A fresh scope with NonCancellable ties the job to neither the activity nor the view
        // model, so it keeps running if the screen closes.
        CoroutineScope(Dispatchers.IO.plus(NonCancellable)).launch {
            ToggleNotificationsJob(notifications, viewModel, userId).run()
        }
    }

    private fun removeMessages() {
        val viewModel = activity.viewModel
        // map builds a new list of the selected values before the launch, so clearing the
        // selection below does not change what the job removes.
        val messages = activity.selectedMessages.map { it.value }.toList()
        val user = viewModel.currentUser.value
        val userId = user?.id
        // Falls back to the view model's room id when no private room is loaded
        val roomId = viewModel.privateRoom.value?.id ?: viewModel.roomId
        // If nothing is selected or the user or room id is missing, the job is skipped, but the
        // selection is still cleared.
        if (messages.isNotEmpty() && userId != null && roomId != null) {
            CoroutineScope(Dispatchers.IO.plus(NonCancellable)).launch {
                RemoveMessagesJob(messages, userId, viewModel, roomId, user).run()
            }
        }
        activity.clearSelection()
    }

    private fun copyMessagesToClipboard() {
        // Each entry becomes the timestamp formatted yyyy-MM-dd HH:mm in brackets, a space, the
        // sender name, a colon, a space and the text, with a blank line between entries.
        var allTextMessages = ""

        activity.selectedMessages.entries.forEach {
            val messageData = it.value
            // timestamp!! throws if any selected message lacks a timestamp, which aborts the copy
            // before the clipboard is set.
            val timestamp = messageData.timestamp!!

            val userDescription =
                "[" + timestamp.timeToStringByPattern("yyyy-MM-dd HH:mm") + "] "

            val senders = activity.viewModel.roomUsers.value
            val user = senders?.get(messageData.idSender)
            // A sender missing from roomUsers, or a map that is not loaded yet, falls back to the
            // anonymous-user string.
            val senderDisplayName = user?.displayName ?: activity.getString(R.string.TRANS_ANONYMOUS_USER)
            val pre = userDescription + senderDisplayName + ": "

            val textMessage = messageData.text
            allTextMessages = allTextMessages.plus(pre).plus(textMessage).plus("\n\n")
        }

        // Only the separator after the last entry is removed; with nothing selected the string
        // stays empty and an empty clip is still set.
        allTextMessages = allTextMessages.removeSuffix("\n\n")

        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is only the clip's label; the copied content is allTextMessages.
        val clip = ClipData.newPlainText(activity.getString(R.string.TRANS_ROOM_PASSWORD_TITLE), allTextMessages)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(activity, R.string.TRANS_MESSAGES_COPIED_TO_CLIPBOARD, Toast.LENGTH_LONG)
            .show()

        activity.clearSelection()
    }

    private fun forwardMessages() {
        // Without a current user nothing is forwarded, since the copies are authored under that
        // uid.
        val uid = activity.viewModel.currentUser.value?.id ?: return
        val messages = activity.selectedMessages.map {
            val messageData = it.value
            // Each forwarded message is a new model with the current user as sender and a
            // timestamp taken now; text, URLs and type are carried over.
            MessageFirebaseDBModel(
                uid,
                messageData.text,
                messageData.contentUrl,
                messageData.type,
                false,
                Instant.now().toEpochMilli(),
                null,
                messageData.contentUrlNotEncrypted
            )
        }.toList()

        val wrapper = ForwardMessagesWrapper(messages)
        val intent = Intent(activity, RedirectMessagesToActivity::class.java)
        // The receiving activity must read this same extra key; unlike removal or copying, the
        // selection is left in place.
        intent.putExtra("redirect_messages_to_extra", wrapper)
        activity.startActivity(intent)
    }

    private fun downloadMessages() {
        val roomId = activity.viewModel.roomId ?: return
        val downloader = FileDownloader(activity.downloadHelper)
        // Only messages with a content URL are downloaded; the file name comes from the storage
        // reference for that URL.
        for ((_, model) in activity.selectedMessages) {
            val contentUrl = model.contentUrl
            if (contentUrl != null) {
                val fileName = activity.viewModel.storage.getReference(contentUrl).name
                downloader.download(activity, roomId, contentUrl, fileName)
            }
        }
        activity.clearSelection()
    }

    private fun showDialog() {
        AttachFileFragment().show(activity.supportFragmentManager, "show_attach_file_dialog")
    }

    private fun scrollDown() {
        // An adapter with 5 items scrolls to position 4; with no adapter the fallback of 1 gives
        // position 0.
        activity.binding.messageRecyclerView.scrollToPosition((activity.adapter?.itemCount ?: 1) - 1)
    }

    private fun sendTextMessage() {
        val user = activity.viewModel.currentUser.value ?: return

        val text = activity.binding.editField.text.toString().trim()
        // The field is cleared before sending, so the input is empty whatever the job's outcome;
        // no empty-text check is made here.
        activity.binding.editField.setText("")

        val data = MessageFirebaseDBModel(
            user.id,
            text,
            null,
            null,
            false,
            Instant.now().toEpochMilli(),
            null,
            null
        )
        val viewModel = activity.viewModel
        val deviceInfo = getDeviceInfo(activity)
        // Unlike the notification and removal jobs, this runs in viewModelScope, so it is
        // cancelled if the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) { SendMessageJob(viewModel, data, deviceInfo, user).run() }
    }

    private fun updateRoomUser() {
        val userId = activity.viewModel.currentUser.value?.id ?: return
        val viewModel = activity.viewModel
        if (viewModel.roomId != null) {
            // This runs on viewModelScope's main dispatcher rather than IO, and only when a room
            // id is set.
            viewModel.viewModelScope.launch { RoomUserJob(viewModel, userId).run() }
        }
    }

}
