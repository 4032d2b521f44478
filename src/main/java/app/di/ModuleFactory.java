/*
 * Service-scope component that holds only the app component and declares no bindings itself.
 */
package app.di;

public final class ModuleFactory implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent {
    public final AppComponent singletonComponent;

    public ModuleFactory(AppComponent appComponent) {
        this.singletonComponent = appComponent;
    }
}
