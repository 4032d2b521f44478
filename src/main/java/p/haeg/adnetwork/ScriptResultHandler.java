// What the bridge does with a script's result: 0 = the blocker script's (the page location), 1 = window.getEntries().
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public final class ScriptResultHandler implements ResultCallback<String> {
    private final WebBridge bridge;
    private final int kind;

    public ScriptResultHandler(WebBridge bridge, int kind) {
        this.bridge = bridge;
        this.kind = kind;
    }

    @Override
    public void onResult(@Nullable String result) {
        if (kind == 0) WebBridge.handleLocation(bridge, result);
        else bridge.handleEntries(result);
    }
}
