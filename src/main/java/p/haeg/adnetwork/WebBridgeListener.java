// Hears the JS bridge of an ad's WebView: the script's lifecycle, the page location, and the entries it reads.
package p.haeg.adnetwork;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;

import java.lang.ref.WeakReference;
import java.util.Set;

public interface WebBridgeListener {
    void onReady();

    void onReset();

    void onLoaded();

    void onDetach();

    void onClosed();

    void onLocation(@NonNull WeakReference<WebView> view, @Nullable String location);

    void onLocation(@NonNull WeakReference<WebView> view, @Nullable String location, boolean fromScript);

    boolean onEntries(@NonNull WeakReference<WebView> view, @NonNull Set<String> values);

    void onEntries(@NonNull WeakReference<WebView> view, @NonNull JSONArray entries);
}
