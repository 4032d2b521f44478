package p.haeg.adnetwork;

import org.json.JSONObject;

/**
 * Reuses the banner config parsing, reading from the "native" section.
 */
public final class NativeConfig extends AdConfigBase {
    public NativeConfig(JSONObject json) {
        super(json, "native");
    }

    /** A config with no section: every path at its default. */
    public NativeConfig() {
        this(null);
    }
}
