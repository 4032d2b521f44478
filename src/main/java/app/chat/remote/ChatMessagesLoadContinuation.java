/*
 * Keeps the locals of forwardMessages alive across suspensions. The repository, user, text,
 * iterator, current message, update map and a key/value pair are stored in fields. invokeSuspend
 * re-enters forwardMessages with null arguments, so this object is the only state passed in.
 */
package app.chat.remote;

import com.garlano.chats.domain.MessageFirebaseDBModel;
import com.garlano.chats.domain.UserFirebaseDBModel;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.forwardMessages. */
public final class ChatMessagesLoadContinuation extends ContinuationImpl {
    public FirebaseChatRepository savedRepository;
    public UserFirebaseDBModel user;
    public String text;
    public Iterator iterator;
    public MessageFirebaseDBModel message;
    public HashMap updates;
    public String key;
    public String value;
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatMessagesLoadContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the Result-wrapping holders, this one passes back the callee's return value
        // unchanged, suspension marker included.
        return this.repository.forwardMessages(null, null, null, this);
    }
}
