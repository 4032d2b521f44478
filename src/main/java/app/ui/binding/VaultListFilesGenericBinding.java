/*
 * Binds a file-list screen: back, create-file, delete-folder, grid-mode and list-mode buttons;
 * empty and error messages; a title; a RecyclerView of items inside a container; a loading bar;
 * and an mrec container. inflate looks up thirteen required children in a fixed order, wraps the
 * mrec FrameLayout in its own MrecContainerBinding, and builds the viewType 2 binding. The other
 * two constructors record variants 0 and 1 with different widget classes. getRoot returns
 * gridModeButton for variant 0 and root for the others.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import calculator.vault.hide.app.lock.photos.free.R;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
public final class VaultListFilesGenericBinding implements ViewBinding {

    // Which of the layouts this binding was created for
    public final int viewType;
    /**
     * backButton is an ImageButton in every variant, so it alone among the children keeps a
     * concrete type.
     */
    public final ImageButton backButton;
    /**
     * The child fields from here on are typed View because the three variants store different
     * widget classes in them: TextViews, LinearLayouts, ImageButtons, FrameLayouts or a
     * RelativeLayout.
     */
    public final View topContainer;
    public final View itemsList;
    public final View createFileButton;
    public final View deleteFolderButton;
    public final View emptyMessageText;
    /**
     * Typed Object because variant 2 stores the MrecContainerBinding here, not a view, while
     * variants 0 and 1 store a FrameLayout or an ImageButton. Callers must cast according to
     * viewType.
     */
    public final Object mrecContainer;
    public final View itemsContainer;
    public final View titleText;
    public final View gridModeButton;
    public final View listModeButton;
    public final View loadingBar;
    /**
     * A RelativeLayout in every variant, but getRoot does not return it for variant 0.
     */
    public final RelativeLayout root;
    public final View errorMessageText;

    /**
     * In variant 0, the ConstraintLayout passed first is kept in gridModeButton, and that is the
     * view getRoot returns for this variant.
     */
    public VaultListFilesGenericBinding(ConstraintLayout gridModeButton,
            ImageButton backButton, RecyclerView itemsList,
            Button createFileButton, TextView emptyMessageText,
            Button deleteFolderButton, ProgressBar errorMessageText,
            ShapeableImageView listModeButton, FrameLayout loadingBar,
            FrameLayout mrecContainer, FrameLayout itemsContainer,
            FrameLayout titleText, TextView topContainer,
            RelativeLayout root) {
        this.viewType = 0;
        this.gridModeButton = gridModeButton;
        this.backButton = backButton;
        this.itemsList = itemsList;
        this.createFileButton = createFileButton;
        this.emptyMessageText = emptyMessageText;
        this.deleteFolderButton = deleteFolderButton;
        this.loadingBar = errorMessageText;
        this.itemsContainer = listModeButton;
        this.listModeButton = loadingBar;
        this.mrecContainer = mrecContainer;
        this.titleText = itemsContainer;
        this.topContainer = titleText;
        this.errorMessageText = topContainer;
        this.root = root;
    }

    /**
     * Variant 1 has a RelativeLayout root, and its child fields alternate between LinearLayout
     * rows and ImageButtons.
     */
    public VaultListFilesGenericBinding(RelativeLayout root,
            ImageButton backButton, LinearLayout gridModeButton,
            ImageButton itemsList, LinearLayout createFileButton,
            ImageButton deleteFolderButton, LinearLayout emptyMessageText,
            ImageButton errorMessageText, LinearLayout loadingBar,
            ImageButton itemsContainer, LinearLayout listModeButton,
            ImageButton mrecContainer, LinearLayout titleText,
            ImageButton topContainer) {
        this.viewType = 1;
        this.root = root;
        this.backButton = backButton;
        this.gridModeButton = gridModeButton;
        this.itemsList = itemsList;
        this.createFileButton = createFileButton;
        this.deleteFolderButton = deleteFolderButton;
        this.emptyMessageText = emptyMessageText;
        this.errorMessageText = errorMessageText;
        this.loadingBar = loadingBar;
        this.itemsContainer = itemsContainer;
        this.listModeButton = listModeButton;
        this.mrecContainer = mrecContainer;
        this.titleText = titleText;
        this.topContainer = topContainer;
    }

    /**
     * Variant 2 is the one inflate builds. Its parameters follow the alphabetical order of the
     * view IDs, the same order inflate looks them up in, and each is stored in the field of the
     * same name.
     */
    public VaultListFilesGenericBinding(RelativeLayout root,
            ImageButton backButton, Button createFileButton,
            Button deleteFolderButton, TextView emptyMessageText,
            TextView errorMessageText, ImageButton gridModeButton,
            RecyclerView itemsList, LinearLayout itemsContainer,
            ImageButton listModeButton, ProgressBar loadingBar,
            MrecContainerBinding mrecContainer, TextView titleText,
            RelativeLayout topContainer) {
        this.viewType = 2;
        this.root = root;
        this.backButton = backButton;
        this.createFileButton = createFileButton;
        this.deleteFolderButton = deleteFolderButton;
        this.emptyMessageText = emptyMessageText;
        this.errorMessageText = errorMessageText;
        this.gridModeButton = gridModeButton;
        this.itemsList = itemsList;
        this.itemsContainer = itemsContainer;
        this.listModeButton = listModeButton;
        this.loadingBar = loadingBar;
        this.mrecContainer = mrecContainer;
        this.titleText = titleText;
        this.topContainer = topContainer;
    }

    /**
     * Each lookup is nested inside the success of the previous one, so a missing view stops the
     * search at once and the views after it are never checked.
     */
    public static VaultListFilesGenericBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // attachToRoot is false, so the parent provides layout parameters only and the caller adds
        // the returned view.
        var root = inflater.inflate(R.layout.fragment_vault_list_files_generic, parent, false);
        // id is overwritten before every lookup, so whenever the chain breaks it holds the ID of
        // the first view that was not found, which the exception at the end reports.
        var id = R.id.back;
        var backButton = (ImageButton) ViewBindings.findChildViewById(root, id);
        if (backButton != null) {
            id = R.id.create_file;
            var createFileButton = (Button) ViewBindings.findChildViewById(root, id);
            if (createFileButton != null) {
                id = R.id.delete_folder;
                var deleteFolderButton = (Button) ViewBindings.findChildViewById(root, id);
                if (deleteFolderButton != null) {
                    id = R.id.empty_message;
                    var emptyMessageText = (TextView) ViewBindings.findChildViewById(root, id);
                    if (emptyMessageText != null) {
                        id = R.id.error_message;
                        var errorMessageText = (TextView) ViewBindings.findChildViewById(root, id);
                        if (errorMessageText != null) {
                            id = R.id.grid_mode;
                            var gridModeButton = (ImageButton) ViewBindings.findChildViewById(root, id);
                            if (gridModeButton != null) {
                                id = R.id.items;
                                // A RecyclerView cast here means the items view must be that
                                // class. Any other view class throws ClassCastException rather
                                // than the missing-view exception.
                                var itemsList = (RecyclerView) ViewBindings.findChildViewById(root, id);
                                if (itemsList != null) {
                                    id = R.id.items_container;
                                    var itemsContainer =
                                            (LinearLayout) ViewBindings.findChildViewById(root, id);
                                    if (itemsContainer != null) {
                                        id = R.id.list_mode;
                                        var listModeButton =
                                                (ImageButton) ViewBindings.findChildViewById(root, id);
                                        if (listModeButton != null) {
                                            id = R.id.loading;
                                            var loadingBar =
                                                    (ProgressBar) ViewBindings.findChildViewById(root, id);
                                            if (loadingBar != null) {
                                                id = R.id.mrec_container;
                                                // Fetched without a cast because the view is wrapped
                                                // in a binding below instead of being stored
                                                // directly.
                                                var mrecContainer =
                                                        ViewBindings.findChildViewById(root, id);
                                                if (mrecContainer != null) {
                                                    // The nested binding receives viewType 1, which
                                                    // MrecContainerBinding only stores. Its getRoot
                                                    // returns this FrameLayout, so callers reach the
                                                    // container through it.
                                                    var mrecContainerBinding =
                                                            new MrecContainerBinding(
                                                                    (FrameLayout) mrecContainer, 1);
                                                    id = R.id.title;
                                                    var titleText =
                                                            (TextView) ViewBindings.findChildViewById(root, id);
                                                    if (titleText != null) {
                                                        id = R.id.top_container;
                                                        var topContainer =
                                                                (RelativeLayout) ViewBindings.findChildViewById(root, id);
                                                        // All thirteen lookups succeeded, so the arguments
                                                        // follow the variant 2 constructor's order, with the
                                                        // wrapped mrec binding in place of the raw view.
                                                        if (topContainer != null)
                                                            return new VaultListFilesGenericBinding(
                                                                    (RelativeLayout) root,
                                                                    backButton,
                                                                    createFileButton,
                                                                    deleteFolderButton,
                                                                    emptyMessageText,
                                                                    errorMessageText,
                                                                    gridModeButton,
                                                                    itemsList,
                                                                    itemsContainer,
                                                                    listModeButton,
                                                                    loadingBar,
                                                                    mrecContainerBinding,
                                                                    titleText,
                                                                    topContainer);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, a layout without the list_mode view
        // makes the message report list_mode's resource name, and loading, mrec_container, title
        // and top_container are never checked.
        var missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        // Variant 0 returns the ConstraintLayout kept in gridModeButton. Variants 1 and 2,
        // including every binding from inflate, return the RelativeLayout root.
        return switch (viewType) {
        case 0 -> gridModeButton;
        default -> root;
        };
    }
}
