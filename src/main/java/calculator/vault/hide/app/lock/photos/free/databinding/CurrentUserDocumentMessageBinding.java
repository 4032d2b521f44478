/*
 * Binds current_user_document_message: message text, a document block with file name and loading
 * spinner, a detail text and a selection overlay, with no timestamp field unlike the audio, image
 * and video rows. The inflate overloads lead to bind and the private constructor, which resolves
 * each field with find and throws on the first missing ID.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout current_user_document_message. */
public final class CurrentUserDocumentMessageBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.TextView messageTextView;
    public final android.widget.LinearLayout documentMessageView;
    public final android.widget.TextView documentFileName;
    public final android.widget.ProgressBar documentLoading;
    public final android.widget.TextView detailText;
    public final android.view.View selectViewLayer;

    private CurrentUserDocumentMessageBinding(View rootView) {
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.messageTextView = find(rootView, R.id.message_text_view);
        this.documentMessageView = find(rootView, R.id.document_message_view);
        this.documentFileName = find(rootView, R.id.document_file_name);
        this.documentLoading = find(rootView, R.id.document_loading);
        this.detailText = find(rootView, R.id.detail_text);
        // Looked up last, so it is reported missing only when every earlier ID was found.
        this.selectViewLayer = find(rootView, R.id.select_view_layer);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static CurrentUserDocumentMessageBinding inflate(LayoutInflater inflater) {
        // The one-argument form passes no parent, so the root's layout_width and layout_height
        // attributes are not turned into layout params.
        return inflate(inflater, null, false);
    }

    public static CurrentUserDocumentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.current_user_document_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static CurrentUserDocumentMessageBinding bind(View rootView) {
        return new CurrentUserDocumentMessageBinding(rootView);
    }

    /**
     * Throws NullPointerException instead of returning null, so the constructor never stores a
     * null field; getResourceName gives the full package:type/name form for the message.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
