/*
 * RecyclerView row holder for an AudioMessageBinding: the binding's root view becomes the item
 * view, and the adapter and binding stay reachable as public fields.
 */
package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.AudioMessageBinding;

public final class ChatItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final AudioMessageBinding binding;

    public ChatItemViewHolder(MessageAdapter adapter, AudioMessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
