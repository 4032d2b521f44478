// Stand-in for ExoPlayer's BandwidthMeter as the track-selection factory uses it (called from app/view/CompatHelper.kt, library code R8 merged into the app; no app path reaches it).
package app.dispatch;

public interface Dispatcher {
}
