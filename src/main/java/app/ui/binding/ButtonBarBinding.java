/*
 * Pairs a LinearLayout root with the single action button inside it, exposing both as final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
public final class ButtonBarBinding implements ViewBinding {

    public final LinearLayout root;
    public final Button actionButton;

    public ButtonBarBinding(LinearLayout root, Button actionButton, int reqType) {
        this.root = root;
        this.actionButton = actionButton;
    }

    /**
     * Implements ViewBinding, so generic code can attach the bar through getRoot, which always
     * returns the LinearLayout.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
