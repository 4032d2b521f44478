/*
 * Binds current_user_image_message: message text, an image view with its loading spinner, a
 * timestamp and a selection overlay. Either inflate overload calls bind, which builds the instance
 * through the private constructor. Each field is found with find, which throws on the first ID the
 * layout lacks.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout current_user_image_message. */
public final class CurrentUserImageMessageBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView messageTextView;
    public final android.widget.ImageView messageImageView;
    public final android.widget.ProgressBar imageLoading;
    public final android.widget.TextView timestampTextView;
    /**
     * Plain View type, so whatever widget the layout puts under select_view_layer is accepted.
     */
    public final android.view.View selectViewLayer;

    private CurrentUserImageMessageBinding(View rootView) {
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.messageTextView = find(rootView, R.id.message_text_view);
        this.messageImageView = find(rootView, R.id.message_image_view);
        this.imageLoading = find(rootView, R.id.image_loading);
        this.timestampTextView = find(rootView, R.id.timestamp_text_view);
        this.selectViewLayer = find(rootView, R.id.select_view_layer);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static CurrentUserImageMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CurrentUserImageMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false in the inflater call; the optional addView below attaches
        // instead, keeping the return of inflate equal to the new root that bind expects.
        View root = inflater.inflate(R.layout.current_user_image_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CurrentUserImageMessageBinding bind(View rootView) {
        return new CurrentUserImageMessageBinding(rootView);
    }

    /**
     * Generic over T, so each call site's field type decides the cast; a view of the wrong class
     * under an ID shows up as ClassCastException in the constructor, not here.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
