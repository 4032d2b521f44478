/*
 * Resumption state for ChatRoomViewModel.loadRoom: it carries a view model, a Long, the last
 * result and a label, and each resume feeds itself back into loadRoom.
 */
package app.chat.room;

import com.garlano.chats.screens.main.chat.room.ChatRoomViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadRoomContinuation extends ContinuationImpl {
    public ChatRoomViewModel L$0;
    public Long L$1;
    public Object result;
    public int label;
    public final ChatRoomViewModel this$0;

    public LoadRoomContinuation(ChatRoomViewModel viewModel, Continuation completion) {
        super(completion);
        this.this$0 = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks this entry as a resumption rather than a first call.
        this.label |= Integer.MIN_VALUE;
        return ChatRoomViewModel.loadRoom(this.this$0, this);
    }
}
