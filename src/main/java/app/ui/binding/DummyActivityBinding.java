/*
 * Inflates a screen layout that must contain a circular progress indicator, and keeps that
 * indicator with the root container. inflate is the only creation path besides the constructor: it
 * looks up the indicator, throws if it is absent, and otherwise records viewType 0, so getRoot
 * later returns the container as a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import calculator.vault.hide.app.lock.photos.free.R;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
public final class DummyActivityBinding implements ViewBinding {

    // Selects the root type the container is returned as
    public final int viewType;
    public final ViewGroup container;
    public final View loading;

    public DummyActivityBinding(int viewType, View loading, ViewGroup container) {
        this.viewType = viewType;
        this.container = container;
        this.loading = loading;
    }

    public static DummyActivityBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the inflated root detached, so the caller
        // decides where it goes.
        var root = inflater.inflate(R.layout.activity_dummy, null, false);
        var id = R.id.loading;
        var loading = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
        if (loading != null)
            return new DummyActivityBinding(0, loading, (ConstraintLayout) root);
        // id still holds the indicator's ID here, so the exception message names the exact view
        // that was not found.
        var missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return switch (viewType) {
        case 0 -> (ConstraintLayout) container;
        // The casts throw ClassCastException when the stored container is not the class chosen by
        // viewType.
        case 1 -> (LinearLayout) container;
        default -> (RelativeLayout) container;
        };
    }
}
