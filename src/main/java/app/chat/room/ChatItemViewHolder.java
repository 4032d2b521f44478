package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ProgressCardBinding;

public final class ChatItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final ProgressCardBinding binding;

    public ChatItemViewHolder(MessageAdapter adapter, ProgressCardBinding binding) {
        // The item view is binding.root; the adapter and binding are kept for binding later.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
