/*
 * Holds a LinearLayout with a left and a right button, plus a caller-supplied viewType that is
 * only stored. getContainer and getRoot return the same layout. getContainer keeps the
 * LinearLayout type, so callers can use layout-specific methods without casting.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
public final class TwoButtonBarBinding implements ViewBinding {

    public final int viewType;
    public final Button leftButton;
    public final LinearLayout root;
    public final Button rightButton;

    public TwoButtonBarBinding(LinearLayout root, Button leftButton,
            Button rightButton, int reqType) {
        this.viewType = reqType;
        this.root = root;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
    }

    public LinearLayout getContainer() {
        return root;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
