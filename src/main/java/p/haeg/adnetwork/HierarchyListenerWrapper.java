// The hierarchy listener put on a banner's container, dropping its target once released.
package p.haeg.adnetwork;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Forwards both hierarchy callbacks to its target until release; after that they do nothing and
 * the wrapper no longer holds the target, even while the container still holds the wrapper.
 */
public final class HierarchyListenerWrapper implements ViewGroup.OnHierarchyChangeListener {
    @Nullable
    private ViewGroup.OnHierarchyChangeListener target;

    private HierarchyListenerWrapper(@NonNull ViewGroup.OnHierarchyChangeListener target) {
        this.target = target;
    }

    @NonNull
    public static HierarchyListenerWrapper create(@NonNull ViewGroup.OnHierarchyChangeListener target) {
        return new HierarchyListenerWrapper(target);
    }

    /**
     * Not reversible: a released wrapper never forwards again, so a new one must be made with
     * create.
     */
    public void release() { target = null; }

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (target != null) target.onChildViewAdded(parent, child);
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (target != null) target.onChildViewRemoved(parent, child);
    }
}
