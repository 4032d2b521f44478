// Turns one row of the SDK's database into its model.
package p.haeg.adnetwork;

import android.database.Cursor;

import androidx.annotation.Nullable;

public abstract class BaseCursorMapper<T> {
    @Nullable
    public abstract T fromCursor(@Nullable Cursor cursor);
}
