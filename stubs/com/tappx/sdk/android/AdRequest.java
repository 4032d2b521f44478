// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.sdk.android;

public class AdRequest {
    public AdRequest(Object... args) {}
}
