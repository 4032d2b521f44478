// Tells whether an ad object was already shown once (a publisher showing the same ad again).
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class ConsumptionChecker {
    public static final ConsumptionChecker instance = new ConsumptionChecker();
    private final Map<Object, Boolean> seen = Collections.synchronizedMap(new WeakHashMap<>());

    private ConsumptionChecker() {
    }

    /** False the first time an ad object is seen, true every time after. */
    public boolean isConsumed(@Nullable Object adObject) {
        if (adObject == null) return false;
        return seen.put(adObject, Boolean.TRUE) != null;
    }
}
