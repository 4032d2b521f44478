package app.chat.crypto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Continuation for {@link AesEncryptor#encryptKey}.
 */
public final class CipherContinuationD extends ContinuationImpl {
    /**
     * The suspending call is re-entered with this continuation. result holds the value the resumed
     * step delivered.
     */
    public final AesEncryptor owner;
    public Object result;
    public int label;

    public CipherContinuationD(AesEncryptor owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state machine as resumed before re-entering the suspending call.
        final int LOL = this.label;
        // Only the top bit changes, so the lower bits keep the resume point. For example, label 2
        // becomes 2 | MIN_VALUE = -2147483646.
        this.label = LOL | Integer.MIN_VALUE;
        return this.owner.encryptKey(null, null, this);
    }
}
