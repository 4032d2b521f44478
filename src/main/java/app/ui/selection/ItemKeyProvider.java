/*
 * Supplies RecyclerView selection details for one view holder. The position is the holder's
 * binding-adapter position, and the selection key is an id read from the provider's adapter list
 * at that position. type chooses the list: 0 reads a VaultItem id from a VaultGridAdapter, and any
 * other value reads a VaultNote note id from a ContactsAdapter.
 */
package app.ui.selection;

import androidx.recyclerview.selection.ItemDetailsLookup;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactsAdapter;
import app.folder.ui.VaultGridAdapter;
import com.garlano.calculatorvault.domain.vault.VaultItem;
import app.vault3.VaultNote;

public final class ItemKeyProvider extends ItemDetailsLookup.ItemDetails<Long> {
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final ItemTouchHandler provider;

    public ItemKeyProvider(RecyclerView.ViewHolder holder, ItemTouchHandler provider, int type) {
        this.type = type;
        this.holder = holder;
        this.provider = provider;
    }

    @Override
    public final int getPosition() {
        // Both branches return the same value, so the position does not depend on type.
        switch (type) {
            case 0: return this.holder.getBindingAdapterPosition();
            default: return this.holder.getBindingAdapterPosition();
        }
    }

    @Override
    public final Long getSelectionKey() {
        // Both branches defer to resolveItemId, where type actually selects the adapter.
        switch (type) {
            case 0: return resolveItemId();
            default: return resolveItemId();
        }
    }

    public final Long resolveItemId() {
        switch (this.type) {
            // The casts require the provider's adapter to match type. A holder that is not bound
            // has position -1, which is out of range for the list.
            case 0: return ((VaultItem) ((VaultGridAdapter) this.provider.getAdapter()).getCurrentList().get(getPosition())).getId();
            default: return ((VaultNote) ((ContactsAdapter) this.provider.getAdapter()).getCurrentList().get(getPosition())).getNoteId();
        }
    }
}
