package app.di;

import android.app.Activity;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/** Builds the activity component under a retained component. */
public final class ActivityCBuilder implements ActivityComponentBuilder {
    private final AppComponent singletonComponent;
    private final ActivityRetainedComponentImpl retainedComponent;
    private Activity activity;

    public ActivityCBuilder(AppComponent appComponent, ActivityRetainedComponentImpl retainedComponent) {
        this.singletonComponent = appComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
        this.activity = dagger.internal.Preconditions.checkNotNull(activity);
        return this;
    }

    @Override
    public ActivityComponent build() {
        dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new ActivityComponentImpl(singletonComponent, retainedComponent, singletonComponent.sessionModule,
                singletonComponent.appModule, retainedComponent.savedStateHandleHolder, activity);
    }
}
