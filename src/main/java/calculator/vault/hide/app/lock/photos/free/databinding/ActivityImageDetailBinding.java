/*
 * Binds layout activity_image_detail: a LinearLayout root with two ImageButtons, an ImageView and
 * a ProgressBar. Every route to an instance, whether an inflate overload or bind on an existing
 * root, runs the private constructor. It resolves all four children in field order and fails on
 * the first one missing.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_image_detail. */
public final class ActivityImageDetailBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageButton backButton;
    public final android.widget.ImageButton thirdOption;
    public final android.widget.ImageView imageView;
    public final android.widget.ProgressBar loading;

    private ActivityImageDetailBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.backButton = find(rootView, R.id.back_button);
        this.thirdOption = find(rootView, R.id.third_option);
        this.imageView = find(rootView, R.id.image_view);
        this.loading = find(rootView, R.id.loading);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityImageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityImageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params during inflation. The explicit addView does the
        // attaching, so the root is added exactly once when the flag is true.
        View root = inflater.inflate(R.layout.activity_image_detail, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityImageDetailBinding bind(View rootView) {
        return new ActivityImageDetailBinding(rootView);
    }

    /**
     * Keeps the lookup and the error in one place; the error text uses the resource name of the
     * missing id.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
