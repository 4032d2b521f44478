/*
 * Resume holder for fetchEncryptionKeys. invokeSuspend saves the incoming value, marks label with
 * the sign bit and re-invokes fetchEncryptionKeys(null, this).
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for RoomFunctionsClient.fetchEncryptionKeys. */
public final class UserRepositoryLoadContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomFunctionsClient userRepository;

    public UserRepositoryLoadContinuation(RoomFunctionsClient roomFunctionsClient, Continuation continuation) {
        super(continuation);
        this.userRepository = roomFunctionsClient;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object startDownload = this.userRepository.fetchEncryptionKeys(null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // When the call suspends again, the marker goes straight back to the caller. Otherwise its
        // result is returned boxed: a value v becomes new Result(v).
        if (startDownload == coroutineSIngletons) {
            return startDownload;
        }
        return new Result(startDownload);
    }
}
