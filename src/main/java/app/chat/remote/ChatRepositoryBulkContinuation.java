/*
 * Carries the intermediate state of sendMessage across suspensions. The message, payload, item,
 * sort key, text, extra value and key/value pair live in fields. invokeSuspend re-runs sendMessage
 * with six null arguments plus this object.
 */
package app.chat.remote;

import com.garlano.chats.domain.MessageFirebaseDBModel;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.sendMessage. */
public final class ChatRepositoryBulkContinuation extends ContinuationImpl {
    public FirebaseChatRepository savedRepository;
    public MessageFirebaseDBModel message;
    public Serializable payload;
    public Object item;
    public Comparable sortKey;
    public String text;
    public Serializable extra;
    public String key;
    public String value;
    public Object result;
    /**
     * The lower bits hold the resume point; invokeSuspend adds the sign bit before re-entry
     * without changing them.
     */
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryBulkContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.sendMessage(null, null, null, null, null, null, this);
    }
}
