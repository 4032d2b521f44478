// One ad's verification session: the controller (AdAdapter) created for it and the params it was built from.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

import java.util.Map;

public abstract class AdConfig {
    private AdAdapter adSession;

    public void setAdSession(AdAdapter adSession) { this.adSession = adSession; }

    public AdAdapter getAdSession() { return adSession; }

    public abstract Object getAdConfigId();

    /** Creates the session's controller; getAdAdapter keeps the first one made. */
    public abstract AdAdapter getSession();

    public abstract AdNetworkParams getAdRequest();

    public abstract Void getNothing();

    @Nullable
    public AdAdapter getAdAdapter() {
        if (getAdSession() == null) setAdSession(getSession());
        return getAdSession();
    }

    /** The ad object the session verifies. */
    @Nullable
    public Object getAdInstance() { return getAdConfigId(); }

    @Nullable
    public Object getLoadResult() { return getAdConfigId(); }

    public void release() {
        AdAdapter session = getAdSession();
        if (session != null) session.release();
        setAdSession(null);
    }

    /** The ironSource mediation's map of loaded ads (by demand source), found once and shared by every session. */
    public static final Registry registry = new Registry();

    public static final class Registry {
        @Nullable
        private volatile Map<String, Object> map;

        @Nullable
        public Map<String, Object> getMap() { return map; }

        public void setMap(@Nullable Map<String, Object> map) { this.map = map; }
    }
}
