/*
 * Holds the resume state for a suspending sign-in check. On resumption it stores the incoming
 * value, flags label and calls ensureSignedIn again with itself. It returns either the suspension
 * marker or the finished value wrapped in Result.
 */
package app.chat.remote;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseAuthHelper.ensureSignedIn. */
public final class ChatListenerContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final FirebaseAuthHelper listener;

    public ChatListenerContinuation(FirebaseAuthHelper firebaseAuthHelper, Continuation continuation) {
        super(continuation);
        this.listener = firebaseAuthHelper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets the sign bit and keeps the lower bits, so a label of 1
        // becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        Object cloudSyncPayloadAccess = this.listener.ensureSignedIn(this);
        CoroutineSingletons coroutineSIngletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (cloudSyncPayloadAccess == coroutineSIngletons) {
            return cloudSyncPayloadAccess;
        }
        return new Result(cloudSyncPayloadAccess);
    }
}
