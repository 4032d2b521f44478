/*
 * Holds a note row's three text views and its RelativeLayout root, all supplied by the caller.
 * getRoot hands that root back for the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binds one note row of the vault notes list (item_vault_note). */
public final class ItemVaultNoteBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView content;
    public final TextView timestamp;
    public final TextView title;

    public ItemVaultNoteBinding(RelativeLayout rootView, TextView content, TextView timestamp, TextView title) {
        this.rootView = rootView;
        this.content = content;
        this.timestamp = timestamp;
        this.title = title;
    }

    /**
     * Returns the constructor's root unchanged. The row's text views are reached only through the
     * public fields.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
