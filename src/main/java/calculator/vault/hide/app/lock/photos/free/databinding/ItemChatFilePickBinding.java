/*
 * Typed holder for the item_chat_file_pick layout: a LinearLayout root with an icon image and a
 * name text. bind, reached from either inflate overload, runs the constructor. The constructor
 * resolves both children through find and throws on an absent id before the object is returned.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout item_chat_file_pick. */
public final class ItemChatFilePickBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView icon;
    public final android.widget.TextView name;

    /**
     * icon is looked up before name, so if both are absent the message names icon.
     */
    private ItemChatFilePickBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.icon = find(rootView, R.id.icon);
        this.name = find(rootView, R.id.name);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChatFilePickBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemChatFilePickBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_chat_file_pick, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemChatFilePickBinding bind(View rootView) {
        return new ItemChatFilePickBinding(rootView);
    }

    /**
     * Fails fast with the full resource name of the id, so the layout lacking the view can be
     * found from the message alone.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
