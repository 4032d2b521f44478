// Receives the result of a script run in an ad's WebView and hands it on, never letting an error escape into the WebView.
package p.haeg.adnetwork;

import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

public class ScriptCallback<T> implements ValueCallback<T> {
    @NonNull
    private final ResultCallback<T> handler;

    public ScriptCallback(@NonNull ResultCallback<T> handler) {
        this.handler = handler;
    }

    @Override
    public void onReceiveValue(T value) {
        try {
            handler.onResult(value);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
