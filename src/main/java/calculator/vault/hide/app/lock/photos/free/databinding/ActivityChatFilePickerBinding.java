/*
 * Binds layout activity_chat_file_picker, whose LinearLayout root holds a close button and a
 * FrameLayout picker container. All lookups happen once in the private constructor and the fields
 * are final, so the references stay tied to the root this instance was built from.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_chat_file_picker. */
public final class ActivityChatFilePickerBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView closeButton;
    public final android.widget.FrameLayout pickerContainer;

    private ActivityChatFilePickerBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.closeButton = find(rootView, R.id.close_button);
        this.pickerContainer = find(rootView, R.id.picker_container);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChatFilePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChatFilePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while keeping attach false lets the inflater build layout params from
        // it. The explicit addView afterwards attaches the root only when asked.
        View root = inflater.inflate(R.layout.activity_chat_file_picker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityChatFilePickerBinding bind(View rootView) {
        return new ActivityChatFilePickerBinding(rootView);
    }

    /**
     * The type parameter is inferred from each assigned field, so a view of the wrong widget class
     * in the layout surfaces as a ClassCastException at that assignment.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
