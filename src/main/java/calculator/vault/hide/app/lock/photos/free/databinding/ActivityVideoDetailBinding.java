/*
 * Binds the video detail layout: a LinearLayout holding back and more buttons, a title and an
 * ExoPlayer StyledPlayerView. Inflation goes through bind to the private constructor, which looks
 * up each view with find in declaration order and throws at the first one missing.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_video_detail. */
public final class ActivityVideoDetailBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageButton backButton;
    public final android.widget.TextView titleView;
    public final android.widget.ImageButton moreButton;
    /**
     * The layout must declare this ExoPlayer class under player_view; another widget type there
     * fails with ClassCastException when the constructor assigns it.
     */
    public final com.google.android.exoplayer2.ui.StyledPlayerView playerView;

    private ActivityVideoDetailBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.backButton = find(rootView, R.id.back_button);
        this.titleView = find(rootView, R.id.title_view);
        this.moreButton = find(rootView, R.id.more_button);
        this.playerView = find(rootView, R.id.player_view);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityVideoDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
        // Adding happens after inflating with attach false, so bind below sees the inflated root
        // rather than the parent; a true flag with a null parent throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityVideoDetailBinding bind(View rootView) {
        return new ActivityVideoDetailBinding(rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
