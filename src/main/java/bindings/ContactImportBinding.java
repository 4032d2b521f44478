/*
 * Groups a RelativeLayout root and ten child views that the caller has already found, and does no
 * inflation or id lookup of its own. Each field is set once in the constructor and never
 * reassigned. getRoot narrows ViewBinding's View return to RelativeLayout.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The binding shared by the note detail (fragment_note_detail) and the photo detail screens. Each
 * slot holds the view the note screen names first and the photo screen names second.
 */
public final class ContactImportBinding implements ViewBinding {
    public final RelativeLayout root;
    public final View backOrMoveToFolder;
    public final View content;
    public final View contentDiv;
    public final View deleteNoteOrRotate;
    public final View lastEditedOrInfo;
    public final View noteTitle;
    public final View titleOrViewPager;
    public final View titleDiv;
    public final View titleCounterOrSettings;
    public final View topContainer;

    /**
     * Arguments are stored exactly as passed, with no null check. Each paired slot holds whatever
     * view the constructing screen supplies in that position, so read it according to which screen
     * built the instance.
     */
    public ContactImportBinding(RelativeLayout root, View backOrMoveToFolder, View content, View contentDiv,
                                View deleteNoteOrRotate, View lastEditedOrInfo, View noteTitle, View titleOrViewPager,
                                View titleDiv, View titleCounterOrSettings, View topContainer) {
        this.root = root;
        this.backOrMoveToFolder = backOrMoveToFolder;
        this.content = content;
        this.contentDiv = contentDiv;
        this.deleteNoteOrRotate = deleteNoteOrRotate;
        this.lastEditedOrInfo = lastEditedOrInfo;
        this.noteTitle = noteTitle;
        this.titleOrViewPager = titleOrViewPager;
        this.titleDiv = titleDiv;
        this.titleCounterOrSettings = titleCounterOrSettings;
        this.topContainer = topContainer;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }
}
