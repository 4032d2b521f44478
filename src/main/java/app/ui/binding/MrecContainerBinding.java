/*
 * Wraps a single FrameLayout as a binding with a caller-supplied viewType that is only stored.
 * getRoot returns the FrameLayout itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
public final class MrecContainerBinding implements ViewBinding {

    public final int viewType;
    public final FrameLayout container;

    public MrecContainerBinding(FrameLayout container, int reqType) {
        this.viewType = reqType;
        this.container = container;
    }

    @Override
    public View getRoot() {
        return container;
    }
}
