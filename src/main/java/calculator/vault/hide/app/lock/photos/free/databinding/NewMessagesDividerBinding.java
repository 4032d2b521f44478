/*
 * Wraps the new_messages_divider layout, whose root is itself a TextDividerView with no child
 * views to look up. bind therefore does no id checks. The constructor only casts the root, and
 * that cast is the one point where binding can fail.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout new_messages_divider. */
public final class NewMessagesDividerBinding implements ViewBinding {
    /**
     * The whole layout is this one custom view, so getRoot returns the divider directly.
     */
    private final com.garlano.chats.base.customviews.TextDividerView rootView;

    private NewMessagesDividerBinding(View rootView) {
        this.rootView = (com.garlano.chats.base.customviews.TextDividerView) rootView;
    }

    @Override
    public com.garlano.chats.base.customviews.TextDividerView getRoot() {
        return rootView;
    }

    public static NewMessagesDividerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NewMessagesDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.new_messages_divider, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static NewMessagesDividerBinding bind(View rootView) {
        return new NewMessagesDividerBinding(rootView);
    }

}
