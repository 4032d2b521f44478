/*
 * Posts a chat push notification for one room and keeps a per-room history of such notifications
 * as JSON in shared preferences. It first resolves the body text through UpdateRoomNameJob on the
 * default dispatcher, then registers the high-importance channel, builds the message notification
 * and a group summary whose inbox lines come from the stored history, and gives both the same tap
 * and dismiss pending intents. Both notifications use the room ID as their group and the room ID's
 * hash code as their notification ID. The summary is posted with a null tag and the message with
 * its timestamp tag, so the two do not replace each other. With HIDDEN visibility, the app's shown
 * notifications are cancelled before posting.
 */
package chats.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import calculator.vault.hide.app.lock.photos.free.R
import chats.preferences.ChatPreferencesStore
import com.garlano.chats.domain.NotificationModel
import com.garlano.chats.screens.main.ChatsMainActivity
import com.garlano.chats.screens.main.chat.room.ChatRoomActivity
import com.garlano.chats.services.NotificationLocalStorageService
import com.garlano.chats.services.PushNotificationService
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.chat.crypto.AudioMessageSender
import app.chats.flow.NotificationVisibility
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushNotificationJob(
    private val service: PushNotificationService,
    private val title: String?,
    private val roomId: String,
    private val chatStorage: ChatPreferencesStore,
    private val visibility: NotificationVisibility?,
    private val repository: AudioMessageSender,
    private val senderId: String?,
) {
    suspend operator fun invoke() {
        // The repository text for this room and sender becomes the body only when visibility is
        // VISIBLE. A null result falls back to the hidden-text string.
        val roomName = withContext(Dispatchers.Default) {
            UpdateRoomNameJob(
                repository,
                roomId,
                senderId
            )()
        }

        // The channel is registered on every call with the same ID. Because of that, the
        // NotificationCompat builders below can always refer to it.
        val channel = NotificationChannel(
            service.getString(R.string.push_notification_channel_id),
            service.getString(R.string.TRANS_PUSH_NOTIFICATION_CHANNEL_NAME),
            NotificationManager.IMPORTANCE_HIGH
        )
        val manager =
            service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(channel)
        val nText: String
        var nSubText = service.getString(R.string.TRANS_PUSH_NOTIFICATION_HIDDEN_TEXT)
        // With VISIBLE, the body is the resolved text and the title is the push title or the app
        // name. With HIDDEN or a null visibility, the body is empty and the title stays the
        // hidden-text string.
        when (visibility) {
            NotificationVisibility.VISIBLE -> {
                nText = roomName ?: nSubText
                nSubText = title ?: service.getString(R.string.gradle_app_name)
            }

            else -> {
                nText = ""
            }
        }
        // The current time in milliseconds, as a string, is the model's ID. It later serves as the
        // message notification's tag, so each push for a room gets its own tag.
        val notificationModel = NotificationModel(
            System.currentTimeMillis().toString(),
            nSubText,
            nText
        )

        val notificationBuilder =
            NotificationCompat.Builder(
                service,
                service.getString(R.string.push_notification_channel_id)
            ).apply {
                setSmallIcon(R.drawable.ic_launcher_gray_foreground_notification)
                setContentTitle(nSubText)
                setContentText(nText)
                setStyle(NotificationCompat.BigTextStyle().bigText(nText))
                priority = Notification.PRIORITY_HIGH
                setCategory(Notification.CATEGORY_MESSAGE)
                setAutoCancel(true)
                // The shared group key ties this message to the summary built below, which uses
                // the same key.
                setGroup(roomId)
            }

        // Open chat room with the chats screen in the back stack
        val intentChats =
            ChatsMainActivity.newIntent(service).apply {
                // Clearing the task leaves the chats screen as the root under the chat room, so
                // Back from the room returns to the chats list.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            }
        val intentChatRoom =
            ChatRoomActivity.start(service, roomId, null)
        // The request code is the room's hash code, so different rooms get distinct PendingIntents
        // while repeated pushes for one room reuse the same one. FLAG_IMMUTABLE is added only on
        // Android 12 and above, and ONE_SHOT lets the intent be sent once.
        val pendingIntent: PendingIntent =
            PendingIntent.getActivities(
                service,
                roomId.hashCode(), // To get distinct pending intents
                arrayOf(intentChats, intentChatRoom),
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_ONE_SHOT
            )

        // Dismissing the notification starts NotificationLocalStorageService with the delete
        // command and this room ID, using the same per-room request code scheme.
        val intent =
            Intent(service.applicationContext, NotificationLocalStorageService::class.java).apply {
                action = "delete_notif_command"
                putExtra("delete_room_notif_extra", roomId)
            }
        val pendingCancelIntent: PendingIntent =
            PendingIntent.getService(
                service.applicationContext,
                roomId.hashCode(), // To get distinct pending intents
                intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
                else
                    PendingIntent.FLAG_ONE_SHOT
            )

        notificationBuilder.apply {
            setContentIntent(pendingIntent)
            setDeleteIntent(pendingCancelIntent)
        }

        // Saving new notification history
        val preference = chatStorage.roomNotifKey(roomId)
        // The stored history is a JSON array of NotificationModel. A missing or empty string
        // yields a new empty list, so the first push of a room starts a fresh history.
        val gson = Gson()
        val notificationsJson = chatStorage.preferences().getString(preference, "")
        var currentHistory: ArrayList<NotificationModel>? =
            if (!notificationsJson.isNullOrEmpty()) gson.fromJson(
                notificationsJson,
                storedNotificationsType
            ) else null
        if (currentHistory == null)
            currentHistory = ArrayList()

        // The list is copied, the new model is appended, and the result is written back under the
        // room key with apply().
        val newHistory = ArrayList(currentHistory)
        newHistory.add(notificationModel)
        chatStorage.preferences().edit().putString(
            chatStorage.roomNotifKey(roomId),
            Gson().toJson(newHistory),
        ).apply()

        // Group summary listing the stored notifications of the room
        val notifsJson = chatStorage.preferences().getString(
            chatStorage.roomNotifKey(roomId),
            ""
        )
        // The history is read back from the key just written. Since apply() updates the in-memory
        // preferences at once, the count includes the new entry: two stored entries plus this one
        // give a summary count of 3.
        var notifsHistory: ArrayList<NotificationModel>? =
            if (!notifsJson.isNullOrEmpty()) Gson().fromJson(
                notifsJson,
                storedNotificationsType
            ) else null
        if (notifsHistory == null)
            notifsHistory = ArrayList()

        val shortText = service.getString(
            R.string.TRANS_PUSH_NOTIFICATION_SUMMARY,
            notifsHistory.size
        )
        val inboxStyle = NotificationCompat.InboxStyle().also { style ->
            style.setBigContentTitle(shortText)
            style.setSummaryText(shortText)
            // Entries whose content is null add no inbox line but still count in the size shown by
            // shortText.
            notifsHistory.forEach { notif -> notif.content?.let { style.addLine(it) } }
        }

        val summaryBuilder =
            NotificationCompat.Builder(
                service,
                service.getString(R.string.push_notification_channel_id)
            ).apply {
                setContentTitle(nSubText)
                setContentText(shortText)
                setSmallIcon(R.drawable.ic_launcher_gray_foreground_notification)
                setStyle(inboxStyle)
                setAutoCancel(true)
                setGroup(roomId)
                // Marking this builder as the summary of the roomId group lets the system bundle
                // the room's messages under it.
                setGroupSummary(true)
            }

        summaryBuilder.apply {
            setContentIntent(pendingIntent)
            setDeleteIntent(pendingCancelIntent)
        }

        val notificationManager = NotificationManagerCompat.from(service)
        // With HIDDEN visibility, earlier notifications, including those of other rooms, are
        // removed, so only this room's pair stays shown.
        if (visibility == NotificationVisibility.HIDDEN) notificationManager.cancelAll()
        // The summary is posted before the message. Because its tag is null, each later push for
        // the room replaces it with an updated count.
        notificationManager.notify(
            null,
            roomId.hashCode(),
            summaryBuilder.build()
        )
        notificationManager.notify(
            notificationModel.id,
            roomId.hashCode(),
            notificationBuilder.build()
        )
    }

    /**
     * A TypeToken captures the generic ArrayList<NotificationModel> type for Gson, which a plain
     * class literal cannot express. It is set when the object is constructed, before invoke runs.
     */
    private val storedNotificationsType = object : TypeToken<ArrayList<NotificationModel>>() {}.type
}
