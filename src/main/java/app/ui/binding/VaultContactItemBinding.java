/*
 * Inflates a contact list item and binds its name text, relationship text and selection icon under
 * a RelativeLayout root. inflate checks five child IDs in a fixed order, and the first one missing
 * stops the process with a NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calculator.vault.hide.app.lock.photos.free.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
public final class VaultContactItemBinding implements ViewBinding {

    public final RelativeLayout root;
    public final TextView nameText;
    public final TextView relationshipText;
    public final ImageView selectionIcon;

    public VaultContactItemBinding(RelativeLayout root, TextView nameText,
            TextView relationshipText, ImageView selectionIcon) {
        this.root = root;
        this.nameText = nameText;
        this.relationshipText = relationshipText;
        this.selectionIcon = selectionIcon;
    }

    public static VaultContactItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // The parent supplies layout parameters but is not attached to, because attachToRoot is
        // false; the caller adds the returned row itself.
        var root = inflater.inflate(R.layout.item_vault_contact, parent, false);
        var id = R.id.icon;
        // The icon is only required to exist; it is not kept in the binding.
        var icon = (ImageView) ViewBindings.findChildViewById(root, id);
        if (icon != null) {
            id = R.id.info_container;
            // info_container is likewise only checked for presence. The LinearLayout cast throws
            // ClassCastException if the view found there has another class.
            if ((LinearLayout) ViewBindings.findChildViewById(root, id) != null) {
                id = R.id.name;
                var nameText = (TextView) ViewBindings.findChildViewById(root, id);
                if (nameText != null) {
                    id = R.id.relationship;
                    var relationshipText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (relationshipText != null) {
                        id = R.id.selection_icon;
                        var selectionIcon = (ImageView) ViewBindings.findChildViewById(root, id);
                        if (selectionIcon != null)
                            return new VaultContactItemBinding((RelativeLayout) root,
                                    nameText, relationshipText,
                                    selectionIcon);
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then holds the ID that failed; for example,
        // if the name view is missing, the message reports its resource name and relationship is
        // never checked.
        var missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
