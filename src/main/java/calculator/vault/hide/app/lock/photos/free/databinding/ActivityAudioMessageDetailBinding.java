/*
 * Binds layout activity_audio_message_detail to typed fields: a LinearLayout root plus four
 * children found by id. Both inflate overloads and bind end in the private constructor, which
 * looks up every child at once, so a built instance never carries a null field.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_audio_message_detail. */
public final class ActivityAudioMessageDetailBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView backButton;
    public final android.widget.TextView titleView;
    public final android.widget.ImageView floatingButton;
    public final android.widget.Button secondaryButton;

    /**
     * Throws ClassCastException if the root is not a LinearLayout. Lookups then run in field
     * order, and the first missing id stops construction.
     */
    private ActivityAudioMessageDetailBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.backButton = find(rootView, R.id.back_button);
        this.titleView = find(rootView, R.id.title_view);
        this.floatingButton = find(rootView, R.id.floating_button);
        this.secondaryButton = find(rootView, R.id.secondary_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityAudioMessageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAudioMessageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached even when attaching is requested, so the parent only
        // supplies layout params. addView then does the attaching, and a true flag with a null
        // parent fails at that step.
        View root = inflater.inflate(R.layout.activity_audio_message_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityAudioMessageDetailBinding bind(View rootView) {
        return new ActivityAudioMessageDetailBinding(rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
