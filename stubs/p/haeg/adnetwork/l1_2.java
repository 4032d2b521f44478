// Stand-in for an AppHarbr SDK internal (ad-network parameters holding the network's AdSdk) (called from app/util/Helpers.kt; no app path reaches it).
package p.haeg.adnetwork;

import com.appharbr.sdk.engine.AdSdk;

public class l1_2 {
    public Network network = new Network();

    public Network i() { return network; }

    public static class Network {
        public AdSdk sdk;

        public AdSdk i() { return sdk; }
    }
}
