/*
 * Resumption state for ChatRoomViewModel.refreshRoom that keeps only the last result and a label;
 * on resume it re-enters refreshRoom with null as the middle argument and itself as the
 * continuation.
 */
package app.chat.room;

import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RefreshRoomContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ChatRoomViewModel this$0;

    public RefreshRoomContinuation(ChatRoomViewModel viewModel, Continuation completion) {
        super(completion);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return ChatRoomViewModel.refreshRoom(this.this$0, null, this);
    }
}
