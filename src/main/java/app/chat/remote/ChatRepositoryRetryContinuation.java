/*
 * Resume holder for hasNewMessages, keeping nothing beyond result and label. After setting the
 * sign bit of label, resuming calls hasNewMessages(null, 0L, this) and returns its value without
 * wrapping.
 */
package app.chat.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.hasNewMessages. */
public final class ChatRepositoryRetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryRetryContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.hasNewMessages(null, 0L, this);
    }
}
