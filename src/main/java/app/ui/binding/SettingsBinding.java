/*
 * Holds the views of two different screens in one class, with variant recording which constructor
 * filled the fields: 0 for a RelativeLayout-rooted layout and 1 for a ScrollView-rooted layout. A
 * field name does not mean the same kind of view in both variants. For example, editField is an
 * EditText in variant 0 but a ConstraintLayout in variant 1, and secondProgressBar is a
 * ProgressBar in one and a TextView in the other. Callers must therefore check variant before
 * casting a loosely typed field. getRoot returns root for variant 0 and containerLayout otherwise.
 */
package app.ui.binding;


import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SettingsBinding implements ViewBinding {
    /**
     * Holds an inner RelativeLayout in variant 0 but the layout's ScrollView root in variant 1.
     */
    public final ViewGroup containerLayout;
    public final ViewGroup rootGroup;
    public final View firstButton;
    public final TextView titleView;
    public final ImageButton closeButton;
    public final ImageView secondButton;
    public final View thirdButton;
    public final View fourthButton;
    public final ImageView fifthButton;
    public final View sixthButton;
    public final ImageView seventhButton;
    public final View eighthButton;
    public final ImageView ninthButton;
    public final TextView subtitleView;
    public final View tenthButton;
    public final ImageView eleventhButton;
    public final View secondProgressBar;
    public final ProgressBar progressBar;
    public final View editField;
    public final View recyclerList;
    public final LinearLayout linearContainer;
    public final ViewGroup frameOne;
    /**
     * Not final and set only by the variant-0 constructor; for variant 1 this frame and the next
     * two stay null unless assigned later.
     */
    public FrameLayout frameTwo;
    public FrameLayout frameThree;
    public FrameLayout frameFour;
    /**
     * Variant 0's layout root; in variant 1 it holds an inner RelativeLayout that getRoot does not
     * return.
     */
    public final RelativeLayout root;

    // Selects which of the layouts this binding holds.
    public final int variant;

    /**
     * Variant 0 assigns every field, including the three non-final frames; here containerLayout
     * and rootGroup are inner RelativeLayouts, not the root.
     */
    public SettingsBinding(RelativeLayout root, ImageButton closeButton, ImageButton firstButton, ImageButton secondButton, ImageButton thirdButton, ImageButton fourthButton, ImageButton fifthButton, ImageButton sixthButton, LinearLayout linearContainer, ProgressBar progressBar, RelativeLayout containerLayout, EditText editField, RecyclerView recyclerList, ImageButton seventhButton, ImageButton eighthButton, ProgressBar secondProgressBar, ImageButton ninthButton, ImageButton tenthButton, ImageButton eleventhButton, FrameLayout frameOne, FrameLayout frameTwo, FrameLayout frameThree, FrameLayout frameFour, TextView titleView, TextView subtitleView, RelativeLayout rootGroup) {
        variant = 0;
        this.root = root;
        this.closeButton = closeButton;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.linearContainer = linearContainer;
        this.progressBar = progressBar;
        this.containerLayout = containerLayout;
        this.editField = editField;
        this.recyclerList = recyclerList;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.secondProgressBar = secondProgressBar;
        this.ninthButton = ninthButton;
        this.tenthButton = tenthButton;
        this.eleventhButton = eleventhButton;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.frameThree = frameThree;
        this.frameFour = frameFour;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.rootGroup = rootGroup;
    }

    /**
     * Leaves frameTwo, frameThree and frameFour unassigned, which Java permits only because those
     * fields are not final.
     */
    public SettingsBinding(ScrollView containerLayout, ConstraintLayout rootGroup, SwitchMaterial firstButton, TextView titleView, ImageButton closeButton, ImageView secondButton, ConstraintLayout thirdButton, ConstraintLayout fourthButton, ImageView fifthButton, ConstraintLayout sixthButton, ImageView seventhButton, ConstraintLayout eighthButton, ImageView ninthButton, TextView subtitleView, ConstraintLayout tenthButton, ImageView eleventhButton, TextView secondProgressBar, ProgressBar progressBar, ConstraintLayout editField, ImageView recyclerList, LinearLayout linearContainer, ConstraintLayout frameOne, RelativeLayout root) {
        variant = 1;
        this.containerLayout = containerLayout;
        this.rootGroup = rootGroup;
        this.firstButton = firstButton;
        this.titleView = titleView;
        this.closeButton = closeButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.eighthButton = eighthButton;
        this.ninthButton = ninthButton;
        this.subtitleView = subtitleView;
        this.tenthButton = tenthButton;
        this.eleventhButton = eleventhButton;
        this.secondProgressBar = secondProgressBar;
        this.progressBar = progressBar;
        this.editField = editField;
        this.recyclerList = recyclerList;
        this.linearContainer = linearContainer;
        this.frameOne = frameOne;
        this.root = root;
    }

    @Override
    public final View getRoot() {
        // Variant 1 relies on containerLayout being the ScrollView passed to its constructor;
        // variant 0 returns root without a cast.
        switch (variant) {
            case 0:
                return root;
            default:
                return (ScrollView) containerLayout;
        }
    }
}
