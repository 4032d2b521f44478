/*
 * Resume holder for muteRoom. It records the resumed value in result, ORs Integer.MIN_VALUE into
 * label and calls muteRoom with two null arguments and this continuation.
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for RoomFunctionsClient.muteRoom. */
public final class UserRepositorySaveContinuation extends ContinuationImpl {
    public Object result;
    /**
     * invokeSuspend sets the sign bit and leaves the lower bits as they were.
     */
    public int label;
    public final RoomFunctionsClient userRepository;

    public UserRepositorySaveContinuation(RoomFunctionsClient roomFunctionsClient, Continuation continuation) {
        super(continuation);
        this.userRepository = roomFunctionsClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object recipient = this.userRepository.muteRoom(null, null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The suspension marker passes through unchanged; a finished value is boxed in Result.
        if (recipient == coroutineSIngletons) {
            return recipient;
        }
        return new Result(recipient);
    }
}
