/*
 * Holds one of six layouts in ten generic slots, and kind is fixed by whichever constructor built
 * it: kinds 0, 1 and 5 have a ConstraintLayout root, and kinds 2, 3 and 4 a RelativeLayout. Each
 * constructor maps its views onto the slots in its own order, so one field means different things
 * per kind. Two slots are typed Object because kind 1 stores nested NotifRadioBinding objects
 * there. getRoot dispatches on kind to analysisRoot or currentRoot, and currentRoot reads
 * container rather than root for kind 2.
 */
package app.ui.binding;


import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.imageview.ShapeableImageView;

public final class VariantLayoutBinding implements ViewBinding {
    public final ViewGroup root;
    public final View actionButton;
    /**
     * Object-typed: a LinearLayout for kind 4, an ImageButton for 0, a NotifRadioBinding for 1,
     * the RelativeLayout root for 2, a Button for 3 and a ShapeableImageView for 5.
     */
    public final Object container;
    public final View secondaryButton;
    public final View tertiaryButton;
    public final View footer;
    public final View playerView;
    /**
     * Also Object-typed; kind 1 keeps the radio-group NotifRadioBinding here, and the other kinds
     * keep a view.
     */
    public final Object floatingButton;
    public final TextView titleView;
    public final View contentView;

    // Selects which of the layouts this binding holds.
    public final int kind;

    /**
     * Kind 4: a RelativeLayout root with a PlayerView in playerView; getRoot returns root through
     * currentRoot.
     */
    public VariantLayoutBinding(RelativeLayout root, ImageButton toolbarClear, LinearLayout baselineContent, Button toolbarAction, Button toolbarNext, Button toolbarSaveButton, PlayerView toolbarTimestamp, ImageButton toolbarUndo, Button toolbarTitle, RelativeLayout toolbarContainer) {
        kind = 4;
        this.root = root;
        this.actionButton = toolbarClear;
        this.container = baselineContent;
        this.secondaryButton = toolbarAction;
        this.tertiaryButton = toolbarNext;
        this.footer = toolbarSaveButton;
        this.playerView = toolbarTimestamp;
        this.floatingButton = toolbarUndo;
        this.titleView = toolbarTitle;
        this.contentView = toolbarContainer;
    }

    /**
     * Kind 0: secondaryButton, tertiaryButton and footer hold Guideline objects rather than
     * visible controls.
     */
    public VariantLayoutBinding(ConstraintLayout root, ImageButton toolbarBack, ImageButton toolbarCheck, Guideline toolbarSecondary, ImageView toolbarDay, TextView toolbarMonth, TextView toolbarYear, ImageButton toolbarNext, Guideline toolbarPrevious, Guideline toolbarCurrent) {
        kind = 0;
        this.root = root;
        this.actionButton = toolbarBack;
        this.floatingButton = toolbarCheck;
        this.secondaryButton = toolbarSecondary;
        this.playerView = toolbarDay;
        this.titleView = toolbarMonth;
        this.contentView = toolbarYear;
        this.container = toolbarNext;
        this.tertiaryButton = toolbarPrevious;
        this.footer = toolbarCurrent;
    }

    /**
     * Kind 1: the two nested bindings go into the Object slots floatingButton and container, and
     * an EditText ends up in playerView.
     */
    public VariantLayoutBinding(ConstraintLayout root, ImageButton contentFlashLight, NotifRadioBinding notifRadioButtonLayout, NotifRadioBinding notifExampleLayout, Button activationSettingsButton, TextView contentFlashLightToggle, TextView contentFlashLightCaption, TextView contentHeader, RelativeLayout toolbarContainer, EditText contentEditText) {
        kind = 1;
        this.root = root;
        this.actionButton = contentFlashLight;
        this.floatingButton = notifRadioButtonLayout;
        this.container = notifExampleLayout;
        this.secondaryButton = activationSettingsButton;
        this.titleView = contentFlashLightToggle;
        this.contentView = contentFlashLightCaption;
        this.tertiaryButton = contentHeader;
        this.footer = toolbarContainer;
        this.playerView = contentEditText;
    }

    /**
     * Kind 2 is the only layout whose root is not in root. The outer RelativeLayout goes into
     * container and an inner ConstraintLayout into root, so analysisRoot returns that inner header
     * rather than the layout root.
     */
    public VariantLayoutBinding(RelativeLayout rootLayout, ImageView timelineImage, ImageButton toolbarDelete, Button toolbarCopy, ConstraintLayout contentHeader, SeekBar timelineTimeSeekBar, ImageButton timelinePlayButton, RelativeLayout timelineContainer, AppCompatTextView timelineTimeMax, AppCompatTextView timelineTimeCurrent) {
        kind = 2;
        this.container = rootLayout;
        this.playerView = timelineImage;
        this.actionButton = toolbarDelete;
        this.secondaryButton = toolbarCopy;
        this.root = contentHeader;
        this.tertiaryButton = timelineTimeSeekBar;
        this.floatingButton = timelinePlayButton;
        this.footer = timelineContainer;
        this.titleView = timelineTimeMax;
        this.contentView = timelineTimeCurrent;
    }

    /**
     * Kind 3: the page RecyclerView sits in floatingButton, and the two buttons sit in container
     * and secondaryButton.
     */
    public VariantLayoutBinding(RelativeLayout root, ImageButton viewerArrowBack, TextView viewerPosition, TextView viewerTitle, RecyclerView viewerPageList, Button viewerButtonY, Button viewerButtonN, TextView viewerTimestamp, RelativeLayout viewerToolbar, ImageView viewerLock) {
        kind = 3;
        this.root = root;
        this.actionButton = viewerArrowBack;
        this.titleView = viewerPosition;
        this.contentView = viewerTitle;
        this.floatingButton = viewerPageList;
        this.container = viewerButtonY;
        this.secondaryButton = viewerButtonN;
        this.tertiaryButton = viewerTimestamp;
        this.footer = viewerToolbar;
        this.playerView = viewerLock;
    }

    /**
     * Kind 5: a ConstraintLayout root plus an inner ConstraintLayout in footer; getRoot reaches
     * root through its default branch.
     */
    public VariantLayoutBinding(ConstraintLayout root, ImageView analysisClose, ProgressBar analysisProgress, TextView analysisTitle, ImageView analysisShare, ShapeableImageView analysisMedia, TextView analysisDescription, View analysisDescriptionScrim, TextView analysisProbability, ConstraintLayout analysisMain) {
        kind = 5;
        this.root = root;
        this.playerView = analysisClose;
        this.actionButton = analysisProgress;
        this.titleView = analysisTitle;
        this.floatingButton = analysisShare;
        this.container = analysisMedia;
        this.contentView = analysisDescription;
        this.secondaryButton = analysisDescriptionScrim;
        this.tertiaryButton = analysisProbability;
        this.footer = analysisMain;
    }

    @Override
    public final View getRoot() {
        // Kinds 0, 1, 5 and any unknown value resolve through analysisRoot; kinds 2, 3 and 4
        // resolve through currentRoot.
        switch (kind) {
            case 0:
                return analysisRoot();
            case 1:
                return analysisRoot();
            case 2:
                return currentRoot();
            case 3:
                return currentRoot();
            case 4:
                return currentRoot();
            default:
                return analysisRoot();
        }
    }

    /**
     * Only kind 2 reads container; every other branch casts root, which throws ClassCastException
     * for a ConstraintLayout-rooted kind.
     */
    public final RelativeLayout currentRoot() {
        switch (kind) {
            case 2:
                return (RelativeLayout) container;
            case 3:
                return (RelativeLayout) root;
            default:
                return (RelativeLayout) root;
        }
    }

    /**
     * All branches cast root, so this throws ClassCastException for kinds 3 and 4, and for kind 2
     * it returns the inner header.
     */
    public final ConstraintLayout analysisRoot() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
