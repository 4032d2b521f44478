package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import o2.a_2;

/**
 * a() always returns the FrameLayout container, whatever viewType holds.
 */
public final class MrecContainerBinding implements a_2 {

    public final int viewType;
    public final FrameLayout container;

    public MrecContainerBinding(FrameLayout container, int reqType) {
        this.viewType = reqType;
        this.container = container;
    }

    @Override
    public View a() {
        return container;
    }
}
