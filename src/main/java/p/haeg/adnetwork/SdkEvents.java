// The events config: the JS blocker script injected into ad WebViews, and which events to report.
package p.haeg.adnetwork;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SdkEvents extends ConfigTask {
    @NonNull
    @Override
    public String getStorageKey() { return "config_js"; }

    /** The blocker script; null until a config carrying one was loaded. */
    @Nullable
    public String getJsScript() {
        String script = data.optString("js", "");
        return script.isEmpty() ? null : script;
    }

    public boolean isEnabled(@NonNull String event) { return data.optJSONObject("flags") != null && data.optJSONObject("flags").optBoolean(event, false); }
}
