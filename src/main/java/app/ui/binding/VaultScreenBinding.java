/*
 * Holds the views of one of three screen layouts under a shared set of field names, with viewType
 * 0, 1 or 2 set by whichever constructor is used. Fields are typed View or Object where the
 * variants store different widget classes or nested bindings in them. getRoot returns the
 * backButton field for variant 0, where it holds the ConstraintLayout root, and the RelativeLayout
 * root field otherwise.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
public final class VaultScreenBinding implements ViewBinding {

    // Which of the layouts this binding was created for
    public final int viewType;
    public final View backButton;
    /**
     * Typed Object because variants store a NotifRadioBinding, an ActivityCapturePhotoBinding or a
     * Button here, so callers must cast by viewType.
     */
    public final Object confirmButton;
    /**
     * Object because variant 2 stores an MrecContainerBinding here, while variants 0 and 1 store
     * an ImageButton.
     */
    public final Object contentView;
    public final View cancelButton;
    public final View listContainer;
    /**
     * Holds a NotifRadioBinding in variant 0, a RelativeLayout in variant 1 and a LinearLayout in
     * variant 2.
     */
    public final Object footerContainer;
    /**
     * In variant 0 this holds the RelativeLayout passed as contentView, and the ConstraintLayout
     * root goes to backButton; getRoot relies on that split.
     */
    public final RelativeLayout root;
    public final TextView titleText;
    public final TextView secondaryButton;
    public final TextView subtitleText;
    public final Button primaryButton;
    public final View progressBar;
    public final View listView;

    public VaultScreenBinding(ConstraintLayout root, TextView titleText,
            TextView subtitleText, ShapeableImageView backButton,
            ImageButton settingsButton, Button backendToggleButton,
            NotifRadioBinding cancelButtonBinding,
            NotifRadioBinding confirmButtonBinding, TextView footerContainer,
            TextView listView, RelativeLayout contentView,
            ImageButton cancelButton, TextView listContainer) {
        // Variant 0 is the only one with a ConstraintLayout root and the only one built with two
        // NotifRadioBinding arguments.
        this.viewType = 0;
        this.backButton = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = backButton;
        this.contentView = settingsButton;
        this.primaryButton = backendToggleButton;
        this.confirmButton = cancelButtonBinding;
        this.footerContainer = confirmButtonBinding;
        this.secondaryButton = footerContainer;
        this.listView = listView;
        this.root = contentView;
        this.cancelButton = cancelButton;
        this.listContainer = listContainer;
    }

    public VaultScreenBinding(RelativeLayout root, ImageButton settingsButton,
            TextView titleText, Button confirmButton,
            TextView subtitleText, ScrollView progressBar,
            TextView secondaryButton, TextView listContainer,
            RecyclerView listView, ProgressBar contentView,
            ActivityCapturePhotoBinding primaryButton, TextView backButton,
            RelativeLayout cancelButton) {
        // Variant 1 keeps its RelativeLayout root in root, which getRoot returns through its
        // default branch.
        this.viewType = 1;
        this.root = root;
        this.contentView = settingsButton;
        this.titleText = titleText;
        this.primaryButton = confirmButton;
        this.subtitleText = subtitleText;
        this.backButton = progressBar;
        this.secondaryButton = secondaryButton;
        this.listView = listContainer;
        this.progressBar = listView;
        this.cancelButton = contentView;
        this.confirmButton = primaryButton;
        this.listContainer = backButton;
        this.footerContainer = cancelButton;
    }

    public VaultScreenBinding(RelativeLayout root, Button primaryButton, Button backButton,
            Button secondaryButton, TextView titleText, TextView subtitleText,
            RecyclerView listView, LinearLayout listContainer, ProgressBar progressBar,
            MrecContainerBinding contentView, Button cancelButton, Button confirmButton,
            LinearLayout footerContainer) {
        // In variant 2, each parameter is stored in the field of the same name, and contentView
        // receives the nested MrecContainerBinding.
        this.viewType = 2;
        this.root = root;
        this.primaryButton = primaryButton;
        this.backButton = backButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.listView = listView;
        this.listContainer = listContainer;
        this.progressBar = progressBar;
        this.contentView = contentView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.footerContainer = footerContainer;
    }

    @Override
    public View getRoot() {
        return switch (viewType) {
        // Every value other than 0 reaches the default branch, so only variant 0 depends on
        // backButton holding the root.
        case 0 -> backButton;
        default -> root;
        };
    }
}
