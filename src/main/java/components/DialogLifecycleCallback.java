package components;

/** Hilt's GeneratedComponentManager under the name the Hilt bases implement. */
public interface DialogLifecycleCallback extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
