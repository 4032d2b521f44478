/*
 * Holds the views of one vault file's grid cell. The caller passes them in already found, and the
 * FrameLayout is exposed as the root that ViewBinding users attach to a parent or recycle.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binds the grid item of one vault file (item_vault_file_grid). */
public final class FrameItemBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView icon;
    public final ImageView iconImage;
    public final ImageView iconVideo;
    public final TextView name;
    public final ImageView selectedPlaceholder;

    public FrameItemBinding(FrameLayout rootView, ImageView icon, ImageView iconImage, ImageView iconVideo,
                            TextView name, ImageView selectedPlaceholder) {
        this.rootView = rootView;
        this.icon = icon;
        this.iconImage = iconImage;
        this.iconVideo = iconVideo;
        this.name = name;
        this.selectedPlaceholder = selectedPlaceholder;
    }

    /**
     * Returns the same FrameLayout given to the constructor. The binding never looks views up
     * itself, so all six views must be valid when it is built.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
