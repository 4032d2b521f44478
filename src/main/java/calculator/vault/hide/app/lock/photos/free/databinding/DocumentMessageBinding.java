/*
 * Binds the document_message row: sender avatar and name, message text, a document block with file
 * name and loading spinner, a timestamp and a selection overlay. Callers use an inflate overload
 * or bind on an existing root. Construction resolves each field through find and throws at the
 * first missing ID, so every field is non-null afterwards.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout document_message. */
public final class DocumentMessageBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView messengerImageView;
    public final android.widget.TextView messengerTextView;
    public final android.widget.TextView messageTextView;
    public final android.widget.LinearLayout documentMessageView;
    public final android.widget.TextView documentFileName;
    public final android.widget.ProgressBar documentLoading;
    public final android.widget.TextView timestampTextView;
    public final android.view.View selectViewLayer;

    private DocumentMessageBinding(View rootView) {
        // The root cast runs first, so a root that is not a ConstraintLayout fails before any
        // lookup.
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        // Lookups follow field order; with both messenger_image_view and document_file_name
        // absent, the error names messenger_image_view.
        this.messengerImageView = find(rootView, R.id.messenger_image_view);
        this.messengerTextView = find(rootView, R.id.messenger_text_view);
        this.messageTextView = find(rootView, R.id.message_text_view);
        this.documentMessageView = find(rootView, R.id.document_message_view);
        this.documentFileName = find(rootView, R.id.document_file_name);
        this.documentLoading = find(rootView, R.id.document_loading);
        this.timestampTextView = find(rootView, R.id.timestamp_text_view);
        this.selectViewLayer = find(rootView, R.id.select_view_layer);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static DocumentMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DocumentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the root afterwards, so bind always receives the new
        // root; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.document_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static DocumentMessageBinding bind(View rootView) {
        return new DocumentMessageBinding(rootView);
    }

    /**
     * Searches root's descendants but not root itself.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
