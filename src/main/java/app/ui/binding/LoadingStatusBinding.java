/*
 * Groups the views of a ConstraintLayout status panel: a title, a progress bar, an icon, status
 * and detail text, and a separator. The first constructor takes viewType from the caller and a
 * TextView for detailText. The second fixes viewType at 2 and takes an ImageView, which is why
 * detailText is typed plain View. getRoot returns the ConstraintLayout whatever viewType is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
public final class LoadingStatusBinding implements ViewBinding {

    public final int viewType;
    public final ConstraintLayout root;
    public final View detailText;
    public final TextView titleText;
    public final ProgressBar progressBar;
    public final ImageView iconView;
    public final TextView statusText;
    public final View separator;

    public LoadingStatusBinding(ConstraintLayout root, TextView titleText,
            ProgressBar progressBar, ImageView iconView,
            TextView statusText, View separator, TextView detailText, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.statusText = statusText;
        this.separator = separator;
        this.detailText = detailText;
    }

    /**
     * The parameter order differs from the eight-argument constructor (icon first, title third),
     * so arguments must follow this signature, not the other one.
     */
    public LoadingStatusBinding(ConstraintLayout root, ImageView iconView,
            ProgressBar progressBar, TextView titleText,
            ImageView detailText, View separator,
            TextView statusText) {
        this.viewType = 2;
        this.root = root;
        this.iconView = iconView;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.detailText = detailText;
        this.separator = separator;
        this.statusText = statusText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
