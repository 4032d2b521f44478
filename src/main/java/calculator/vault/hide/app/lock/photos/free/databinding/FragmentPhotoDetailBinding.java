/*
 * Gives typed access to the views of the fragment_photo_detail layout: the back and settings image
 * buttons, the photo pager, the two container views, and the info, move, rotate, rotate-disabled
 * and share buttons. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up each of the ten required children by id and builds the holder only when all are
 * present. Every field is final and set once in the private constructor, so a binding is never
 * built from a partial hierarchy.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout fragment_photo_detail. */
public final class FragmentPhotoDetailBinding implements ViewBinding {
    /**
     * This is the layout's top-level view, returned by getRoot. bind casts the given root to
     * RelativeLayout, so the layout must have that type at its top.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageButton backButton;
    @NonNull public final LinearLayout bottomActions;
    @NonNull public final Button info;
    @NonNull public final Button moveToFolder;
    /**
     * bind finds this under photo_detail_view_pager, an id that does not match the field name.
     */
    @NonNull public final ViewPager2 viewPager;
    @NonNull public final Button rotate;
    /**
     * This is looked up separately from rotate, and both must exist for bind to succeed.
     */
    @NonNull public final Button rotateDisabled;
    @NonNull public final ImageButton settingsButton;
    @NonNull public final Button share;
    @NonNull public final RelativeLayout topContainer;
    private FragmentPhotoDetailBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton, @NonNull LinearLayout bottomActions, @NonNull Button info, @NonNull Button moveToFolder, @NonNull ViewPager2 viewPager, @NonNull Button rotate, @NonNull Button rotateDisabled, @NonNull ImageButton settingsButton, @NonNull Button share, @NonNull RelativeLayout topContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.bottomActions = bottomActions;
        this.info = info;
        this.moveToFolder = moveToFolder;
        this.viewPager = viewPager;
        this.rotate = rotate;
        this.rotateDisabled = rotateDisabled;
        this.settingsButton = settingsButton;
        this.share = share;
        this.topContainer = topContainer;
    }

    @Override @NonNull public RelativeLayout getRoot() { return rootView; }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached to anything.
     */
    @NonNull public static FragmentPhotoDetailBinding inflate(@NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull public static FragmentPhotoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater's attach flag is always false, so the parent only supplies layout params.
        // The view is added by hand afterwards so that bind receives the layout root itself, not
        // the parent that LayoutInflater returns when it attaches.
        View root = inflater.inflate(R.layout.fragment_photo_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull public static FragmentPhotoDetailBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so a break leaves it naming the absent view. For
        // example, if rotate is found but rotate_disabled is not, id equals R.id.rotate_disabled
        // when the exception is built.
        int id = 0;
        // The labeled block lets any failed lookup jump straight to the throw below. Reaching the
        // return means every view was found.
        missingId: {
            id = R.id.back;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.bottom_actions;
            LinearLayout bottomActions = ViewBindings.findChildViewById(rootView, id);
            if (bottomActions == null) break missingId;
            id = R.id.info;
            Button info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) break missingId;
            id = R.id.move_to_folder;
            Button moveToFolder = ViewBindings.findChildViewById(rootView, id);
            if (moveToFolder == null) break missingId;
            id = R.id.photo_detail_view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) break missingId;
            id = R.id.rotate;
            Button rotate = ViewBindings.findChildViewById(rootView, id);
            if (rotate == null) break missingId;
            id = R.id.rotate_disabled;
            Button rotateDisabled = ViewBindings.findChildViewById(rootView, id);
            if (rotateDisabled == null) break missingId;
            id = R.id.settings_button;
            ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) break missingId;
            id = R.id.share;
            Button share = ViewBindings.findChildViewById(rootView, id);
            if (share == null) break missingId;
            id = R.id.top_container;
            RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) break missingId;
            return new FragmentPhotoDetailBinding((RelativeLayout) rootView, backButton, bottomActions, info, moveToFolder, viewPager, rotate, rotateDisabled, settingsButton, share, topContainer);
        }
        // This is reached only through a break. getResourceName turns the failing id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
