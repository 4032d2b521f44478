/*
 * Resume holder for uploadBytes. After a suspension, invokeSuspend writes the value into result,
 * sets the sign bit of label and calls uploadBytes with two null arguments and this continuation.
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for StorageRepository.uploadBytes. */
public final class StorageCompanionContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StorageRepository storageRepository;

    public StorageCompanionContinuation(StorageRepository storageRepository, Continuation continuation) {
        super(continuation);
        this.storageRepository = storageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadResult = this.storageRepository.uploadBytes(null, null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If uploadBytes suspends again the marker is forwarded; a completed value is wrapped in
        // Result before it is returned.
        if (uploadResult == coroutineSIngletons) {
            return uploadResult;
        }
        return new Result(uploadResult);
    }
}
