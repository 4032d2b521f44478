/*
 * Binds layout activity_chat_settings: a LinearLayout root and eleven children, among them a
 * RadioGroup, three RadioButtons and a LinearLayout container. Both inflate overloads and bind
 * reach the private constructor, which finds every child at once.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_chat_settings. */
public final class ActivityChatSettingsBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView closeButton;
    public final android.widget.ImageView userAvatarImage;
    public final android.widget.TextView userNameText;
    public final android.widget.Button changeAvatarButton;
    public final android.widget.RadioGroup notificationsChoice;
    public final android.widget.RadioButton notifOff;
    public final android.widget.RadioButton notifFull;
    public final android.widget.RadioButton notifHidden;
    public final android.widget.LinearLayout previewContainer;
    public final android.widget.TextView previewText;
    public final android.widget.Button exitChatsButton;

    /**
     * Fails with ClassCastException if the root is not a LinearLayout, before any child is looked
     * up.
     */
    private ActivityChatSettingsBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.closeButton = find(rootView, R.id.close_button);
        this.userAvatarImage = find(rootView, R.id.user_avatar_image);
        this.userNameText = find(rootView, R.id.user_name_text);
        this.changeAvatarButton = find(rootView, R.id.change_avatar_button);
        // The group and its buttons are each looked up by id from the root, so each RadioButton
        // field is found whether or not it sits inside the RadioGroup.
        this.notificationsChoice = find(rootView, R.id.notifications_choice);
        this.notifOff = find(rootView, R.id.notif_off);
        this.notifFull = find(rootView, R.id.notif_full);
        this.notifHidden = find(rootView, R.id.notif_hidden);
        this.previewContainer = find(rootView, R.id.preview_container);
        this.previewText = find(rootView, R.id.preview_text);
        this.exitChatsButton = find(rootView, R.id.exit_chats_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityChatSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached and added by addView only when attachToParent is true. The
     * parent still shapes the root's layout params.
     */
    public static ActivityChatSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_chat_settings, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityChatSettingsBinding bind(View rootView) {
        return new ActivityChatSettingsBinding(rootView);
    }

    /**
     * The thrown message takes the id's resource name from the root's Resources, so it names the
     * missing layout id.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
