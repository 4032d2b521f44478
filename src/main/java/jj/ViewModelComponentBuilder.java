/*
 * Collects the handle and lifecycle through chained setters. build then checks that the handle was
 * set and creates a ViewModelProviderFactory from the two parent components and the handle.
 */
package jj;

import androidx.lifecycle.SavedStateHandle;

import app.di.ActivityRetainedComponentImpl;
import app.di.AppComponent;
import app.di.ViewModelProviderFactory;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;

/** Builds the view-model component for one SavedStateHandle. */
public final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
    /**
     * The parent components are public fields the caller sets directly before build. build passes
     * them on without any check.
     */
    public AppComponent singletonComponent;
    public ActivityRetainedComponentImpl retainedComponent;
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // checkNotNull throws a NullPointerException for a null handle, so a null never reaches
        // build.
        this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Throws IllegalStateException when savedStateHandle was never set.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        return new ViewModelProviderFactory(singletonComponent, retainedComponent, savedStateHandle);
    }
}
