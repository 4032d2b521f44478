/*
 * RecyclerView row holder for a DocumentMessageBinding, whose root view is handed to the base
 * class as the item view while the adapter and binding are kept as fields.
 */
package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.DocumentMessageBinding;

public final class ChatListItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final DocumentMessageBinding binding;

    public ChatListItemViewHolder(MessageAdapter adapter, DocumentMessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
