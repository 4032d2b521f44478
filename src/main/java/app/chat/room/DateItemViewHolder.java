/*
 * RecyclerView row holder for a CurrentUserImageMessageBinding, using the binding's root view as
 * the item view and keeping the MessageAdapter and binding as public fields.
 */
package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserImageMessageBinding;

public final class DateItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final CurrentUserImageMessageBinding binding;

    public DateItemViewHolder(MessageAdapter adapter, CurrentUserImageMessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
