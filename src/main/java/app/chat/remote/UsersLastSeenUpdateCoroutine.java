package app.chat.remote;

import com.google.firebase.database.ServerValue;

/** Writes the server timestamp as the user's last-seen time in a room; yields whether the write was issued. */
public final class UsersLastSeenUpdateCoroutine {
    public final FirebaseChatRepository repository;
    public final String chatId;
    public final String userId;

    public UsersLastSeenUpdateCoroutine(FirebaseChatRepository firebaseChatRepository, String chatId, String userId) {
        this.repository = firebaseChatRepository;
        this.chatId = chatId;
        this.userId = userId;
    }

    public final Object run() {
        FirebaseChatRepository firebaseChatRepository = this.repository;
        // The body never suspends, so TRUE means only that the call returned without throwing.
        try {
            firebaseChatRepository.getRootReference().child(firebaseChatRepository.getRoomsPath()).child(this.chatId).child("usersLastSeenTimestamp").child(this.userId).setValue(ServerValue.TIMESTAMP);
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }
}
