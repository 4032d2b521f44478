package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * Holds a ConstraintLayout root and its single ShapeableImageView; a() returns the root.
 */
public final class ShapeItemBinding implements o2.a_2 {

    public final ConstraintLayout root;

    public final ShapeableImageView shapeImage;

    public ShapeItemBinding(ConstraintLayout root, ShapeableImageView shapeImage) {
        this.root = root;
        this.shapeImage = shapeImage;
    }

    @Override
    public final View a() {
        return root;
    }
}
