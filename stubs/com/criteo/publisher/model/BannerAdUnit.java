// Stand-in for Criteo's BannerAdUnit (called from ads/criteo (Criteo SDK code merged into the app); no app path reaches it).
package com.criteo.publisher.model;

public abstract class BannerAdUnit extends AdUnit {
    public abstract AdSize getSize();
}
