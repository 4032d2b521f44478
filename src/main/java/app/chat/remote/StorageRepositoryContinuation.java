/*
 * Resume holder for getContentType that keeps only result and label. Each re-entry stores the
 * resumed value, sets the sign bit of label and then calls getContentType(null, this).
 */
package app.chat.remote;


import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for StorageRepository.getContentType. */
public final class StorageRepositoryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StorageRepository storageRepository;

    public StorageRepositoryContinuation(StorageRepository storageRepository, Continuation continuation) {
        super(continuation);
        this.storageRepository = storageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object contentType = this.storageRepository.getContentType(null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The marker means the call is still pending; any other value, null included, is wrapped
        // in Result.
        if (contentType == coroutineSIngletons) {
            return contentType;
        }
        return new Result(contentType);
    }
}
