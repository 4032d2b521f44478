// Stand-in for an old AppHarbr SDK internal (a WebView client helper) (called from app/consent2/ConsentFormLoader.kt; no app path reaches it).
package p.haeg.adnetwork;

public class r_2 {
    public static Object a(r_2 client, boolean flag, android.webkit.WebView view, android.webkit.RenderProcessGoneDetail detail) { return false; }
}
