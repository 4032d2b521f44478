/*
 * Resumes PrefFlowMapper.emit, as EmitContinuation does: the resumed value goes into result, state
 * gains its sign bit with lower bits kept, and emit is re-entered with null and this continuation.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuationAlt extends ContinuationImpl {
    public final PrefFlowMapper collector;
    public Object result;
    public int state;

    public EmitContinuationAlt(PrefFlowMapper prefFlowMapper, Continuation continuation) {
        super(continuation);
        this.collector = prefFlowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
