// Told when an impression's tracking stops.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import java.util.List;

public interface AdListener2 {
    void onStop();

    /** The server's answer to the impression flagged the creative, for these reasons. */
    default void onBlocked(@Nullable List<String> reasons) {}
}
