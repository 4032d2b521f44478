/*
 * Holds a notification radio group, a sample notification preview or other layouts in five generic
 * view slots, with kind naming the layout. bindNotifRadio checks three radio buttons and produces
 * kind 5. bindNotifExample checks four preview views and produces kind 6. Both throw a
 * NullPointerException naming the first missing ID. getRoot casts root or container according to
 * kind, so the views handed to a constructor must agree with the kind given. Instances are also
 * held as nested bindings by the kind-1 layout of VariantLayoutBinding.
 */
package app.ui.binding;



import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import calculator.vault.hide.app.lock.photos.free.R;

public final class NotifRadioBinding implements ViewBinding {
    /**
     * Typed as plain View because the second constructor stores an ImageView here; for those kinds
     * the layout root lives in container instead.
     */
    public final View root;
    public final View firstOption;
    public final View secondOption;
    public final View thirdOption;
    /**
     * Holds the RelativeLayout root for the kinds read through currentRoot, repeats the RadioGroup
     * for kind 5, and holds the title TextView for kind 6.
     */
    public final View container;

    // Selects which of the layouts this binding holds.
    public final int kind;

    /**
     * General form: the root comes first and the caller chooses kind.
     */
    public NotifRadioBinding(ViewGroup root, View firstOption, View secondOption, View thirdOption, View container, int kind) {
        this.kind = kind;
        this.root = root;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.container = container;
    }

    /**
     * Argument order differs from the first constructor: the RelativeLayout goes into container
     * and an ImageView into root, so it fits only kinds that getRoot resolves through currentRoot,
     * such as 1, 3 or 7.
     */
    public NotifRadioBinding(RelativeLayout container, ImageButton firstOption, ImageView root, View secondOption, View thirdOption, int kind) {
        this.kind = kind;
        this.container = container;
        this.firstOption = firstOption;
        this.root = root;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
    }

    /**
     * Maps the preview views out of order: icon to firstOption, time to secondOption, content text
     * to thirdOption and title to container.
     */
    public NotifRadioBinding(ConstraintLayout root, TextView notifContentTextExample, ImageView notifIconExample, TextView notifTimeExample, TextView notifTitleExample) {
        kind = 6;
        this.root = root;
        this.thirdOption = notifContentTextExample;
        this.firstOption = notifIconExample;
        this.secondOption = notifTimeExample;
        this.container = notifTitleExample;
    }

    @Override
    public final View getRoot() {
        // Each inner switch returns the same cast in every branch, so only the outer case matters:
        // 0 and 4 give a LinearLayout, 2 and 6 give a ConstraintLayout, 5 gives the RadioGroup,
        // and the rest come from container via currentRoot.
        View root = this.root;
        int kind = this.kind;
        switch (kind) {
            case 0:
                switch (kind) {
                    case 0:
                        return (LinearLayout) root;
                    default:
                        return (LinearLayout) root;
                }
            case 1:
                return currentRoot();
            case 2:
                switch (kind) {
                    case 2:
                        return (ConstraintLayout) root;
                    default:
                        return (ConstraintLayout) root;
                }
            case 3:
                return currentRoot();
            case 4:
                switch (kind) {
                    case 0:
                        return (LinearLayout) root;
                    default:
                        return (LinearLayout) root;
                }
            case 5:
                return (RadioGroup) root;
            case 6:
                switch (kind) {
                    case 2:
                        return (ConstraintLayout) root;
                    default:
                        return (ConstraintLayout) root;
                }
            case 7:
                return currentRoot();
            default:
                return currentRoot();
        }
    }

    /**
     * Casts container in every branch, so it throws ClassCastException for kinds whose container
     * is not a RelativeLayout, such as 5 or 6.
     */
    public final RelativeLayout currentRoot() {
        switch (kind) {
            case 1:
                return (RelativeLayout) container;
            case 3:
                return (RelativeLayout) container;
            case 7:
                return (RelativeLayout) container;
            default:
                return (RelativeLayout) container;
        }
    }

    /**
     * Expects rootView itself to be the RadioGroup; buttons 1, 2 and 3 are checked in that order.
     */
    public static NotifRadioBinding bindNotifRadio(View rootView) {
        View view = rootView;

        int id = R.id.notif_radio_btn_1;
        RadioButton notifRadioBtn1 = (RadioButton) ViewBindings.findChildViewById(view, R.id.notif_radio_btn_1);
        if (notifRadioBtn1 != null) {
            id = R.id.notif_radio_btn_2;
            RadioButton notifRadioBtn2 = (RadioButton) ViewBindings.findChildViewById(view, R.id.notif_radio_btn_2);
            if (notifRadioBtn2 != null) {
                id = R.id.notif_radio_btn_3;
                RadioButton notifRadioBtn3 = (RadioButton) ViewBindings.findChildViewById(view, R.id.notif_radio_btn_3);
                if (notifRadioBtn3 != null) {
                    RadioGroup radioGroup = (RadioGroup) view;
                    // The group fills both root and container, so both root-based and
                    // container-based lookups find it.
                    return new NotifRadioBinding(radioGroup, notifRadioBtn1, notifRadioBtn2, notifRadioBtn3, radioGroup, 5);
                }
            }
        }

        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /**
     * Checks content text, icon, time and title in that order; the root must be a
     * ConstraintLayout.
     */
    public static NotifRadioBinding bindNotifExample(View rootView) {
        View view = rootView;

        int id = R.id.notif_content_text_example;
        TextView notifContentTextExample = (TextView) ViewBindings.findChildViewById(view, R.id.notif_content_text_example);
        if (notifContentTextExample != null) {
            id = R.id.notif_icon_example;
            ImageView notifIconExample = (ImageView) ViewBindings.findChildViewById(view, R.id.notif_icon_example);
            if (notifIconExample != null) {
                id = R.id.notif_time_example;
                TextView notifTimeExample = (TextView) ViewBindings.findChildViewById(view, R.id.notif_time_example);
                if (notifTimeExample != null) {
                    id = R.id.notif_title_example;
                    TextView notifTitleExample = (TextView) ViewBindings.findChildViewById(view, R.id.notif_title_example);
                    if (notifTitleExample != null) {
                        return new NotifRadioBinding((ConstraintLayout) rootView, notifContentTextExample, notifIconExample, notifTimeExample, notifTitleExample);
                    }
                }
            }
        }

        String missing = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }
}
