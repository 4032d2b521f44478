/*
 * RecyclerView row holder for a VideoMessageBinding: the binding's root view is passed up as the
 * item view, and the MessageAdapter and binding remain available as public fields.
 */
package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.VideoMessageBinding;

public final class MessageSummaryItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final VideoMessageBinding binding;

    public MessageSummaryItemViewHolder(MessageAdapter adapter, VideoMessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
