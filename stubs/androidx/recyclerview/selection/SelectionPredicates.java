// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): SelectionPredicates.
package androidx.recyclerview.selection;

/** Ready-made predicates. */
public final class SelectionPredicates {
    private SelectionPredicates() {
    }

    public static <K> SelectionTracker.SelectionPredicate<K> createSelectAnything() {
        return new SelectionTracker.SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(K key, boolean nextState) {
                return true;
            }
        };
    }
}
