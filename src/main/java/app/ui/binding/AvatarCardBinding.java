/*
 * Holds the three views of an avatar card as final fields: a ConstraintLayout root, a shaped image
 * and a name label. getRoot hands back that root as the view to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
public final class AvatarCardBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ShapeableImageView avatar;
    public final TextView nameText;

    public AvatarCardBinding(ConstraintLayout root, ShapeableImageView avatar,
            TextView nameText) {
        this.root = root;
        this.avatar = avatar;
        this.nameText = nameText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
