/*
 * Binds one vault file list row. inflateFileItem inflates the row, checks that five required
 * children exist and stores them with the RelativeLayout root, which getRoot hands back. A missing
 * child aborts with a NullPointerException naming its resource.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class VaultFileItemBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public final ImageView icon;

    public final ShapeableImageView iconImage;

    public final ImageView iconVideo;

    public final TextView name;

    public final ImageView selectedPlaceholder;

    /**
     * Stores the views as given; only inflateFileItem checks them for null.
     */
    public VaultFileItemBinding(RelativeLayout rootView, ImageView icon,
                                ShapeableImageView iconImage, ImageView iconVideo,
                                TextView name, ImageView selectedPlaceholder) {
        this.rootView = rootView;
        this.icon = icon;
        this.iconImage = iconImage;
        this.iconVideo = iconVideo;
        this.name = name;
        this.selectedPlaceholder = selectedPlaceholder;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static VaultFileItemBinding inflateFileItem(LayoutInflater inflater,
                                      ViewGroup parent) {
        // The parent is passed with attachToRoot false, so layout params are resolved against it
        // but the row is not added; the caller attaches it.
        View view = inflater.inflate(R.layout.item_vault_file_list, parent, false);
        // id is advanced before each lookup, so a failure names the first absent view; for
        // example, a missing name view reports the name ID even though all three icons were found.
        int id = R.id.icon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
        if (icon != null) {
            id = R.id.icon_image;
            ShapeableImageView iconImage = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.icon_image);
            if (iconImage != null) {
                id = R.id.icon_video;
                ImageView iconVideo = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_video);
                if (iconVideo != null) {
                    id = R.id.name;
                    TextView name = (TextView) ViewBindings.findChildViewById(view, R.id.name);
                    if (name != null) {
                        id = R.id.selected_placeholder;
                        ImageView selectedPlaceholder = (ImageView) ViewBindings.findChildViewById(view, R.id.selected_placeholder);
                        if (selectedPlaceholder != null) {
                            // The cast requires the inflated root itself to be a RelativeLayout.
                            return new VaultFileItemBinding((RelativeLayout) view, icon, iconImage, iconVideo, name, selectedPlaceholder);
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
