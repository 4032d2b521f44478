// Passes a WebView script result on, never letting an error escape into the WebView.
package p.haeg.adnetwork;

import android.webkit.ValueCallback;

import androidx.annotation.NonNull;

public class ValueCallbackAdapter<T> implements ValueCallback<T> {
    @NonNull
    private final ValueCallback<T> target;

    public ValueCallbackAdapter(@NonNull ValueCallback<T> target) {
        this.target = target;
    }

    @Override
    public void onReceiveValue(T value) {
        try {
            target.onReceiveValue(value);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
