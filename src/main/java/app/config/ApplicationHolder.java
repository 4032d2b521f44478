package app.config;

import android.app.Application;

import runtime.CoroutineLauncher;
import runtime.Lazy;

public final class ApplicationHolder {

    public final Lazy lazyValue;
    public ApplicationHolder(Application application) {
        // Wraps a VaultDefaultsProvider for this application in a Lazy, assigned once here.
        this.lazyValue = CoroutineLauncher.lazy(new VaultDefaultsProvider(application, 0));
    }

}
