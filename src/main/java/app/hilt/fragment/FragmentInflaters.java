package app.hilt.fragment;

import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** The layout inflater of a Hilt fragment: the given inflater over the fragment's context wrapper. */
public final class FragmentInflaters {
    public static LayoutInflater cloneInContext(LayoutInflater inflater, Fragment fragment) {
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, fragment));
    }
}
