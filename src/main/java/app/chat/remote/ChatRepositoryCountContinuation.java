/*
 * Minimal resume holder for hideMessageForUser. It stores the resumed value in result, sets the
 * sign bit of label and calls hideMessageForUser again with null arguments, returning whatever
 * that call returns.
 */
package app.chat.remote;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.hideMessageForUser. */
public final class ChatRepositoryCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryCountContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.hideMessageForUser(null, null, null, this);
    }
}
