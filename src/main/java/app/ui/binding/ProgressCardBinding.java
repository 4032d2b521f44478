/*
 * Holds the eight child views of a ConstraintLayout progress card: title, subtitle, caption and
 * footer text, an icon, a badge icon, a progress bar and a divider. The caller passes viewType,
 * which is only stored; getRoot returns the ConstraintLayout in every case.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
public final class ProgressCardBinding implements ViewBinding {

    public final int viewType;
    public final ConstraintLayout root;
    public final TextView captionText;
    public final TextView titleText;
    public final ImageView iconView;
    public final ProgressBar progressBar;
    public final TextView subtitleText;
    public final ImageView badgeIcon;
    public final TextView footerText;
    public final View divider;

    /**
     * Each argument is stored in the field of the same name, so argument order must follow this
     * signature exactly.
     */
    public ProgressCardBinding(ConstraintLayout root, TextView titleText,
            ProgressBar progressBar, ImageView iconView,
            TextView subtitleText, ImageView badgeIcon,
            TextView captionText, View divider, TextView footerText, int viewType) {
        this.viewType = viewType;
        this.root = root;
        this.titleText = titleText;
        this.progressBar = progressBar;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.badgeIcon = badgeIcon;
        this.captionText = captionText;
        this.divider = divider;
        this.footerText = footerText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
