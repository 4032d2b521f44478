/*
 * Wraps one of several inflated layouts behind a single ViewBinding type, with an int code
 * recording which layout the stored views belong to. The static factories look up required
 * children by ID and throw a NullPointerException naming the first one missing. Otherwise each
 * calls the constructor with a fixed code: inflate builds the capture-photo screen as code 0
 * around a nested code-6 toolbar binding, bindInfoRow yields code 3 and bindRationale yields code
 * 4. getRoot and the two typed root accessors cast the shared root field according to that code,
 * so the code must match the class of the view actually stored.
 */
package app.ui.binding;



import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import calculator.vault.hide.app.lock.photos.free.R;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityCapturePhotoBinding implements ViewBinding {
    /**
     * Holds the layout root, whose class differs by variant (RelativeLayout, LinearLayout or
     * AppBarLayout), so read it through getRoot or the typed accessors.
     */
    public final ViewGroup root;
    /**
     * Typed as Object because variants store different things here: the ProgressBar for code 0, a
     * label TextView for 3, a rationale TextView for 4 and a Toolbar for 6.
     */
    public final Object secondary;
    /**
     * For code 0 this slot holds the nested code-6 toolbar binding rather than a view.
     */
    public final Object tertiary;

    // Selects which of the layouts this binding holds.
    public final int variant;

    /**
     * Stores the arguments unchecked; nothing ties variant to the class of root, so a mismatch
     * only surfaces as a ClassCastException when a root accessor runs.
     */
    public ActivityCapturePhotoBinding(ViewGroup root, Object secondary, Object tertiary, int variant) {
        this.variant = variant;
        this.root = root;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    @Override
    public final View getRoot() {
        // Codes 2 and 4 resolve to a LinearLayout; codes 0, 1, 3 and 5 resolve to a
        // RelativeLayout; anything else, such as the nested toolbar's 6, resolves to the
        // AppBarLayout.
        switch (variant) {
            case 0:
                return currentRoot();
            case 1:
                return currentRoot();
            case 2:
                return baselineRoot();
            case 3:
                return currentRoot();
            case 4:
                return baselineRoot();
            case 5:
                return currentRoot();
            default:
                return (AppBarLayout) root;
        }
    }

    /**
     * Every branch performs the same cast, so calling this on a LinearLayout or AppBarLayout
     * variant throws ClassCastException.
     */
    public final RelativeLayout currentRoot() {
        switch (variant) {
            case 0:
                return (RelativeLayout) root;
            case 1:
                return (RelativeLayout) root;
            case 3:
                return (RelativeLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    /**
     * Also a single cast in every branch; it succeeds only when root is a LinearLayout, as for
     * codes 2 and 4.
     */
    public final LinearLayout baselineRoot() {
        int variant = this.variant;
        switch (variant) {
            case 2:
                return (LinearLayout) root;
            default:
                return (LinearLayout) root;
        }
    }

    public static ActivityCapturePhotoBinding inflate(LayoutInflater inflater) {
        ViewGroup root = null;
        // Inflated with no parent and attachToRoot false, so the returned view is detached and the
        // caller must install it.
        View view = inflater.inflate(R.layout.activity_capture_photo, root, false);
        // id always names the view about to be checked, so when a lookup fails the error below
        // reports the first missing ID.
        int id = R.id.loading;
        ProgressBar loading = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loading);
        if (loading != null) {
            id = R.id.toolbar_container;
            View toolbarContainer = ViewBindings.findChildViewById(view, R.id.toolbar_container);
            if (toolbarContainer != null) {
                // The toolbar is searched inside the container rather than the whole layout, and
                // its absence takes a separate error path.
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(toolbarContainer, R.id.toolbar);
                if (toolbar == null) {
                    String missing = toolbarContainer.getResources().getResourceName(R.id.toolbar);
                    throw new NullPointerException("Missing required view with ID: ".concat(missing));
                }
                // Requires the toolbar container to be an AppBarLayout; any other class throws
                // ClassCastException.
                AppBarLayout appBarLayout = (AppBarLayout) toolbarContainer;
                // Code 6 falls to getRoot's default branch, which returns this AppBarLayout.
                ActivityCapturePhotoBinding toolbarBinding = new ActivityCapturePhotoBinding(appBarLayout, toolbar, appBarLayout, 6);
                return new ActivityCapturePhotoBinding((RelativeLayout) view, loading, toolbarBinding, 0);
            }
        }
        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /**
     * Binds an already-inflated row; label is checked before value, and the root must be a
     * RelativeLayout for the code-3 accessors to work.
     */
    public static ActivityCapturePhotoBinding bindInfoRow(View rootView) {
        View view = rootView;

        int id = R.id.label;
        TextView label = (TextView) ViewBindings.findChildViewById(view, R.id.label);
        if (label != null) {
            id = R.id.value;
            TextView value = (TextView) ViewBindings.findChildViewById(view, R.id.value);
            if (value != null) {
                return new ActivityCapturePhotoBinding((RelativeLayout) rootView, label, value, 3);
            }
        }

        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    public static ActivityCapturePhotoBinding bindRationale(View rootView) {
        View view = rootView;

        int id = R.id.rationale;
        TextView rationale = (TextView) ViewBindings.findChildViewById(view, R.id.rationale);
        if (rationale != null) {
            id = R.id.settings;
            Button settings = (Button) ViewBindings.findChildViewById(view, R.id.settings);
            if (settings != null) {
                // Code 4 makes getRoot return this LinearLayout through baselineRoot.
                return new ActivityCapturePhotoBinding((LinearLayout) rootView, rationale, settings, 4);
            }
        }

        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
