/*
 * Turns a touch down followed by a touch up on a view into one click on the owning container's
 * click listener. The pressed flag makes an up with no earlier down do nothing. onTouch always
 * returns false, so the touch is not consumed.
 */
package com.tappx.ads;

import android.view.MotionEvent;
import android.view.View;

public final class TouchListener implements View.OnTouchListener {
    public TouchListener(AdContainerView adapter) {
        owner = adapter;
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!pressed) {
                    break;
                }

                pressed = false;
                if (owner.clickListener != null) {
                    owner.clickListener.onClick();
                }

                break;
        }

        return false;
    }

    public final AdContainerView owner;
    public boolean pressed;
}
