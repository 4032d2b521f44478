/*
 * Binds one of three screen layouts under one shared set of fifteen field names, and records the
 * layout in viewType 0, 1 or 2. Each constructor accepts that layout's concrete widgets and stores
 * them in fields broad enough for all three, such as View or ViewGroup. getRoot picks the root by
 * viewType. Variant 0 returns rootFrame as a ConstraintLayout, variant 1 returns contentLayout as
 * a RelativeLayout, and any other value returns rootFrame as a RelativeLayout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import androidx.viewbinding.ViewBinding;
public final class PreferenceScreenBinding implements ViewBinding {

    // Which of the layouts this binding was created for
    public final int viewType;
    /**
     * Typed View because variants store an EditText or a SeekBar here.
     */
    public final View inputField;
    /**
     * Typed ViewGroup because it holds a ConstraintLayout in variant 0 and a RelativeLayout in
     * variants 1 and 2.
     */
    public final ViewGroup contentLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    public final Button confirmButton;
    public final View iconView;
    public final TextView messageText;
    /**
     * Holds a Group, a Button or an AutoCompleteTextView depending on the variant, hence the View
     * type.
     */
    public final View listView;
    public final ImageButton closeButton;
    /**
     * Holds a ConstraintLayout in variants 0 and 1 and a RelativeLayout in variant 2. getRoot
     * returns it for variants 0 and 2 only.
     */
    public final ViewGroup rootFrame;
    public final View dividerView;
    public final ImageButton actionButton;
    /**
     * footerView, bottomPanel and extraPanel are typed View because the variants store
     * ImageButtons, RelativeLayouts or text views in them.
     */
    public final View footerView;
    public final View bottomPanel;
    public final View extraPanel;

    public PreferenceScreenBinding(ConstraintLayout rootFrame,
            Button confirmButton, Button messageText,
            ConstraintLayout contentLayout, Group listView,
            Group dividerView, EditText inputField,
            TextView titleText, TextView subtitleText,
            ImageView iconView, ImageButton closeButton,
            ImageButton actionButton, ImageButton footerView,
            ImageButton extraPanel, ImageButton bottomPanel) {
        // Variant 0 has a ConstraintLayout root, two Group views and a set of ImageButtons stored
        // in the panel fields.
        this.viewType = 0;
        this.rootFrame = rootFrame;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.dividerView = dividerView;
        this.inputField = inputField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconView = iconView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
        this.footerView = footerView;
        this.extraPanel = extraPanel;
        this.bottomPanel = bottomPanel;
    }

    public PreferenceScreenBinding(RelativeLayout contentLayout,
            ImageView iconView, ImageButton closeButton,
            Button confirmButton, Button messageText, Button listView,
            Button dividerView, ConstraintLayout rootFrame,
            SeekBar inputField, ImageButton actionButton,
            Button subtitleText, TextView titleText,
            RelativeLayout footerView, AppCompatTextView extraPanel,
            AppCompatTextView bottomPanel) {
        // In variant 1, getRoot returns contentLayout, a RelativeLayout, while rootFrame holds a
        // ConstraintLayout and inputField holds a SeekBar.
        this.viewType = 1;
        this.contentLayout = contentLayout;
        this.iconView = iconView;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.listView = listView;
        this.dividerView = dividerView;
        this.rootFrame = rootFrame;
        this.inputField = inputField;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.footerView = footerView;
        this.extraPanel = extraPanel;
        this.bottomPanel = bottomPanel;
    }

    public PreferenceScreenBinding(RelativeLayout rootFrame, EditText inputField,
            RelativeLayout contentLayout, TextView titleText,
            TextView subtitleText, ImageButton closeButton,
            TextView messageText, AutoCompleteTextView listView,
            RelativeLayout dividerView, TextView iconView,
            ImageButton actionButton, RelativeLayout footerView,
            Button confirmButton, TextView extraPanel,
            RelativeLayout bottomPanel) {
        // Variant 2 returns rootFrame as a RelativeLayout. Here iconView is a TextView and
        // listView is an AutoCompleteTextView, which is why both fields are typed View.
        this.viewType = 2;
        this.rootFrame = rootFrame;
        this.inputField = inputField;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.listView = listView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.actionButton = actionButton;
        this.footerView = footerView;
        this.confirmButton = confirmButton;
        this.extraPanel = extraPanel;
        this.bottomPanel = bottomPanel;
    }

    @Override
    public View getRoot() {
        return switch (viewType) {
        case 0 -> (ConstraintLayout) rootFrame;
        // The inner switch separates only 1 from everything else. Any other value, including ones
        // no constructor sets, falls to the RelativeLayout cast of rootFrame, which throws if
        // rootFrame is a ConstraintLayout.
        default -> switch (viewType) {
            case 1 -> (RelativeLayout) contentLayout;
            default -> (RelativeLayout) rootFrame;
            };
        };
    }
}
