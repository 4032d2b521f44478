/*
 * Keeps typed references to a list screen's back button, create button, empty message, list and
 * loading spinner. bind looks up each child by id under the given root view and builds the binding
 * with viewType 0. Any other viewType can only come through the public constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import calculator.vault.hide.app.lock.photos.free.R;

/**
 * The binding of the contacts list (viewType 0, fragment_vault_list_contacts) and the notes list
 * (viewType 1, fragment_vault_list_notes): the same views under the same ids.
 */
public final class FragmentListContactsBinding implements ViewBinding {
    public final int viewType;
    public final RelativeLayout root;
    public final ImageButton back;
    public final Button create;
    public final TextView emptyMessage;
    public final RecyclerView items;
    public final ProgressBar loading;

    public FragmentListContactsBinding(RelativeLayout root, ImageButton back, Button create, TextView emptyMessage,
                                       RecyclerView items, ProgressBar loading, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.back = back;
        this.create = create;
        this.emptyMessage = emptyMessage;
        this.items = items;
        this.loading = loading;
    }

    /** Binds the contacts list's views; a missing one throws with its resource name. */
    public static FragmentListContactsBinding bind(View view) {
        // The order of these ids must match the casts below: index 1 is cast to Button, index 3 to
        // RecyclerView, and so on.
        int[] ids = {R.id.back, R.id.create, R.id.empty_message, R.id.items, R.id.loading};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // The lookup stops at the first absent id, so the message names only that one.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        // The root itself is cast to RelativeLayout, so bind throws a ClassCastException if the
        // layout's root is another view type.
        return new FragmentListContactsBinding((RelativeLayout) view, (ImageButton) views[0], (Button) views[1],
                (TextView) views[2], (RecyclerView) views[3], (ProgressBar) views[4], 0);
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
