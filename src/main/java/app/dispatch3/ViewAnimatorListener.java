/*
 * An animator update listener whose mode picks the reaction to each frame. Modes 0 and 1 pass the
 * payload, the view and the animator to t0_2. Any other mode redraws the parent of a list item's
 * view.
 */
package app.dispatch3;

import android.animation.ValueAnimator;
import android.view.View;

import app.support.HolderWrapper;
import app.support.ViewHolder;

import com.inmobi.media.s8_2;
import com.inmobi.media.t0_2;

public final class ViewAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    /**
     * The payload type depends on mode: an s8_2.a_2 for modes 0 and 1, otherwise a HolderWrapper
     * whose holder is a ViewHolder. A mismatch throws ClassCastException on the first frame.
     */
    public final Object payload;
    public final View view;

    public ViewAnimatorListener(View view, int i, Object obj) {
        this.mode = i;
        this.payload = obj;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        View view = this.view;
        Object obj = this.payload;
        // Mode 0 calls t0_2.b and mode 1 calls t0_2.a, with the same arguments.
        switch (i) {
            case 0:
                t0_2.b((s8_2.a_2) obj, view, valueAnimator);
                return;
            case 1:
                t0_2.a((s8_2.a_2) obj, view, valueAnimator);
                return;
            // The view field is not used in this branch. It invalidates the item view's parent,
            // and getParent returns null when that view is detached, in which case invalidate
            // throws NullPointerException.
            default:
                ((View) ((ViewHolder) ((HolderWrapper) obj).holder).itemView.getParent()).invalidate();
                return;
        }
    }
}
