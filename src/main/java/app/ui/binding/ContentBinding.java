/*
 * Holds one of several layouts in six generic view slots, with kind recording which layout filled
 * them. Each constructor fixes how its layout's views map onto those slots, and only the second
 * lets the caller choose kind. getRoot picks the root by kind: kind 2 returns the RelativeLayout
 * kept in footer, and every other kind returns the root field cast to ConstraintLayout.
 */
package app.ui.binding;


import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.chats.base.customviews.TextDividerView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ContentBinding implements ViewBinding {
    /**
     * Typed as ViewGroup because the kind-2 constructor stores a LinearLayout here, while the
     * other constructors store a ConstraintLayout.
     */
    public final ViewGroup root;
    public final View content;
    public final View list;
    public final View titleView;
    public final View footer;
    public final View action;

    // Selects which of the layouts this binding holds.
    public final int kind;

    /**
     * Puts the outer RelativeLayout in footer and an inner LinearLayout in root; that is why
     * getRoot reads footer for kind 2, and why analysisRoot throws ClassCastException for this
     * kind.
     */
    public ContentBinding(RelativeLayout rootLayout, ImageButton baselineLeft, LinearLayout baselineContent, ImageButton baselineRight, LinearLayout toolbarContainer, ImageButton toolbarClose) {
        kind = 2;
        this.footer = rootLayout;
        this.content = baselineLeft;
        this.root = baselineContent;
        this.list = baselineRight;
        this.titleView = toolbarContainer;
        this.action = toolbarClose;
    }

    /**
     * The only constructor that takes kind from the caller; passing 2 would make getRoot cast
     * footer instead of root.
     */
    public ContentBinding(ConstraintLayout root, View contentList, View applicationListList, TextView applicationListEmpty, View applicationListContent, TextView applicationListSearch, int kind) {
        this.kind = kind;
        this.root = root;
        this.content = contentList;
        this.list = applicationListList;
        this.titleView = applicationListEmpty;
        this.footer = applicationListContent;
        this.action = applicationListSearch;
    }

    /**
     * Fixes kind 3; the two TextDividerViews land in titleView and footer, and the button lands in
     * action.
     */
    public ContentBinding(ConstraintLayout root, ShapeableImageView contentImage, RecyclerView contentList, Button contentButton, TextDividerView contentTitle, TextDividerView contentDescription) {
        kind = 3;
        this.root = root;
        this.content = contentImage;
        this.list = contentList;
        this.action = contentButton;
        this.titleView = contentTitle;
        this.footer = contentDescription;
    }

    /**
     * Fixes kind 4, which getRoot handles in its default branch through analysisRoot.
     */
    public ContentBinding(ConstraintLayout root, TextView applicationListTitle, ShapeableImageView applicationListHeader, TextView applicationListDivider, View applicationListEmptyDivider, TextView applicationListDescription) {
        kind = 4;
        this.root = root;
        this.titleView = applicationListTitle;
        this.content = applicationListHeader;
        this.list = applicationListDivider;
        this.footer = applicationListEmptyDivider;
        this.action = applicationListDescription;
    }

    @Override
    public final View getRoot() {
        switch (kind) {
            case 0:
                return analysisRoot();
            case 1:
                return analysisRoot();
            case 2:
                return (RelativeLayout) footer;
            case 3:
                return analysisRoot();
            default:
                return analysisRoot();
        }
    }

    /**
     * All branches cast root, so this works only for kinds whose root is a ConstraintLayout.
     */
    public final ConstraintLayout analysisRoot() {
        switch (kind) {
            case 0:
                return (ConstraintLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 3:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }
}
