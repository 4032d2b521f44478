package app.di;

/**
 * Retained component: keeps the singleton component and one wrapped provider whose source is
 * LazyInstanceProvider.
 */
public final class ActivityRetainedComponentImpl implements vl.RetainedComponent,
        dagger.hilt.android.internal.managers.a_2, dagger.hilt.android.internal.managers.f_2, am.ComponentMarker {
    public final ActivityRetainedComponentImpl self = this;
    public final AppComponent singletonComponent;
    public final dm.InstanceProvider serviceProvider;

    public ActivityRetainedComponentImpl(AppComponent appComponent) {
        this.singletonComponent = appComponent;
        this.serviceProvider = bm.ScopedProvider.of(new LazyInstanceProvider());
    }
}
