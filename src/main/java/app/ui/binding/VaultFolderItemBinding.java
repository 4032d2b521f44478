/*
 * Binds one vault folder list row. inflateFolderItem inflates the row, requires five children in a
 * fixed order and builds a binding from the root and four of them. getRoot returns the
 * RelativeLayout root.
 */
package app.ui.binding;



import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import calculator.vault.hide.app.lock.photos.free.R;

public final class VaultFolderItemBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final TextView filesCount;

    public final ImageView folderIcon;

    public final TextView name;

    /**
     * Receives the child found under the relative_layout ID, not the row root.
     */
    public final RelativeLayout containerLayout;

    public VaultFolderItemBinding(RelativeLayout rootView, TextView filesCount,
                                  ImageView folderIcon, TextView name,
                                  RelativeLayout containerLayout) {
        this.rootView = rootView;
        this.filesCount = filesCount;
        this.folderIcon = folderIcon;
        this.name = name;
        this.containerLayout = containerLayout;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static VaultFolderItemBinding inflateFolderItem(LayoutInflater inflater,
                                      ViewGroup parent) {
        // Inflated against the parent without attaching, so the caller adds the row itself.
        View view = inflater.inflate(R.layout.item_vault_folder, parent, false);
        int id = R.id.files_count;
        TextView filesCount = (TextView) ViewBindings.findChildViewById(view, R.id.files_count);
        if (filesCount != null) {
            id = R.id.folder_icon;
            ImageView folderIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.folder_icon);
            if (folderIcon != null) {
                id = R.id.name;
                TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                if (name != null) {
                    // open_folder_icon must be present for binding to succeed, yet it is not
                    // passed to the constructor, so it is not reachable through this binding.
                    id = R.id.open_folder_icon;
                    ImageView openFolderIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.open_folder_icon);
                    if (openFolderIcon != null) {
                        id = R.id.relative_layout;
                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.relative_layout);
                        if (relativeLayout != null) {
                            return new VaultFolderItemBinding((RelativeLayout) view, filesCount, folderIcon, name,
                                    relativeLayout);
                        }
                    }
                }
            }
        }
        // The ID last stored in id is the one whose lookup failed, so the message names that
        // view's resource.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
