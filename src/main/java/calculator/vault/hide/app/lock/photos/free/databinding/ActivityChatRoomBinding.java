/*
 * Binds layout activity_chat_room to nineteen typed child views under a LinearLayout root,
 * including a RecyclerView, two ProgressBars and an EditText. Creation goes through inflate or
 * bind, and both end in the private constructor, which resolves every id eagerly. A caller
 * therefore gets either a fully populated binding or an exception.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_chat_room. */
public final class ActivityChatRoomBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView backButton;
    public final android.widget.TextView titleView;
    public final android.widget.TextView subtitleView;
    public final android.widget.ImageView notificationsButton;
    public final android.widget.ImageView eleventhButton;
    public final android.widget.LinearLayout selectionBar;
    public final android.widget.Button clearSelectionButton;
    public final android.widget.Button copyButton;
    public final android.widget.Button forwardButton;
    public final android.widget.Button downloadButton;
    public final android.widget.Button deleteButton;
    public final androidx.recyclerview.widget.RecyclerView messageRecyclerView;
    public final android.widget.ProgressBar messagesProgressBar;
    public final android.widget.ProgressBar loadingNewMessages;
    public final android.widget.TextView newMessagesBelowBtn;
    /**
     * Typed as plain View, so a widget of any class with this id passes the cast.
     */
    public final android.view.View snackbarAnchorButton;
    public final android.widget.ImageView attachButton;
    public final android.widget.EditText editField;
    public final android.widget.ImageView sendButton;

    /**
     * The root cast throws ClassCastException for a root that is not a LinearLayout. After it, the
     * nineteen lookups run top to bottom, and the first missing id aborts with
     * NullPointerException.
     */
    private ActivityChatRoomBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.backButton = find(rootView, R.id.back_button);
        this.titleView = find(rootView, R.id.title_view);
        this.subtitleView = find(rootView, R.id.subtitle_view);
        this.notificationsButton = find(rootView, R.id.notifications_button);
        this.eleventhButton = find(rootView, R.id.eleventh_button);
        this.selectionBar = find(rootView, R.id.selection_bar);
        this.clearSelectionButton = find(rootView, R.id.clear_selection_button);
        this.copyButton = find(rootView, R.id.copy_button);
        this.forwardButton = find(rootView, R.id.forward_button);
        this.downloadButton = find(rootView, R.id.download_button);
        this.deleteButton = find(rootView, R.id.delete_button);
        this.messageRecyclerView = find(rootView, R.id.message_recycler_view);
        this.messagesProgressBar = find(rootView, R.id.messages_progress_bar);
        this.loadingNewMessages = find(rootView, R.id.loading_new_messages);
        this.newMessagesBelowBtn = find(rootView, R.id.new_messages_below_btn);
        this.snackbarAnchorButton = find(rootView, R.id.snackbar_anchor_button);
        this.attachButton = find(rootView, R.id.attach_button);
        this.editField = find(rootView, R.id.edit_field);
        this.sendButton = find(rootView, R.id.send_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the returned root stays detached until the
     * caller places it.
     */
    public static ActivityChatRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChatRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The third argument stays false, so the inflater uses the parent only for layout params.
        // The next line does the attaching and throws if the flag is true but parent is null.
        View root = inflater.inflate(R.layout.activity_chat_room, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityChatRoomBinding bind(View rootView) {
        return new ActivityChatRoomBinding(rootView);
    }

    /**
     * Finds the id beneath root and turns a miss into a NullPointerException that names the
     * resource, taken from the root's Resources.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
