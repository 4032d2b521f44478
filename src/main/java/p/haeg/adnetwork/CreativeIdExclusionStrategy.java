/*
 * Gson exclusion rule that drops every field named "jumpResult" and every "creativeId" field after
 * the first one seen.
 */
package p.haeg.adnetwork;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class CreativeIdExclusionStrategy implements ExclusionStrategy {
    /**
     * Counts across every class and every serialization that uses this instance; nothing here
     * resets it.
     */
    public int creativeIdCount = 0;

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        // Only the first "creativeId" field is serialized
        if (f.getName().equals("creativeId")) {
            creativeIdCount++;
            // E.g. the first creativeId seen makes the count 1 and is kept; the second makes it 2
            // and is skipped.
            return creativeIdCount > 1;
        }
        return f.getName().equals("jumpResult");
    }

    @Override
    public boolean shouldSkipClass(Class<?> classObj) {
        return false;
    }
}
