/*
 * RecyclerView row holder for a CurrentUserVideoMessageBinding; the constructor hands the
 * binding's root view up as the item view and keeps the MessageAdapter and binding as public
 * fields.
 */
package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserVideoMessageBinding;

public final class MediaItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final CurrentUserVideoMessageBinding binding;

    public MediaItemViewHolder(MessageAdapter adapter, CurrentUserVideoMessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
