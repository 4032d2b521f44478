// One performance entry the JS blocker read from an ad's WebView (window.getEntries()), as JSON.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ImpressionEvent {
    @NonNull
    public final JSONObject entry;

    public ImpressionEvent(@NonNull JSONObject entry) {
        this.entry = entry;
    }

    @NonNull
    public static List<ImpressionEvent> fromJson(@NonNull JSONArray entries) {
        List<ImpressionEvent> events = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null) events.add(new ImpressionEvent(entry));
        }
        return events;
    }

    /**
     * The entry's JSON text, without indentation.
     */
    @NonNull
    @Override
    public String toString() { return entry.toString(); }
}
