/*
 * Holds the suspended state for AesEncryptor.encryptWithRepo, which receives this object as its
 * continuation. On resumption, invokeSuspend stores the incoming result, sets the sign bit of
 * label, and calls encryptWithRepo again with null arguments and this object.
 */
package app.chat.crypto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Continuation for {@link AesEncryptor#encryptWithRepo}.
 */
public final class CipherContinuationF extends ContinuationImpl {
    public final AesEncryptor owner;

    public AesEncryptor repo;
    public Object result;
    public int label;

    public CipherContinuationF(AesEncryptor owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state machine as resumed before re-entering the suspending call.
        final int LOL = this.label;
        this.label = LOL | Integer.MIN_VALUE;
        return this.owner.encryptWithRepo(null, null, this);
    }
}
