/*
 * Preserves the working state of sendTextMessage between suspensions: the message, user, text, a
 * key/value pair and a path. On resumption it calls sendTextMessage with four null arguments and
 * itself.
 */
package app.chat.remote;

import com.garlano.chats.domain.MessageFirebaseDBModel;
import com.garlano.chats.domain.UserFirebaseDBModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Suspend-call state for FirebaseChatRepository.sendTextMessage. */
public final class ChatRepositoryMessageContinuation extends ContinuationImpl {
    public FirebaseChatRepository savedRepository;
    public MessageFirebaseDBModel message;
    public String text;
    public UserFirebaseDBModel user;
    public String key;
    public String value;
    public String path;
    public Object result;
    public int label;
    public final FirebaseChatRepository repository;

    public ChatRepositoryMessageContinuation(FirebaseChatRepository firebaseChatRepository, Continuation continuation) {
        super(continuation);
        this.repository = firebaseChatRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // There is no Result wrapping here: the callee's return, including the suspension marker,
        // is returned directly.
        return this.repository.sendTextMessage(null, null, null, null, this);
    }
}
