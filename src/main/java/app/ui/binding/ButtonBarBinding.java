package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import o2.a_2;

/**
 * Single-layout binding whose a() always returns the LinearLayout root.
 */
public final class ButtonBarBinding implements a_2 {

    public final LinearLayout root;
    public final Button actionButton;

    public ButtonBarBinding(LinearLayout root, Button actionButton, int reqType) {
        this.root = root;
        this.actionButton = actionButton;
    }

    @Override
    public View a() {
        return root;
    }
}
