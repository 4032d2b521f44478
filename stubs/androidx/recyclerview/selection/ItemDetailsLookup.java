// Stand-in for androidx.recyclerview:recyclerview-selection (not served here): ItemDetailsLookup.
package androidx.recyclerview.selection;

import android.view.MotionEvent;
import androidx.annotation.Nullable;

/** Finds the item under a touch. */
public abstract class ItemDetailsLookup<K> {

    @Nullable
    public abstract ItemDetails<K> getItemDetails(MotionEvent e);

    /** The position and selection key of one item. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        @Nullable
        public abstract K getSelectionKey();
    }
}
