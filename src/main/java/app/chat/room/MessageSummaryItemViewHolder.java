package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.VariantLayoutBinding;

public final class MessageSummaryItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final VariantLayoutBinding binding;

    public MessageSummaryItemViewHolder(MessageAdapter adapter, VariantLayoutBinding binding) {
        // The item view is the binding's constraint root; the adapter and the variant binding are
        // kept.
        super(binding.getConstraintRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
