package app.di;

/**
 * Creates a fresh RetainedLifecycleHolder on every call to get.
 */
public final class LazyInstanceProvider implements dm.InstanceProvider {
    @Override
    public final Object get() {
        return new yl.RetainedLifecycleHolder();
    }
}
