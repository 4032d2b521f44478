/*
 * Resume holder for deleteMessage, whose saved repository, message and text survive a suspension
 * in its fields. Each resumption records the incoming value in result, then calls deleteMessage
 * again with null arguments and this continuation.
 */
package app.chat.remote;

import com.garlano.chats.domain.MessageFirebaseDBModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.deleteMessage. */
public final class ChatRepositoryAddContinuation extends ContinuationImpl {
    public FirebaseChatRepository savedRepository;
    public MessageFirebaseDBModel message;
    public String text;
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryAddContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The callee's return value goes straight back, whether it is the suspension marker or
        // not.
        return this.repository.deleteMessage(null, null, null, this);
    }
}
