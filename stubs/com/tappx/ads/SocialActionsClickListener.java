// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class SocialActionsClickListener implements android.view.View.OnClickListener {
    public SocialActionsClickListener(Object... args) {}
    public void onClick(android.view.View v) {}
}
