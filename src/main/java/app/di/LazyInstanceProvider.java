/*
 * Each get() returns a new RetainedLifecycleImpl; sharing one needs a caching wrapper such as
 * DoubleCheck.
 */
package app.di;

public final class LazyInstanceProvider implements javax.inject.Provider<Object> {
    @Override
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
