/*
 * Re-entry point for readRootChild. invokeSuspend saves the value it is resumed with, marks label
 * with the sign bit and invokes readRootChild(null, this).
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.readRootChild. */
public final class ChatRepositoryUpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryUpdateContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object smartReplySuggestion = this.repository.readRootChild(null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker passes through, so the outer coroutine stays suspended. Any other
        // value is boxed: a returned object x comes back as new Result(x).
        if (smartReplySuggestion == coroutineSIngletons) {
            return smartReplySuggestion;
        }
        return new Result(smartReplySuggestion);
    }
}
