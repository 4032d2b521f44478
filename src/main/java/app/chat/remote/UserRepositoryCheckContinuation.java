/*
 * Resume holder for leaveRoom on RoomFunctionsClient, with the client held in userRepository. Each
 * resumption records the value, flags label and calls leaveRoom(null, null, this).
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for RoomFunctionsClient.leaveRoom. */
public final class UserRepositoryCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomFunctionsClient userRepository;

    public UserRepositoryCheckContinuation(RoomFunctionsClient roomFunctionsClient, Continuation continuation) {
        super(continuation);
        this.userRepository = roomFunctionsClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object globalIp = this.userRepository.leaveRoom(null, null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A still-pending call returns the suspension marker; a completed one is returned wrapped
        // in Result.
        if (globalIp == coroutineSIngletons) {
            return globalIp;
        }
        return new Result(globalIp);
    }
}
