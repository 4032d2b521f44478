/*
 * Holds the views of a RelativeLayout screen and a nested binding for its toolbar. The views are a
 * back button, an action button, a title, a RecyclerView of items and a loading bar. The caller
 * supplies viewType, which is only stored: getRoot always returns the RelativeLayout.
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
public final class FileListItemBinding implements ViewBinding {

    public final int viewType;
    public final Button actionButton;
    public final ImageButton backButton;
    public final RelativeLayout root;
    public final RecyclerView itemsView;
    public final ProgressBar loadingBar;
    public final TextView titleText;
    /**
     * This is a nested binding rather than a view, so the toolbar's own widgets are reached
     * through this object's members, not through fields here.
     */
    public final ActivityCapturePhotoBinding toolbarBinding;

    public FileListItemBinding(RelativeLayout root, ImageButton backButton,
            Button actionButton, TextView titleText,
            RecyclerView itemsView, ProgressBar loadingBar,
            ActivityCapturePhotoBinding toolbarBinding, int reqType) {
        this.viewType = reqType;
        this.root = root;
        this.backButton = backButton;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.itemsView = itemsView;
        this.loadingBar = loadingBar;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
