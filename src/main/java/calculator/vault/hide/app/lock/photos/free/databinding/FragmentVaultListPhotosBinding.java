/*
 * Binds the fragment_vault_list_photos layout. It reuses the shared list holder for the empty
 * message, item list and progress bar, and adds the import and take-photo buttons. Its only
 * factory, inflate, looks up all five children by id and fails on the first absent one. The public
 * constructor also accepts views that were already found elsewhere.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import binding.VaultListGenericBinding;
import calculator.vault.hide.app.lock.photos.free.R;

/** The binding of fragment_vault_list_photos: the shared list views plus the take and import buttons. */
public final class FragmentVaultListPhotosBinding extends VaultListGenericBinding {
    public final Button importPhoto;
    public final Button takePhoto;

    public FragmentVaultListPhotosBinding(RelativeLayout root, TextView emptyMessage, Button importPhoto,
                                          RecyclerView items, ProgressBar loading, Button takePhoto) {
        super(root, emptyMessage, items, loading);
        this.importPhoto = importPhoto;
        this.takePhoto = takePhoto;
    }

    /** Inflates the layout; a missing view throws with its resource name. */
    public static FragmentVaultListPhotosBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_vault_list_photos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The order of ids must match the casts below: index 0 is the empty message, 1 the import
        // button, 2 the list, 3 the loading bar and 4 the take button. Changing one without the
        // other hands views to the wrong parameters.
        int[] ids = {R.id.empty_message, R.id.import_photo, R.id.items, R.id.loading, R.id.take_photo};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // Stops at the first absent child. For example, if only loading is gone, the message
            // names the loading id and take_photo is never looked up.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        return new FragmentVaultListPhotosBinding((RelativeLayout) root, (TextView) views[0], (Button) views[1],
                (RecyclerView) views[2], (ProgressBar) views[3], (Button) views[4]);
    }
}
