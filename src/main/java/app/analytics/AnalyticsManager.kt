/*
 * Records app usage by bumping counters in the usage preferences and sending Firebase Analytics
 * events for chat messages, chat rooms, added files and opened screens. The chat methods increment
 * a stored counter first and then read it back, so the value they log already includes the current
 * action. At milestone counts they also send a second event whose name ends in that count. The
 * getters at the top hand the underlying tracker and preferences to callers.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Provider
import app.analytics.model.ContentType
import app.analytics.model.ScreenType
import app.analytics2.AnalyticsTracker
import app.preferences.increment
import app.session.SessionTracker
import app.usage.AppUsageCounter

class AnalyticsManager(
    private val analytics: AnalyticsTracker,
    private val preferencesProvider: AppUsageCounter,
    private val usageStore: SessionTracker
) {

    // The names the screens and use cases read
    val firebase: FirebaseAnalytics get() = analytics.firebase
    val prefs get() = preferencesProvider.prefs
    val prefsProvider get() = preferencesProvider
    /**
     * Each get() on this Provider reads analytics.firebase afresh instead of holding one instance.
     */
    val firebaseProvider get() = Provider { analytics.firebase }
    fun logScreenOpened(screenType: ScreenType) = logScreenView(screenType)

    //region Chat
    fun logChatMessageSent() {

        // Incrementing before reading makes the first message read as 1, not 0; the read falls
        // back to 0 only if the key is absent.
        preferencesProvider.prefs.increment("app.usagecounter.chat.message_sent")
        val messageCount = preferencesProvider.prefs.getLong("app.usagecounter.chat.message_sent", 0L)

        // The first message (count 1) sends nothing. From the second on, the running count goes in
        // "value"; for example, the fifth send logs CHATS_MESSAGE_SENT with value 5 and then
        // CHATS_MESSAGE_SENT_5.
        if (messageCount > 1) {
            val firebase = analytics.firebase
            val bundle = Bundle()
            bundle.putLong("value", messageCount)
            firebase.logEvent(CHATS_MESSAGE_SENT, bundle)

            if (messageCount == 5L || messageCount == 10L || messageCount == 50L || messageCount == 100L || messageCount == 250L) {
                analytics.firebase.logEvent("${CHATS_MESSAGE_SENT}_$messageCount", null)
            }
        }
    }

    fun logChatRoomCreated() {
        preferencesProvider.prefs.increment("app.usagecounter.chat.room_created")
        val roomsCreated = preferencesProvider.prefs.getLong("app.usagecounter.chat.room_created", 0L)

        val firebase = analytics.firebase
        val bundle = Bundle()
        bundle.putLong("value", roomsCreated)
        firebase.logEvent(CHAT_ROOM_CREATED, bundle)

        // Unlike messages, the first room is logged and is also a milestone, so count 1 sends both
        // CHAT_ROOM_CREATED and CHAT_ROOM_CREATED_1.
        if (roomsCreated == 1L || roomsCreated == 10L || roomsCreated == 50L || roomsCreated == 100L || roomsCreated == 250L) {
            analytics.firebase.logEvent("${CHAT_ROOM_CREATED}_$roomsCreated", null)
        }
    }
    //endregion


    //region Files added
    fun logAddedFile(contentType: ContentType) {
        // TEXT and APPLICATION share the document counter, so both raise one stored count while
        // each still reports its own content type.
        when (contentType) {
            ContentType.IMAGE -> {
                preferencesProvider.prefs.increment("app.usagecounter.vault.added_file_image")
                analytics.logAddFile(ContentType.IMAGE)
            }
            ContentType.AUDIO -> {
                preferencesProvider.prefs.increment("app.usagecounter.vault.added_file_audio")
                analytics.logAddFile(ContentType.AUDIO)
            }
            ContentType.VIDEO -> {
                preferencesProvider.prefs.increment("app.usagecounter.vault.added_file_video")
                analytics.logAddFile(ContentType.VIDEO)
            }
            ContentType.TEXT -> {
                preferencesProvider.prefs.increment("app.usagecounter.vault.added_file_document")
                analytics.logAddFile(ContentType.TEXT)
            }
            ContentType.APPLICATION -> {
                preferencesProvider.prefs.increment("app.usagecounter.vault.added_file_document")
                analytics.logAddFile(ContentType.APPLICATION)
            }
        }
    }
    //endregion


    //region Screen view recorder
    fun logScreenView(screenType: ScreenType) {
        // Event names are the enum names, except CHATS, which uses the CHATS_MAIN constant; no
        // parameters are attached.
        analytics.firebase.logEvent(when (screenType) {
            ScreenType.FOLDERS -> "FOLDERS"
            ScreenType.FOLDER_DETAIL -> "FOLDER_DETAIL"
            ScreenType.NOTES -> "NOTES"
            ScreenType.CONTACTS -> "CONTACTS"
            ScreenType.SETTINGS-> "SETTINGS"
            ScreenType.CHATS ->  CHATS_MAIN
        }, null)
    }
    //endregion


    companion object {
        const val CHAT_ROOM_CREATED = "CHAT_ROOM_CREATED"
        const val CHATS_MESSAGE_SENT = "CHATS_MESSAGE_SENT"

        const val CHATS_MAIN = "CHATS_MAIN"

    }

}
