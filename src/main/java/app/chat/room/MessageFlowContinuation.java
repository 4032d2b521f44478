/*
 * Resumption state for MessageChildEventCollector.emit, with slots for the collector, a listener
 * op, a String and two MessageFirebaseDBModel values, plus the last result and a label.
 */
package app.chat.room;

import com.garlano.chats.domain.MessageChildEventListenerOp;
import com.garlano.chats.domain.MessageFirebaseDBModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageFlowContinuation extends ContinuationImpl {
    public MessageChildEventCollector L$0;
    public MessageChildEventListenerOp L$1;
    public String L$2;
    public MessageFirebaseDBModel L$3;
    public MessageFirebaseDBModel L$4;
    public Object result;
    public int label;
    public final MessageChildEventCollector this$0;

    public MessageFlowContinuation(MessageChildEventCollector collector, Continuation completion) {
        super(completion);
        this.this$0 = collector;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit on label marks the next emit call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Each resume re-enters emit with a new em.l_2 built from null and this continuation, not
        // with any value held in the slots above.
        em.l_2 value = new em.l_2(null);
        return this.this$0.emit(value, this);
    }
}
