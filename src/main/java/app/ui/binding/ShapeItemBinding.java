/*
 * Binds a single-image item layout, a ConstraintLayout root holding one ShapeableImageView, and
 * getRoot returns that root.
 */
package app.ui.binding;


import androidx.viewbinding.ViewBinding;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class ShapeItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ShapeableImageView shapeImage;

    /**
     * Stores both views as given, with no null check.
     */
    public ShapeItemBinding(ConstraintLayout root, ShapeableImageView shapeImage) {
        this.root = root;
        this.shapeImage = shapeImage;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
