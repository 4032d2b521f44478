// Stand-in for an ad SDK internal (an ad host) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package ads;

public class AdHost {
}
