/*
 * Binds layout activity_create_private_room: a FrameLayout root holding one ConstraintLayout found
 * by the id view. The private constructor casts the root and resolves that child eagerly, and
 * getRoot returns the FrameLayout type.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_create_private_room. */
public final class ActivityCreatePrivateRoomBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.constraintlayout.widget.ConstraintLayout view;

    private ActivityCreatePrivateRoomBinding(View rootView) {
        // A root that is not a FrameLayout throws ClassCastException here, and a missing child id
        // throws NullPointerException on the next line.
        this.rootView = (android.widget.FrameLayout) rootView;
        this.view = find(rootView, R.id.view);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityCreatePrivateRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCreatePrivateRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached. A true attach flag adds it to the parent afterwards,
        // which fails if the parent is null.
        View root = inflater.inflate(R.layout.activity_create_private_room, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityCreatePrivateRoomBinding bind(View rootView) {
        return new ActivityCreatePrivateRoomBinding(rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
