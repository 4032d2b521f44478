// Stand-in for a Criteo SDK internal (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package ads.criteo.network;

public class ConnectionTypes {
    public static Integer openRtbValue(int type) { return type; }
}
