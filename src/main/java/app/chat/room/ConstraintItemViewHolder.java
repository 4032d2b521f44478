package app.chat.room;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.EditFieldsBinding;

public final class ConstraintItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final EditFieldsBinding binding;

    public ConstraintItemViewHolder(MessageAdapter adapter, EditFieldsBinding binding) {
        // The cast throws ClassCastException unless binding.root is a ConstraintLayout.
        super((ConstraintLayout) binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }
}
