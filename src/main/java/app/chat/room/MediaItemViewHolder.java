package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.LoadingStatusBinding;

public final class MediaItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final LoadingStatusBinding binding;

    public MediaItemViewHolder(MessageAdapter adapter, LoadingStatusBinding binding) {
        // The item view is binding.root; the adapter and binding are kept for binding later.
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
