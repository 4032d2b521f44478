// Stand-in for a Tappx SDK internal (used only by the SDK code merged into com/tappx/ads; no app path reaches it).
package com.tappx.ads;

public class SocialActionsView extends android.view.View {
    public SocialActionsView(Object... args) { super((android.content.Context) args[0]); }
    public <T> T setHasSocialActions(Object... args) { return null; }
}
