/*
 * Receives the page's replies on the message channel that WebBridge.openPort sets up. Null
 * messages, empty JSON and the "ge_response" handshake reply are dropped. Any other payload is
 * moved onto TaskExecutor and reported to the bridge listener as a location for the bridge's
 * current WebView.
 */
package p.haeg.adnetwork;

import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import java.lang.ref.WeakReference;

public class MessageCallback extends WebMessagePort.WebMessageCallback {
    private final WebBridge bridge;

    private void onPortMessage(String data) {
        // The listener is read when the task runs, because the bridge may have nulled it since the
        // message arrived.
        if (bridge.listener != null) {
            bridge.listener.onLocation(new WeakReference<>(bridge.webView), data);
        }
    }

    static void handleMessage(MessageCallback callback, String data) { callback.onPortMessage(data); }

    public MessageCallback(WebBridge bridge) {
        super();
        this.bridge = bridge;
    }

    @Override
    public void onMessage(WebMessagePort port, WebMessage message) {
        // Any exception while reading the message is swallowed, so one bad payload does not reach
        // the handler thread the callback runs on.
        try {
            if (message != null && !WebViewUtils.isEmptyJson(message.getData()) && !message.getData().equalsIgnoreCase("ge_response")) {
                String response = message.getData();
                TaskExecutor.getInstance()
                        .execute(new SafeTaskRunner(() -> onPortMessage(response)));
            }
        } catch (Exception ignored) {

        }
    }
}
