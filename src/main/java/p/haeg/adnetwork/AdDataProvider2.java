// Gives the data extracted from an ad (its JSON, markup or identifiers).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public interface AdDataProvider2<T> {
    @Nullable
    T getData();

    default void clearData() {}
}
