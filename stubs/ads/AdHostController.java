// Stand-in for an ad SDK internal (an ad host controller) (called from app/bridge/MultiAdapter.kt; no app path reaches it).
package ads;

public class AdHostController {
}
