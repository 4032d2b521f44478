/*
 * Lets unmuteRoom resume after a suspension. The delivered value goes into result, label gets
 * Integer.MIN_VALUE ORed in, and unmuteRoom is called again with null arguments and this object.
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for RoomFunctionsClient.unmuteRoom. */
public final class UserRepositoryDeleteContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomFunctionsClient userRepository;

    public UserRepositoryDeleteContinuation(RoomFunctionsClient roomFunctionsClient, Continuation continuation) {
        super(continuation);
        this.userRepository = roomFunctionsClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object preCreateReview = this.userRepository.unmuteRoom(null, null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The marker check compares by reference to the single COROUTINE_SUSPENDED instance. Any
        // other return is boxed in Result.
        if (preCreateReview == coroutineSIngletons) {
            return preCreateReview;
        }
        return new Result(preCreateReview);
    }
}
