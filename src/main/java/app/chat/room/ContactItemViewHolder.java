/*
 * RecyclerView row holder for a CurrentUserAudioMessageBinding; the binding's root view becomes
 * the item view, and the owning MessageAdapter plus the binding are stored as public final fields.
 */
package app.chat.room;

import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.databinding.CurrentUserAudioMessageBinding;

public final class ContactItemViewHolder extends RecyclerView.ViewHolder {
    public final MessageAdapter adapter;
    public final CurrentUserAudioMessageBinding binding;

    public ContactItemViewHolder(MessageAdapter adapter, CurrentUserAudioMessageBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        this.binding = binding;
    }
}
