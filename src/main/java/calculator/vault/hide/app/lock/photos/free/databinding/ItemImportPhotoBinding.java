/*
 * Typed holder for the item_import_photo layout: a photo ImageView and a foreground_selected view,
 * kept as a plain View, under a RelativeLayout root. bind finds photo_frame, then
 * foreground_selected, and returns a holder only when both exist. Otherwise the labeled block
 * breaks to a single throw that names the id that failed.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout item_import_photo. */
public final class ItemImportPhotoBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageView photoFrame;
    /**
     * Typed only as View, so a view of any class carrying this id satisfies bind.
     */
    @NonNull public final View foregroundSelected;
    private ItemImportPhotoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView photoFrame, @NonNull View foregroundSelected) {
        this.rootView = rootView;
        this.photoFrame = photoFrame;
        this.foregroundSelected = foregroundSelected;
    }

    @Override @NonNull public RelativeLayout getRoot() { return rootView; }

    @NonNull public static ItemImportPhotoBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull public static ItemImportPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached even when a parent is given; the parent only supplies layout params
        // before the manual addView.
        View root = inflater.inflate(R.layout.item_import_photo, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static ItemImportPhotoBinding bind(@NonNull View rootView) {
        // Set before each lookup. If photo_frame is absent, id stays at R.id.photo_frame and the
        // foreground lookup never runs.
        int id = 0;
        missingId: {
            id = R.id.photo_frame;
            ImageView photoFrame = ViewBindings.findChildViewById(rootView, id);
            if (photoFrame == null) break missingId;
            id = R.id.foreground_selected;
            View foregroundSelected = ViewBindings.findChildViewById(rootView, id);
            if (foregroundSelected == null) break missingId;
            return new ItemImportPhotoBinding((RelativeLayout) rootView, photoFrame, foregroundSelected);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
