package app.di;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/** Builds the fragment component (ServiceFactory) under an activity component. */
public final class FragmentCBuilder implements FragmentComponentBuilder {
    private final AppComponent singletonComponent;
    private final ActivityComponentImpl activityComponent;
    private Fragment fragment;

    public FragmentCBuilder(AppComponent appComponent, ActivityComponentImpl activityComponent) {
        this.singletonComponent = appComponent;
        this.activityComponent = activityComponent;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
        this.fragment = dagger.internal.Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new ServiceFactory(singletonComponent, activityComponent);
    }
}
