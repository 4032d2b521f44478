/*
 * Binds layout activity_quaromex: a LinearLayout root with an ImageView and a Button found by id.
 * Both inflate overloads and bind lead to the private constructor, which looks up the two children
 * at once, so neither field is null in a built instance.
 */
package calculator.vault.hide.app.lock.photos.free.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import calculator.vault.hide.app.lock.photos.free.R;

/** View binding of layout activity_quaromex. */
public final class ActivityQuaromexBinding implements ViewBinding {
    private final android.widget.LinearLayout rootView;
    public final android.widget.ImageView closeButton;
    public final android.widget.Button buyButton;

    private ActivityQuaromexBinding(View rootView) {
        this.rootView = (android.widget.LinearLayout) rootView;
        this.closeButton = find(rootView, R.id.close_button);
        this.buyButton = find(rootView, R.id.buy_button);
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the root is inflated without layout params from a parent and stays
     * detached.
     */
    public static ActivityQuaromexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityQuaromexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_quaromex, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityQuaromexBinding bind(View rootView) {
        return new ActivityQuaromexBinding(rootView);
    }

    /**
     * A missing id raises NullPointerException naming the resource, so a mismatched layout fails
     * during bind.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return view;
    }
}
