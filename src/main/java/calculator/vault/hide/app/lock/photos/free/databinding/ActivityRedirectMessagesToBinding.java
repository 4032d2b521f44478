/*
 * Binds layout activity_redirect_messages_to: a LinearLayout root and six children, among them an
 * inner LinearLayout, an AppCompat SearchView, a ProgressBar and a RecyclerView. Each route to an
 * instance ends in the private constructor, which finds every child eagerly. The final fields
 * therefore hold the views of one root for the binding's lifetime.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_redirect_messages_to. */
public final class ActivityRedirectMessagesToBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.LinearLayout redirectMessagesToolbar;
    public final android.widget.ImageView backButton;
    /**
     * The field uses the AppCompat SearchView class, so the layout's view with this id must be
     * that class or a subclass, not the framework SearchView.
     */
    public final androidx.appcompat.widget.SearchView searchView;
    public final android.widget.ProgressBar loading;
    public final androidx.recyclerview.widget.RecyclerView roomsList;
    public final android.widget.Button forwardButton;

    private ActivityRedirectMessagesToBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.redirectMessagesToolbar = find(rootView, R.id.redirect_messages_toolbar);
        this.backButton = find(rootView, R.id.back_button);
        this.searchView = find(rootView, R.id.search_view);
        this.loading = find(rootView, R.id.loading);
        this.roomsList = find(rootView, R.id.rooms_list);
        this.forwardButton = find(rootView, R.id.forward_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityRedirectMessagesToBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityRedirectMessagesToBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false during inflation, so the parent only shapes layout params. addView
        // attaches the root afterwards when asked.
        View root = inflater.inflate(R.layout.activity_redirect_messages_to, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityRedirectMessagesToBinding bind(View rootView) {
        return new ActivityRedirectMessagesToBinding(rootView);
    }

    /**
     * Throws NullPointerException with the missing id's resource name.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
