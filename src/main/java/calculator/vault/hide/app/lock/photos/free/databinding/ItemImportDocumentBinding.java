package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout item_import_document. */
public final class ItemImportDocumentBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView icon;
    @NonNull public final TextView name;
    @NonNull public final ImageView selectedPlaceholder;
    private ItemImportDocumentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView icon, @NonNull TextView name, @NonNull ImageView selectedPlaceholder) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
        this.selectedPlaceholder = selectedPlaceholder;
    }

    @Override @NonNull public RelativeLayout getRoot() { return rootView; }

    @NonNull public static ItemImportDocumentBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull public static ItemImportDocumentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_import_document, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ItemImportDocumentBinding bind(@NonNull View rootView) {
        int id = 0;
        missingId: {
            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) break missingId;
            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) break missingId;
            id = R.id.selected_placeholder;
            ImageView selectedPlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (selectedPlaceholder == null) break missingId;
            return new ItemImportDocumentBinding((RelativeLayout) rootView, icon, name, selectedPlaceholder);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
