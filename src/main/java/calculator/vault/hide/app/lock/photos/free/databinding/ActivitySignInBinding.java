/*
 * Inflates or wraps the sign-in layout and exposes its ten widgets as typed final fields,
 * including the three radio buttons of the notification choice. Both inflate overloads end in
 * bind, which runs the private constructor. The constructor fills every field through find and
 * throws at the first ID it cannot locate, so a built instance never holds a null widget. The root
 * must be a ConstraintLayout.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_sign_in. */
public final class ActivitySignInBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView closeButton;
    public final android.widget.ImageView avatarImage;
    public final android.widget.EditText nicknameEdit;
    public final android.widget.RadioGroup notificationsChoice;
    public final android.widget.RadioButton notifDisabled;
    public final android.widget.RadioButton notifHidden;
    public final android.widget.RadioButton notifFull;
    public final androidx.constraintlayout.widget.ConstraintLayout notificationPreview;
    public final android.widget.TextView notificationPreviewText;
    public final android.widget.Button signInButton;

    private ActivitySignInBinding(View rootView) {
        // The cast runs first, so a root of another class fails with ClassCastException before any
        // child is searched.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.closeButton = find(rootView, R.id.close_button);
        this.avatarImage = find(rootView, R.id.avatar_image);
        this.nicknameEdit = find(rootView, R.id.nickname_edit);
        this.notificationsChoice = find(rootView, R.id.notifications_choice);
        this.notifDisabled = find(rootView, R.id.notif_disabled);
        this.notifHidden = find(rootView, R.id.notif_hidden);
        this.notifFull = find(rootView, R.id.notif_full);
        this.notificationPreview = find(rootView, R.id.notification_preview);
        this.notificationPreviewText = find(rootView, R.id.notification_preview_text);
        this.signInButton = find(rootView, R.id.sign_in_button);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivitySignInBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySignInBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is forced false here and done by hand below, because inflating with true would
        // return the parent rather than the layout's root; the parent still supplies layout
        // params. With attachToParent true and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivitySignInBinding bind(View rootView) {
        return new ActivitySignInBinding(rootView);
    }

    /**
     * Searches beneath root and throws with the resource name, for instance one ending in
     * id/nickname_edit, so a layout that lacks a view fails at construction rather than on later
     * use.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
