// Stand-in for a Criteo MRAID internal (the MRAID controller of an ad web view) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package mraid;

import android.content.res.Configuration;
import android.webkit.WebViewClient;

public interface AdViewController {
    void onConfigChanged(Configuration configuration);

    void bindClient(WebViewClient client);

    AdState getState();

    void onIdle();

    void onResume();
}
