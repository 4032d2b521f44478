/*
 * Resume holder for createUser. Each invokeSuspend records the resumed value in result, ORs
 * Integer.MIN_VALUE into label and calls createUser(null, this).
 */
package app.chat.remote;


import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.createUser. */
public final class ChatRepositoryLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryLoadContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object createdUser = this.repository.createUser(null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A call that suspends again hands back COROUTINE_SUSPENDED unchanged. A finished call's
        // return value is wrapped as new Result(createdUser).
        if (createdUser == coroutineSIngletons) {
            return createdUser;
        }
        return new Result(createdUser);
    }
}
