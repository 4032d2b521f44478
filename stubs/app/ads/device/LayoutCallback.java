// Stand-in for Criteo's visibility check callback (called from app/ads/device (Criteo code merged into the app); no app path reaches it).
package app.ads.device;

public interface LayoutCallback {
    void check(android.view.View view);
}
