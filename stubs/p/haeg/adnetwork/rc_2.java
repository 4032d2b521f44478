// Stand-in for an old AppHarbr SDK internal (a web-view check) (called from app/callback/TaskCallbackRouter.kt; no app path reaches it).
package p.haeg.adnetwork;

import android.webkit.WebView;
import common.Outcome;

public class rc_2 {
    public Outcome a(WebView view) {
        return new Outcome();
    }

    public interface a_2 {
        Outcome a(WebView view);
    }
}
