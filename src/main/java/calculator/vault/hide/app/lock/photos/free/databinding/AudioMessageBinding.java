/*
 * Holds typed references into the audio_message row: sender avatar and name, message text, an
 * audio block with file name and loading spinner, a timestamp, and a plain View named
 * selectViewLayer. Callers obtain it from either inflate overload or from bind on an existing
 * root. All three routes end in the private constructor, which requires a ConstraintLayout root
 * and every listed ID present.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout audio_message. */
public final class AudioMessageBinding implements ViewBinding {
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    public final android.widget.ImageView messengerImageView;
    public final android.widget.TextView messengerTextView;
    public final android.widget.TextView messageTextView;
    public final android.widget.LinearLayout audioMessageView;
    public final android.widget.TextView audioFileName;
    public final android.widget.ProgressBar audioLoading;
    public final android.widget.TextView timestampTextView;
    /**
     * Typed as plain View, so any widget class under select_view_layer passes the constructor's
     * lookup.
     */
    public final android.view.View selectViewLayer;

    private AudioMessageBinding(View rootView) {
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) rootView;
        this.messengerImageView = find(rootView, R.id.messenger_image_view);
        this.messengerTextView = find(rootView, R.id.messenger_text_view);
        this.messageTextView = find(rootView, R.id.message_text_view);
        // Lookups run in field order, so a layout lacking both messenger_image_view and
        // audio_file_name reports messenger_image_view.
        this.audioMessageView = find(rootView, R.id.audio_message_view);
        this.audioFileName = find(rootView, R.id.audio_file_name);
        this.audioLoading = find(rootView, R.id.audio_loading);
        this.timestampTextView = find(rootView, R.id.timestamp_text_view);
        this.selectViewLayer = find(rootView, R.id.select_view_layer);
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    public static AudioMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent with attach false gives the root that parent's layout params without adding
     * it; the addView below attaches only when asked.
     */
    public static AudioMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.audio_message, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static AudioMessageBinding bind(View rootView) {
        return new AudioMessageBinding(rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
