/*
 * View-model-scope component that keeps the app component and the view model's SavedStateHandle.
 * It creates fourteen SwitchingProviders in mode 1, ids 0 through 13, one for each view model key.
 * Unlike ActivityComponentImpl's providers, these are not wrapped in DoubleCheck.
 */
package app.di;

import androidx.lifecycle.SavedStateHandle;

public final class ViewModelProviderFactory implements dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent singletonComponent;
    public final SavedStateHandle savedStateHandle;
    public final SwitchingProvider provider0;
    public final SwitchingProvider provider1;
    public final SwitchingProvider provider2;
    public final SwitchingProvider provider3;
    public final SwitchingProvider provider4;
    public final SwitchingProvider provider5;
    public final SwitchingProvider provider6;
    public final SwitchingProvider provider7;
    public final SwitchingProvider provider8;
    public final SwitchingProvider provider9;
    public final SwitchingProvider provider10;
    public final SwitchingProvider provider11;
    public final SwitchingProvider provider12;
    public final SwitchingProvider provider13;

    public ViewModelProviderFactory(AppComponent appComponent, ActivityRetainedComponentImpl activityRetainedComponentImpl, SavedStateHandle savedStateHandle) {
        this.singletonComponent = appComponent;
        this.savedStateHandle = savedStateHandle;
        // Field n gets id n, so provider(n) and the id inside that provider agree; renumbering one
        // without the other would hand out the wrong view model.
        this.provider0 = new SwitchingProvider(appComponent, this, 0, 1);
        this.provider1 = new SwitchingProvider(appComponent, this, 1, 1);
        this.provider2 = new SwitchingProvider(appComponent, this, 2, 1);
        this.provider3 = new SwitchingProvider(appComponent, this, 3, 1);
        this.provider4 = new SwitchingProvider(appComponent, this, 4, 1);
        this.provider5 = new SwitchingProvider(appComponent, this, 5, 1);
        this.provider6 = new SwitchingProvider(appComponent, this, 6, 1);
        this.provider7 = new SwitchingProvider(appComponent, this, 7, 1);
        this.provider8 = new SwitchingProvider(appComponent, this, 8, 1);
        this.provider9 = new SwitchingProvider(appComponent, this, 9, 1);
        this.provider10 = new SwitchingProvider(appComponent, this, 10, 1);
        this.provider11 = new SwitchingProvider(appComponent, this, 11, 1);
        this.provider12 = new SwitchingProvider(appComponent, this, 12, 1);
        this.provider13 = new SwitchingProvider(appComponent, this, 13, 1);
    }

    /** The provider of the view model at [index] in ActivityComponentImpl's key list. */
    public final SwitchingProvider provider(int index) {
        // The array is rebuilt on each call in field order; an index below 0 or above 13 throws
        // ArrayIndexOutOfBoundsException.
        SwitchingProvider[] providers = {provider0, provider1, provider2, provider3, provider4, provider5, provider6,
                provider7, provider8, provider9, provider10, provider11, provider12, provider13};
        return providers[index];
    }
}
