/*
 * Resumes getLastTimestamp after a suspension. The incoming value is saved in result, label gets
 * its sign bit, and the method is called again with a null first argument, 0L and this object.
 */
package app.chat.remote;


import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.getLastTimestamp. */
public final class ChatRepositoryFetchByIdContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryFetchByIdContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object lastTimestamp = this.repository.getLastTimestamp(null, 0L, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Compares by identity against the shared suspension marker. A pending call propagates
        // that marker, and a finished one is boxed in Result for the caller.
        if (lastTimestamp == coroutineSIngletons) {
            return lastTimestamp;
        }
        return new Result(lastTimestamp);
    }
}
