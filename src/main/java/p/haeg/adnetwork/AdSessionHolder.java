/*
 * Holds an ad adapter as the session, together with the network params read from it at
 * construction; when the adapter or its params are null, default params are created. adRequest is
 * fixed at construction, so setAdSession later changes the session but not adRequest.
 * getAdConfigId reads the current session's ad view on every call and returns null when either
 * link is missing.
 */
package p.haeg.adnetwork;

public final class AdSessionHolder extends AdConfig {

    public final AdNetworkParams adRequest;
    public AdAdapter adSession;

    public AdSessionHolder(AdAdapter adAdapter) {
        adSession = adAdapter;
        AdAdapter adSession = getSession();
        AdNetworkParams params = null;
        if (adSession != null) {
            params = adSession.getParams();
        }
        adRequest = params != null ? params : AdNetworkParams.Companion.createDefault();
    }

    @Override
    public void setAdSession(AdAdapter adSession) {
        this.adSession = adSession;
    }

    @Override
    public AdAdapter getAdSession() {
        return getSession();
    }

    @Override
    public Object getAdConfigId() {
        AdAdapter adSession = getSession();
        if (adSession != null) {
            AdNetworkParams adRequest = adSession.getParams();
            if (adRequest != null) {
                return adRequest.getAdView();
            }

        }
        return null;
    }

    @Override
    public AdAdapter getSession() {
        return adSession;
    }

    @Override
    public AdNetworkParams getAdRequest() {
        return adRequest;
    }

    @Override
    public Void getNothing() {
        return null;
    }
}
