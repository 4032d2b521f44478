/*
 * Holds a Lazy whose value comes from a VaultDefaultsProvider built with the application and is
 * computed on first access.
 */
package app.config;

import android.app.Application;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class ApplicationHolder {

    public final Lazy lazyValue;
    public ApplicationHolder(Application application) {
        this.lazyValue = LazyKt.lazy(new VaultDefaultsProvider(application, 0));
    }

}
