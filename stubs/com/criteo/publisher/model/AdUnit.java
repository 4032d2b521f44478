// Stand-in for Criteo's AdUnit (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public abstract class AdUnit {
    public abstract String getAdUnitId();
    public abstract app.ads.device.AdUnitType getAdUnitType();
}
