/*
 * Resume holder for cacheUri. invokeSuspend stores the value it receives, adds the sign bit to
 * label and calls cacheUri with two null arguments and this continuation.
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for StorageRepository.cacheUri. */
public final class SyncRepositoryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StorageRepository storageRepository;

    public SyncRepositoryContinuation(StorageRepository storageRepository, Continuation continuation) {
        super(continuation);
        this.storageRepository = storageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadImageWithDimensions = this.storageRepository.cacheUri(null, null, this);
        // Only the shared marker instance counts as suspended, and it is checked by identity.
        // Everything else becomes new Result(value).
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (uploadImageWithDimensions == coroutineSIngletons) {
            return uploadImageWithDimensions;
        }
        return new Result(uploadImageWithDimensions);
    }
}
