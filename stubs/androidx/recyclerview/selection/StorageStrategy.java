// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): StorageStrategy.
package androidx.recyclerview.selection;

/** How keys are saved with the instance state; only Long keys are used here. */
public final class StorageStrategy<K> {
    private StorageStrategy() {
    }

    public static StorageStrategy<Long> createLongStorage() {
        return new StorageStrategy<>();
    }
}
