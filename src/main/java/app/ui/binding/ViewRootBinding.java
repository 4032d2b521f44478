/*
 * Wraps a single view with a viewType that decides which class getRoot casts it to: 0 for
 * ConstraintLayout, 1 for RelativeLayout, and anything else for ImageButton. A view of another
 * class makes getRoot throw ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
public final class ViewRootBinding implements ViewBinding {

    // Selects the root type the view is returned as
    public final int viewType;
    public final View view;

    public ViewRootBinding(View view, int viewType) {
        this.viewType = viewType;
        this.view = view;
    }

    @Override
    public View getRoot() {
        return switch (viewType) {
        case 0 -> (ConstraintLayout) view;
        case 1 -> (RelativeLayout) view;
        default -> (ImageButton) view;
        };
    }
}
