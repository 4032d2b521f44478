/*
 * Resume holder for validateRoomPassword on the RoomFunctionsClient in userRepository. Each
 * resumption stores the value, sets the sign bit of label and calls validateRoomPassword(null,
 * null, this).
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for RoomFunctionsClient.validateRoomPassword. */
public final class UserRepositoryRemoveContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomFunctionsClient userRepository;

    public UserRepositoryRemoveContinuation(RoomFunctionsClient roomFunctionsClient, Continuation continuation) {
        super(continuation);
        this.userRepository = roomFunctionsClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object thumbReflection = this.userRepository.validateRoomPassword(null, null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If validation is still pending, the suspension marker is returned as is; a completed
        // result is wrapped in Result first.
        if (thumbReflection == coroutineSIngletons) {
            return thumbReflection;
        }
        return new Result(thumbReflection);
    }
}
