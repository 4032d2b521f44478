// Stand-in for a Tappx SDK internal (OMID session tracker base) (called from com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class OmidTracker {
    public OmidManager omidManager;
    public com.iab.omid.library.tappx.adsession.AdSession createSession() { return null; }
    public OmidTracker(Object... args) {}
}
