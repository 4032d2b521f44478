/*
 * Binds fragment_chat_file_picker: a FrameLayout root holding a RecyclerView named content, a
 * TextView named second and a ProgressBar named first. The inflate overloads end in bind and the
 * private constructor, which throws on the first of these IDs the layout lacks.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout fragment_chat_file_picker. */
public final class FragmentChatFilePickerBinding implements ViewBinding {
    private final android.widget.FrameLayout rootView;
    public final androidx.recyclerview.widget.RecyclerView content;
    public final android.widget.TextView second;
    public final android.widget.ProgressBar first;

    private FragmentChatFilePickerBinding(View rootView) {
        this.rootView = (android.widget.FrameLayout) rootView;
        // Lookups run content, second, then first, so the error names the earliest missing one in
        // that order.
        this.content = find(rootView, R.id.content);
        this.second = find(rootView, R.id.second);
        this.first = find(rootView, R.id.first);
    }

    @Override
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentChatFilePickerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentChatFilePickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is forced false; the next line attaches by hand so bind gets the new root, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_chat_file_picker, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static FragmentChatFilePickerBinding bind(View rootView) {
        return new FragmentChatFilePickerBinding(rootView);
    }

    /**
     * Searches descendants only; an ID on the root itself is reported as missing.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
