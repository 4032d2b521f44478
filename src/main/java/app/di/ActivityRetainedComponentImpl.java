/*
 * Holds the activity-retained scope: it keeps the app component, creates activity components
 * through activityComponentBuilder, and exposes one retained lifecycle object per instance.
 */
package app.di;

public final class ActivityRetainedComponentImpl implements dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
    public final ActivityRetainedComponentImpl self = this;
    public final AppComponent singletonComponent;
    public final javax.inject.Provider<Object> serviceProvider;
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder savedStateHandleHolder;

    public ActivityRetainedComponentImpl(AppComponent appComponent) {
        this.singletonComponent = appComponent;
        // LazyInstanceProvider makes a new RetainedLifecycleImpl on every get(), but DoubleCheck
        // memoizes the first one, so getActivityRetainedLifecycle returns the same object for this
        // component on every call.
        this.serviceProvider = dagger.internal.DoubleCheck.provider(new LazyInstanceProvider());
    }

    @Override
    public ActivityCBuilder activityComponentBuilder() {
        return new ActivityCBuilder(singletonComponent, this);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return (dagger.hilt.android.ActivityRetainedLifecycle) serviceProvider.get();
    }
}
