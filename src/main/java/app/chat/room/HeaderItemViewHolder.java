/*
 * RecyclerView row holder for a MessageBinding: its root view is the item view, and the
 * MessageAdapter and binding are kept in public fields.
 */
package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.MessageBinding;

public final class HeaderItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final MessageBinding binding;

    public HeaderItemViewHolder(MessageAdapter adapter, MessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
