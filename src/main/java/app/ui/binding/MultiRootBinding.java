/*
 * Keeps a root ViewGroup, a content object and two child views, and uses viewType to choose the
 * class getRoot casts the root to. Three constructors take viewType from the caller and differ in
 * which parameter is typed TextView or Object. The fourth fixes viewType 0 and requires a
 * ConstraintLayout root. getRoot maps 0, 1, 5 and 9 to ConstraintLayout; 2, 3, 6, 7, 8 and any
 * other value to RelativeLayout; and 4 to LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
public final class MultiRootBinding implements ViewBinding {

    // Selects the root type the root view is returned as
    public final int viewType;
    /**
     * Typed Object so the third constructor can store a value that is not a View.
     */
    public final Object content;
    public final ViewGroup root;
    public final View first;
    public final View second;

    public MultiRootBinding(ViewGroup root, View content, View first,
            TextView second, int reqType) {
        this.viewType = reqType;
        this.root = root;
        this.content = content;
        this.first = first;
        this.second = second;
    }

    public MultiRootBinding(ViewGroup root, View content, TextView first,
            View second, int reqType) {
        this.viewType = reqType;
        this.root = root;
        this.content = content;
        this.second = first;
        this.first = second;
    }

    /**
     * viewType is taken as given, so it must match the root's real class for getRoot to succeed.
     */
    public MultiRootBinding(ViewGroup root, View second, Object content,
            View first, int reqType) {
        this.viewType = reqType;
        this.root = root;
        this.second = second;
        this.content = content;
        this.first = first;
    }

    public MultiRootBinding(ConstraintLayout root, TextView second,
            View first, TextView content) {
        this.viewType = 0;
        this.root = root;
        this.second = second;
        this.first = first;
        this.content = content;
    }

    @Override
    public View getRoot() {
        return switch (viewType) {
        case 0, 1, 5, 9 -> getConstraintRoot();
        case 2, 3, 6, 7, 8 -> getRelativeRoot();
        // Each cast throws ClassCastException if root is not the class its viewType maps to, for
        // example viewType 4 with a RelativeLayout root.
        case 4 -> (LinearLayout) root;
        default -> getRelativeRoot();
        };
    }

    /**
     * Every case applies the same cast, so this returns normally only when root really is a
     * RelativeLayout, whatever viewType holds.
     */
    public RelativeLayout getRelativeRoot() {
        return switch (viewType) {
        case 2 -> (RelativeLayout) root;
        case 3 -> (RelativeLayout) root;
        case 6 -> (RelativeLayout) root;
        case 7 -> (RelativeLayout) root;
        case 8 -> (RelativeLayout) root;
        default -> (RelativeLayout) root;
        };
    }

    /**
     * As with getRelativeRoot, all cases cast identically; calling this on a binding whose root is
     * not a ConstraintLayout throws.
     */
    public ConstraintLayout getConstraintRoot() {
        return switch (viewType) {
        case 0 -> (ConstraintLayout) root;
        case 1 -> (ConstraintLayout) root;
        case 5 -> (ConstraintLayout) root;
        default -> (ConstraintLayout) root;
        };
    }
}
