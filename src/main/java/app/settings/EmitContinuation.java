/*
 * Continuation for PrefFlowMapper.emit: on resume it keeps the incoming value in result, sets the
 * sign bit of state without touching its lower bits, and calls emit again with null and itself.
 */
package app.settings;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
    public final PrefFlowMapper collector;
    public Object result;
    public int state;

    public EmitContinuation(PrefFlowMapper prefFlowMapper, Continuation continuation) {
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
