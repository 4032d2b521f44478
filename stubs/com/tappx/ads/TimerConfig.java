// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class TimerConfig {
    public int getSeconds() { return 0; }
    public boolean isEnabled() { return false; }
    public TimerConfig(Object... args) {}
}
