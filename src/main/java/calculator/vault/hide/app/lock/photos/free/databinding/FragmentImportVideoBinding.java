/*
 * Binds fragment_import_video: back button, title, loading bar, empty message, permission
 * container, item list and import button under a RelativeLayout root. Unlike the field-by-field
 * constructors elsewhere, bind looks up every view itself inside a labeled block. It hands them
 * all to a private constructor that only assigns. The first missing ID breaks out of the block and
 * is reported by name.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout fragment_import_video. */
public final class FragmentImportVideoBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageButton back;
    @NonNull public final TextView title;
    @NonNull public final ProgressBar loading;
    @NonNull public final TextView emptyMessage;
    @NonNull public final LinearLayout permissionContainer;
    @NonNull public final RecyclerView items;
    @NonNull public final Button ctaImport;
    /**
     * Takes views that are already resolved; only bind calls it, after every lookup has succeeded.
     */
    private FragmentImportVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back, @NonNull TextView title, @NonNull ProgressBar loading, @NonNull TextView emptyMessage, @NonNull LinearLayout permissionContainer, @NonNull RecyclerView items, @NonNull Button ctaImport) {
        this.rootView = rootView;
        this.back = back;
        this.title = title;
        this.loading = loading;
        this.emptyMessage = emptyMessage;
        this.permissionContainer = permissionContainer;
        this.items = items;
        this.ctaImport = ctaImport;
    }

    @Override @NonNull public RelativeLayout getRoot() { return rootView; }

    @NonNull public static FragmentImportVideoBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull public static FragmentImportVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_import_video, parent, false);
        // parent is marked @Nullable, yet attachToParent true with a null parent throws
        // NullPointerException here.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static FragmentImportVideoBinding bind(@NonNull View rootView) {
        // Starts at 0, but every path to the throw below sets id first, so the message always
        // names a real ID.
        int id = 0;
        // Each lookup stores its ID in id before searching, and a null result breaks out past the
        // return. Example: if title is missing, id holds R.id.title when the block exits, and the
        // message names title.
        missingId: {
            id = R.id.back;
            ImageButton back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) break missingId;
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
            if (loading == null) break missingId;
            id = R.id.empty_message;
            TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
            if (emptyMessage == null) break missingId;
            id = R.id.permission_container;
            LinearLayout permissionContainer = ViewBindings.findChildViewById(rootView, id);
            if (permissionContainer == null) break missingId;
            id = R.id.items;
            RecyclerView items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) break missingId;
            id = R.id.cta_import;
            Button ctaImport = ViewBindings.findChildViewById(rootView, id);
            if (ctaImport == null) break missingId;
            // Reached only when all seven lookups returned non-null; the root cast throws
            // ClassCastException if the root is not a RelativeLayout, which happens after the
            // child lookups here, unlike the constructors that cast first.
            return new FragmentImportVideoBinding((RelativeLayout) rootView, back, title, loading, emptyMessage, permissionContainer, items, ctaImport);
        }
        // getResourceName turns the stored ID into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
