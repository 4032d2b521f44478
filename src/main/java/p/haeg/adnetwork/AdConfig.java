// One ad's verification session: the controller (AdAdapter) created for it and the params it was built from.
package p.haeg.adnetwork;

import androidx.annotation.Nullable;

public abstract class AdConfig {
    public abstract void setAdSession(AdAdapter adSession);

    public abstract AdAdapter getAdSession();

    public abstract Object getAdConfigId();

    public abstract AdAdapter getSession();

    public abstract AdNetworkParams getAdRequest();

    public abstract Void getNothing();

    @Nullable
    public AdAdapter getAdAdapter() { return getSession(); }

    /** The ad object the session verifies. */
    @Nullable
    public Object getAdInstance() { return getAdConfigId(); }

    @Nullable
    public Object getLoadResult() { return getAdConfigId(); }

    public void release() {
        AdAdapter session = getSession();
        if (session != null) session.release();
        setAdSession(null);
    }
}
