/*
 * Resume holder for createPrivateRoom, which takes one argument plus the continuation. Resuming
 * stores the value, sets the sign bit of label and calls createPrivateRoom(null, this).
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for RoomFunctionsClient.createPrivateRoom. */
public final class UserRepositoryFetchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomFunctionsClient userRepository;

    public UserRepositoryFetchContinuation(RoomFunctionsClient roomFunctionsClient, Continuation continuation) {
        super(continuation);
        this.userRepository = roomFunctionsClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object publicKey = this.userRepository.createPrivateRoom(null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Pending work propagates COROUTINE_SUSPENDED. A finished call's value, whatever its type,
        // is wrapped in Result.
        if (publicKey == coroutineSIngletons) {
            return publicKey;
        }
        return new Result(publicKey);
    }
}
