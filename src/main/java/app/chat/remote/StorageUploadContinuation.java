/*
 * Carries the storageReference and uri fields of uploadFromUri across suspensions. Resuming stores
 * the delivered value, sets the sign bit of label and calls uploadFromUri with three null
 * arguments and this object.
 */
package app.chat.remote;

import android.net.Uri;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for StorageRepository.uploadFromUri. */
public final class StorageUploadContinuation extends ContinuationImpl {
    public com.google.firebase.storage.f_2 storageReference;
    public Uri uri;
    public Object result;
    public int label;
    public final StorageRepository storageRepository;

    public StorageUploadContinuation(StorageRepository storageRepository, Continuation continuation) {
        super(continuation);
        this.storageRepository = storageRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object uploadFile = this.storageRepository.uploadFromUri(null, null, null, this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Returns COROUTINE_SUSPENDED untouched while the upload is pending; a finished result is
        // boxed in Result.
        if (uploadFile == coroutineSIngletons) {
            return uploadFile;
        }
        return new Result(uploadFile);
    }
}
