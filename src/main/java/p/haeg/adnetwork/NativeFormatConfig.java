// The native part of a network's format config.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NativeFormatConfig extends AdFormatConfig {
    public NativeFormatConfig(@Nullable JSONObject json) {
        super(json, "native");
    }
}
