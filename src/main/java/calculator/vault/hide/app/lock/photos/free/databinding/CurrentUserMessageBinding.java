/*
 * Binds current_user_message, the text row: a ConstraintLayout root with message text, a content
 * text view and a selection overlay. Inflation leads into bind and the private constructor, where
 * find throws on the first missing ID.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout current_user_message. */
public final class CurrentUserMessageBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView messageTextView;
    /**
     * Separate from messageTextView; both are TextViews and each must exist under its own ID.
     */
    public final android.widget.TextView content;
    public final android.view.View selectViewLayer;

    private CurrentUserMessageBinding(View rootView) {
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.messageTextView = find(rootView, R.id.message_text_view);
        this.content = find(rootView, R.id.content);
        this.selectViewLayer = find(rootView, R.id.select_view_layer);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static CurrentUserMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true the parent must be non-null, since addView is called on it
     * directly.
     */
    public static CurrentUserMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.current_user_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CurrentUserMessageBinding bind(View rootView) {
        return new CurrentUserMessageBinding(rootView);
    }

    /**
     * Returns only non-null views; a layout lacking content throws with a message ending in
     * id/content.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
