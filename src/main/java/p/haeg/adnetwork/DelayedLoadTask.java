// A stage of waiting for an ad page's DOM: 0 runs on the bridge's executor and hops to the main thread, 1 checks the DOM there.
package p.haeg.adnetwork;

import android.webkit.WebView;

public final class DelayedLoadTask implements Runnable {
    private final WebBridge bridge;
    private final WebView webView;
    private final int stage;
    private final int kind;

    public DelayedLoadTask(WebBridge bridge, WebView webView, int stage, int kind) {
        this.bridge = bridge;
        this.webView = webView;
        this.stage = stage;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) WebBridge.postStage(bridge, webView, stage);
        else WebBridge.checkDom(bridge, webView, stage);
    }
}
