/*
 * Lets readUserChild be re-entered after a suspension. invokeSuspend stores the delivered value,
 * sets the sign bit of label and calls readUserChild with two null arguments and this object.
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.readUserChild. */
public final class ChatRepositoryJoinContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryJoinContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Both arguments are null here, so this continuation is the only state handed to the call.
        // The outcome is either the suspension marker or a value boxed in Result.
        Object bulkChatAccess = this.repository.readUserChild(null, null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (bulkChatAccess == coroutineSIngletons) {
            return bulkChatAccess;
        }
        return new Result(bulkChatAccess);
    }
}
