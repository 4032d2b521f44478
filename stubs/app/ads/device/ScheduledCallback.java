// Stand-in for Criteo's scheduled visibility check (called from app/ads/device (Criteo code merged into the app); no app path reaches it).
package app.ads.device;

public class ScheduledCallback {
}
