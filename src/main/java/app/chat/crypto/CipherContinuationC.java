package app.chat.crypto;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
/**
 * Continuation for {@link AesEncryptor#decryptKey}.
 */
public final class CipherContinuationC extends ContinuationImpl {
    /**
     * The suspending call is re-entered with this continuation. result holds the value the resumed
     * step delivered.
     */
    public final AesEncryptor owner;

    public Object result;

    public String key;
    public int label;

    public CipherContinuationC(AesEncryptor owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the state machine as resumed before re-entering the suspending call.
        int i = label;
        // Only the top bit changes, so the lower bits keep the resume point. For example, label 1
        // becomes 1 | MIN_VALUE = -2147483647.
        label = i | Integer.MIN_VALUE;
        return this.owner.decryptKey(null, null, this);
    }
}
