/*
 * RecyclerView row holder for an ImageMessageBinding: the constructor passes the binding's root
 * view up as the item view and keeps both the owning MessageAdapter and the binding in public
 * final fields.
 */
package app.chat.room;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.ImageMessageBinding;

public final class ConstraintItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final ImageMessageBinding binding;

    public ConstraintItemViewHolder(MessageAdapter adapter, ImageMessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
