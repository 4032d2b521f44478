/*
 * Resume holder for getUser, which takes one argument besides the continuation. On resumption it
 * records the value, flags label and calls getUser(null, this).
 */
package app.chat.remote;


import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.getUser. */
public final class ChatRepositoryFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryFetchContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object user = this.repository.getUser(null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // COROUTINE_SUSPENDED means the lookup is still pending and is returned as is. Any other
        // value is a completed result and gets wrapped in Result.
        if (user == coroutineSIngletons) {
            return user;
        }
        return new Result(user);
    }
}
