package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import o2.a_2;

/**
 * getContainer and a() both return root. viewType is stored as passed and affects neither.
 */
public final class TwoButtonBarBinding implements a_2 {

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
    public View a() {
        return root;
    }
}
