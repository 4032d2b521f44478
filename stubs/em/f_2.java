// Stand-in for an SDK internal (a callback type) (called from ads/interstitial2/AdActionTask.kt; no app path reaches it).
package em;

public class f_2 {
}
