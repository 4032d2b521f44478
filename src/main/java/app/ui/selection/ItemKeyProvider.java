package app.ui.selection;

import a2.w_2;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactsAdapter;
import app.folder.ui.VaultGridAdapter;
import app.vault3.VaultItem;
import app.vault3.VaultNote;

import em.g_2;

/**
 * Maps a view holder to its adapter position and a Long selection key. Type 0 reads VaultItem ids
 * from a VaultGridAdapter; any other type reads VaultNote ids from a ContactsAdapter.
 */
public final class ItemKeyProvider extends w_2 {
    public final int type;
    public final RecyclerView.ViewHolder holder;
    public final g_2 provider;

    public ItemKeyProvider(RecyclerView.ViewHolder holder, g_2 provider, int type) {
        this.type = type;
        this.holder = holder;
        this.provider = provider;
    }

    @Override
    public final int a() {
        switch (type) {
            case 0: return this.holder.getBindingAdapterPosition();
            default: return this.holder.getBindingAdapterPosition();
        }
    }

    @Override
    public final Long b() {
        switch (type) {
            case 0: return resolveItemId();
            default: return resolveItemId();
        }
    }

    public final Long resolveItemId() {
        switch (this.type) {
            // The casts require provider to be a SelectionHost whose adapter matches type. A
            // holder that is not bound has position -1, which is out of range for the list.
            case 0: return ((VaultItem) ((VaultGridAdapter) ((SelectionHost) this.provider).adapter).differ.items.get(a())).getId();
            default: return ((VaultNote) ((ContactsAdapter) ((SelectionHost) this.provider).adapter).differ.items.get(a())).id;
        }
    }
}
