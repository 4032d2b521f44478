// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): SelectionTracker and its Builder.
// A long press selects an item; while something is selected a tap toggles items.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;

/** Keeps the set of selected keys of one RecyclerView. */
public abstract class SelectionTracker<K> {

    public abstract Selection<K> getSelection();

    public abstract boolean hasSelection();

    public abstract boolean isSelected(K key);

    public abstract boolean select(K key);

    public abstract boolean deselect(K key);

    public abstract boolean clearSelection();

    public abstract void addObserver(SelectionObserver<K> observer);

    /** Told when the selection changes. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(@NonNull K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    /** Decides which keys may be selected. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        /**
         * These two have bodies returning true here, while the library declares them abstract.
         * This tracker calls neither of them.
         */
        public boolean canSetStateAtPosition(int position, boolean nextState) {
            return true;
        }

        public boolean canSelectMultiple() {
            return true;
        }
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        /**
         * selectionId and storage are ignored, so the selection is never saved with the instance
         * state. The library uses both to save and restore it.
         */
        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                @NonNull ItemKeyProvider<K> keyProvider, @NonNull ItemDetailsLookup<K> detailsLookup,
                @NonNull StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        public SelectionTracker<K> build() {
            return new DefaultTracker<>(recyclerView, keyProvider, detailsLookup, predicate);
        }
    }

    static final class DefaultTracker<K> extends SelectionTracker<K> {
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;
        private boolean longPressed;

        DefaultTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
            GestureDetector detector = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(MotionEvent e) {
                            toggleAt(detailsLookup.getItemDetails(e));
                            longPressed = true;
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    detector.onTouchEvent(e);
                    if (longPressed && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        longPressed = false; // the lift that ends a long press toggles nothing more
                        return true;
                    }
                    if (hasSelection() && e.getActionMasked() == MotionEvent.ACTION_UP) {
                        ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                        if (details != null && details.getSelectionKey() != null) {
                            toggleAt(details);
                            return true;
                        }
                    }
                    return false;
                }
            });
        }

        private void toggleAt(ItemDetailsLookup.ItemDetails<K> details) {
            if (details == null || details.getSelectionKey() == null) return;
            K key = details.getSelectionKey();
            if (isSelected(key)) deselect(key); else select(key);
        }

        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @Override
        public boolean isSelected(K key) {
            return selection.contains(key);
        }

        @Override
        public boolean select(K key) {
            if (selection.keys.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
            selection.keys.add(key);
            changed(key, true);
            return true;
        }

        @Override
        public boolean deselect(K key) {
            // Deselecting skips the predicate here, unlike the library, which asks
            // canSetStateForKey(key, false) first.
            if (!selection.keys.remove(key)) return false;
            changed(key, false);
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) return false;
            for (K key : new ArrayList<>(selection.keys)) deselect(key);
            return true;
        }

        @Override
        public void addObserver(SelectionObserver<K> observer) {
            observers.add(observer);
        }

        private void changed(K key, boolean selected) {
            int position = keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            // No payload is passed here. The library passes
            // SelectionTracker.SELECTION_CHANGED_MARKER, so binders can update only the selection
            // state.
            if (adapter != null && position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position);
            for (SelectionObserver<K> observer : observers) {
                observer.onItemStateChanged(key, selected);
                observer.onSelectionChanged();
            }
        }
    }
}
