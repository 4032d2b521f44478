// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): StableIdKeyProvider.
package androidx.recyclerview.selection;

import androidx.recyclerview.widget.RecyclerView;

/** Keys are the adapter's stable item ids. */
public final class StableIdKeyProvider extends ItemKeyProvider<Long> {
    private final RecyclerView recyclerView;

    public StableIdKeyProvider(RecyclerView recyclerView) {
        super(SCOPE_CACHED);
        this.recyclerView = recyclerView;
    }

    @Override
    public Long getKey(int position) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || position < 0 || position >= adapter.getItemCount()) return null;
        return adapter.getItemId(position);
    }

    @Override
    public int getPosition(Long key) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null) return RecyclerView.NO_POSITION;
        // Scans every adapter position, whereas the library looks up keys only among items bound
        // to attached views and returns NO_POSITION for the rest.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemId(i) == key) return i;
        }
        return RecyclerView.NO_POSITION;
    }
}
