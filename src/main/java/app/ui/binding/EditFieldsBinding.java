/*
 * Binds one of four layouts that share one set of field names, and records in viewType which
 * layout supplied the views. Each constructor takes that layout's concrete widget classes. It
 * stores them in fields typed broadly enough (View, TextView, ViewGroup) to hold every variant,
 * and fixes viewType to 0, 1, 2 or 3. getRoot reads viewType to return the root: variants 0 to 2
 * go through getLinearRoot as a LinearLayout, and variant 3 returns it as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
public final class EditFieldsBinding implements ViewBinding {

    // Which of the layouts this binding was created for
    public final int viewType;
    public final View secondField;
    public final View contentField;
    public final TextView hintText;
    public final TextView titleText;
    public final TextView subtitleText;
    public final View footerButton;
    /**
     * Typed ViewGroup because the root is a LinearLayout for variants 0 to 2 and a
     * ConstraintLayout for variant 3.
     */
    public final ViewGroup root;
    public final View firstButton;

    public EditFieldsBinding(LinearLayout root, Button firstButton,
            EditText contentField, EditText secondField,
            TextView titleText, EditText hintText,
            TextView subtitleText, Button footerButton) {
        // Variant 0 has a LinearLayout root, EditTexts for the content, second and hint fields,
        // and Buttons in both button fields.
        this.viewType = 0;
        this.root = root;
        this.firstButton = firstButton;
        this.contentField = contentField;
        this.secondField = secondField;
        this.titleText = titleText;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.footerButton = footerButton;
    }

    public EditFieldsBinding(ConstraintLayout root, ProgressBar firstButton,
            ImageView footerButton, TextView titleText,
            ShapeableImageView contentField, TextView subtitleText,
            View secondField, TextView hintText) {
        // Variant 3 is the only one with a ConstraintLayout root. Its button fields hold a
        // ProgressBar and an ImageView, and contentField holds a shaped image, so those fields are
        // typed View.
        this.viewType = 3;
        this.root = root;
        this.firstButton = firstButton;
        this.footerButton = footerButton;
        this.titleText = titleText;
        this.contentField = contentField;
        this.subtitleText = subtitleText;
        this.secondField = secondField;
        this.hintText = hintText;
    }

    public EditFieldsBinding(LinearLayout root, EditText contentField,
            TextView titleText, TextView subtitleText,
            Button firstButton, Button footerButton,
            ProgressBar secondField, TextView hintText) {
        // Variant 1 stores a ProgressBar in secondField, which is another reason that field is
        // typed View.
        this.viewType = 1;
        this.root = root;
        this.contentField = contentField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.firstButton = firstButton;
        this.footerButton = footerButton;
        this.secondField = secondField;
        this.hintText = hintText;
    }

    public EditFieldsBinding(LinearLayout root, Button firstButton,
            TextView titleText, TextView subtitleText,
            TextView contentField, TextView secondField,
            Button footerButton, Button hintText) {
        // Variant 2 uses a Button for hintText, which a TextView field can hold because Button
        // extends TextView.
        this.viewType = 2;
        this.root = root;
        this.firstButton = firstButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentField = contentField;
        this.secondField = secondField;
        this.footerButton = footerButton;
        this.hintText = hintText;
    }

    @Override
    public View getRoot() {
        return switch (viewType) {
        case 0, 1, 2 -> getLinearRoot();
        // Only the variant 3 constructor leads here, and it stores a ConstraintLayout root, so
        // this cast matches.
        default -> (ConstraintLayout) root;
        };
    }

    /**
     * Every case applies the same cast, so this succeeds only for the LinearLayout-rooted variants
     * 0, 1 and 2. Calling it on a variant 3 binding throws ClassCastException.
     */
    public LinearLayout getLinearRoot() {
        return switch (viewType) {
        case 0 -> (LinearLayout) root;
        case 1 -> (LinearLayout) root;
        default -> (LinearLayout) root;
        };
    }
}
