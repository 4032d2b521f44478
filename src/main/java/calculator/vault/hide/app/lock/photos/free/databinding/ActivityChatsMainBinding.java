/*
 * Binds layout activity_chats_main to seven typed children under a LinearLayout root: an
 * ImageView, an AppCompatImageView, a RecyclerView, a TextView, a ProgressBar and two Buttons.
 * Instances come from inflate or bind. The private constructor finds every child before returning,
 * so no field is null afterwards.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_chats_main. */
public final class ActivityChatsMainBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView closeButton;
    /**
     * Declared as AppCompatImageView, so the view with this id must be that class or a subclass,
     * or the assignment's cast fails.
     */
    public final androidx.appcompat.widget.AppCompatImageView profileAvatar;
    public final androidx.recyclerview.widget.RecyclerView roomsList;
    public final android.widget.TextView emptyRoomsText;
    public final android.widget.ProgressBar roomsProgress;
    public final android.widget.Button createRoomButton;
    public final android.widget.Button deleteFolderButton;

    private ActivityChatsMainBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.closeButton = find(rootView, R.id.close_button);
        this.profileAvatar = find(rootView, R.id.profile_avatar);
        this.roomsList = find(rootView, R.id.rooms_list);
        this.emptyRoomsText = find(rootView, R.id.empty_rooms_text);
        this.roomsProgress = find(rootView, R.id.rooms_progress);
        this.createRoomButton = find(rootView, R.id.create_room_button);
        this.deleteFolderButton = find(rootView, R.id.delete_folder_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChatsMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChatsMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach false gives the root layout params from it. The following
        // addView attaches it only on request.
        View root = inflater.inflate(R.layout.activity_chats_main, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityChatsMainBinding bind(View rootView) {
        return new ActivityChatsMainBinding(rootView);
    }

    /**
     * Converts a missing id into a NullPointerException carrying its resource name.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
