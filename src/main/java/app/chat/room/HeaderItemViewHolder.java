package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ContentBinding;

public final class HeaderItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final ContentBinding binding;

    public HeaderItemViewHolder(MessageAdapter adapter, ContentBinding binding) {
        // The item view is the binding's constraint root; the adapter and binding are kept.
        super(binding.getConstraintRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
