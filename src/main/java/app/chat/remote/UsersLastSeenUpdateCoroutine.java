/*
 * Suspend lambda that writes the database server-timestamp placeholder under the rooms path, at
 * chatId/usersLastSeenTimestamp/userId. It returns Boolean.FALSE if building the reference or
 * calling setValue throws any Exception, and Boolean.TRUE otherwise. create copies the three
 * fields into a new instance bound to a continuation, invoke runs that copy, and run executes the
 * body on this instance. The body never suspends.
 */
package app.chat.remote;

import com.google.firebase.database.ServerValue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** Writes the server timestamp as the user's last-seen time in a room; yields whether the write was issued. */
public final class UsersLastSeenUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FirebaseChatRepository repository;
    public final String chatId;
    public final String userId;

    public UsersLastSeenUpdateCoroutine(FirebaseChatRepository firebaseChatRepository, String chatId, String userId) {
        this(firebaseChatRepository, chatId, userId, null);
    }

    /**
     * Arity 2 matches Function2: the scope and the continuation.
     */
    public UsersLastSeenUpdateCoroutine(FirebaseChatRepository firebaseChatRepository, String chatId, String userId, Continuation continuation) {
        super(2, continuation);
        this.repository = firebaseChatRepository;
        this.chatId = chatId;
        this.userId = userId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new UsersLastSeenUpdateCoroutine(this.repository, this.chatId, this.userId, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is built per invocation; the scope argument is only cast, never stored.
        return ((UsersLastSeenUpdateCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /** The body run directly, as ClearRoomJob does. */
    public final Object run() {
        return invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        FirebaseChatRepository firebaseChatRepository = this.repository;
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value carries a failure, before any database work starts.
        kotlin.ResultKt.throwOnFailure(obj);
        try {
            // ServerValue.TIMESTAMP is filled in by the database server, so the stored time does
            // not depend on the device clock.
            firebaseChatRepository.getRootReference().child(firebaseChatRepository.getRoomsPath()).child(this.chatId).child("usersLastSeenTimestamp").child(this.userId).setValue(ServerValue.TIMESTAMP);
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }
    }
}
